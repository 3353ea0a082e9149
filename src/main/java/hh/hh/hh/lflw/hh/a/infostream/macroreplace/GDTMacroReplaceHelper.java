package hh.hh.hh.lflw.hh.a.infostream.macroreplace;

import android.content.Context;

import com.google.gson.Gson;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamMacroBean;

public class GDTMacroReplaceHelper {
    private static final String TAG ="GDTMacroReplaceHelper";

    /**
     * Fills the macros in url from bean, fetches it and parses the body. It never returns null on
     * a network failure: NetException or an unsuccessful result leaves an empty
     * InfoStreamMacroBean. A body that parses to null also leaves an empty InfoStreamMacroBean.
     */
    public static InfoStreamMacroBean getInfoStreamMacroBean(Context context, String url, MacroReplaceBean bean) {
        InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();
        try {
            url = MacroReplaceHelper.getMacroReplaceUrl(url, bean);
            RequestApi.RequestResult requestResult = RequestApi.getInstance(context).requestGet(url, null);
            if (requestResult.success) {
                Gson gson = new Gson();
                InfoStreamMacroBean parsed = gson.fromJson(requestResult.resultJsonString, InfoStreamMacroBean.class);
                if (parsed != null) {
                    infoStreamMacroBean = parsed;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        }
        // Every outcome is logged, so this needs a non-null bean.
        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + infoStreamMacroBean.toString());
        return infoStreamMacroBean;
    }
}
