/*
 * Sends monitoring pings for a news bean's exposure, click and playback-end events. Each report
 * method first checks the bean's own reported flag for that event. It then replaces macros in the
 * bean's URL list with MacroReplaceHelper and sets the flag. Finally it fires one asynchronous GET
 * per URL, whose result is only logged. The class is a single shared instance held in a nested
 * holder class.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.presenter;

import android.support.annotation.NonNull;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.request.ReqCallback;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 信息流的监测上报管理类
 */
public class MonitorReportManager {
    private static String TAG = "MonitorReportManager";

    private MonitorReportManager() {

    }

    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, which gives lazy creation
         * without explicit locking.
         */
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    /**
     * Each URL is requested independently; a failed one is not retried and does not stop the
     * others. finalUrls must not be null.
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene, List<String> finalUrls) {
        for (final String url : finalUrls) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(PrireRaStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (result.success ? "成功" : "失败") + "， " + bean.getTitle());
                }
            });
        }
    }

    /**
     * 曝光监测上报
     */
    public void reportExposure(@NonNull final InfoStreamNewsBean bean, MacroReplaceBean macro) {
        List<String> urls = null;
        // urls is assigned inside the condition and read only when exposure was not yet reported.
        // An empty or missing list leaves the flag unset, so a later call with URLs can still
        // report.
        if (!bean.hasReportExposure() && !CommonUtils.isEmpty(urls = bean.getExposureMonitorList())) {
            List<String> finalUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macro, "", urls);
            // The flag is set before the requests go out, so a failed request is never sent again
            // for this bean.
            bean.setHasReportExposure(true);
            reqReportUrl(bean, "reportExposure", finalUrls);
        }
    }

    /**
     * 点击监测上报
     */
    public void reportClick(@NonNull final InfoStreamNewsBean bean, MacroReplaceBean macro) {
        List<String> urls = null;
        if (!bean.hasReportClick() && !CommonUtils.isEmpty(urls = bean.getClickMonitorList())) {
            List<String> finalUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macro, "", urls);
            bean.setHasReportClick(true);
            reqReportUrl(bean, "reportClick", finalUrls);
        }
    }

    /**
     * 播放结束时机上报
     */
    public void reportVEnd(@NonNull final InfoStreamNewsBean bean, MacroReplaceBean macro) {
        List<String> urls = null;
        // Same once-only flow as exposure, using the playback-end URL list and its own flag.
        if (!bean.hasReportVEnd() && !CommonUtils.isEmpty(urls = bean.getReportUrlsVEnd())) {
            List<String> finalUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macro, "", urls);
            bean.setHasReportVEnd(true);
            reqReportUrl(bean, "reportVEnd", finalUrls);
        }
    }

}
