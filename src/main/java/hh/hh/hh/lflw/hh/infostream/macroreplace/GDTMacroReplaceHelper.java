/*
 * Resolves a macro URL into an InfoStreamMacroBean. MacroReplaceHelper first fills the
 * placeholders in the URL from a MacroReplaceBean. The resulting URL is fetched with a GET through
 * RequestApi, and the JSON reply is parsed with Gson. A NetException or JsonParseException is
 * printed and swallowed, so in those cases the caller gets an empty bean instead of an exception.
 */
package hh.hh.hh.lflw.hh.infostream.macroreplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamMacroBean;

public class GDTMacroReplaceHelper {

    private static final String TAG = "GDTMacroReplaceHelper";

    public static InfoStreamMacroBean getInfoStreamMacroBean(Context mContext, String urlString, MacroReplaceBean bean) {
        // Starts as an empty bean, so the method returns non-null whether the request fails, is
        // unsuccessful or parses to nothing.
        InfoStreamMacroBean infoStreamMacroBean = new InfoStreamMacroBean();

        try {
            String replaceUrl = MacroReplaceHelper.getMacroReplaceUrl(urlString, bean);
            RequestApi.RequestResult result = RequestApi.getInstance(mContext).requestGet(replaceUrl, null);
            // An unsuccessful result is never parsed, and the empty bean is returned.
            if (result.success) {
                String resultJsonString = result.resultJsonString;
                Gson gson = new Gson();
                // A reply that fails to parse, or parses to null, leaves the empty bean in place.
                InfoStreamMacroBean parsedBean = gson.fromJson(resultJsonString, InfoStreamMacroBean.class);
                if (parsedBean != null) {
                    infoStreamMacroBean = parsedBean;
                }
            }
        } catch (NetException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        DebugLogUtil.d(TAG, "InfoStreamMacroBean:" + infoStreamMacroBean.toString());

        return infoStreamMacroBean;
    }
}
