/*
 * Sends monitoring hits for a news bean's exposure, click and video-end events. Each public report
 * method returns early if that event was already reported or the bean has no URLs for it.
 * Otherwise it expands macros in the URLs through MacroReplaceHelper, marks the event as reported
 * on the bean, and hands the URLs to reqReportUrl. reqReportUrl fires one asynchronous GET per URL
 * and only logs the outcome.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.presenter;

import android.support.annotation.NonNull;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.ReqCallback;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.a.infostream.macroreplace.MacroReplaceHelper;

import java.util.List;

/**
 * 监测链接请求管理，单例
 */
public class MonitorReportManager {

    private static String TAG = "MonitorReportManager";
    private MonitorReportManager() {
    }

    /**
     * The JVM initializes the holder class on the first getInstance call, so the single instance
     * is created lazily and only once.
     */
    public static MonitorReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static MonitorReportManager instance = new MonitorReportManager();
    }

    /**
     * @param bean
     * @param scene
     * @param finalUrls
     */
    private void reqReportUrl(@NonNull final InfoStreamNewsBean bean, final String scene, List<String> finalUrls) {
        // Requests are neither awaited nor retried; a failed hit is only logged.
        for (String url : finalUrls) {
            DebugLogUtil.d(TAG, "reqReportUrl start " + url);
            RequestApi.getInstance(PrireRaStream.getAppCtx()).requestGetAsync(url, new ReqCallback() {
                @Override
                public void onResult(@NonNull final RequestApi.RequestResult result) {
                    DebugLogUtil.d(TAG, "reqReportUrl " + scene + "上报" + (result.success ? "成功" : "失败") + "， " + bean.getTitle());
                }
            });
        }
    }

    /**
     * 上报曝光
     * @param bean
     * @param macroBean
     */
    public void reportExposure(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
        List<String> urls = null;
        // The assignment inside the condition loads the URL list only when the event has not been
        // reported yet.
        if (bean.hasReportExposure() || CommonUtils.isEmpty(urls = bean.getExposureMonitorList())) {
            return;
        }
        List<String> finalUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", urls);
        // The flag is set before the requests go out and regardless of their result, so each event
        // is sent at most once per bean even if every request fails.
        bean.setHasReportExposure(true);
        reqReportUrl(bean, "reportExposure", finalUrls);
    }

    /**
     * 点击上报
     * @param bean
     * @param macroBean
     */
    public void reportClick(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
        List<String> urls = null;
        if (bean.hasReportClick() || CommonUtils.isEmpty(urls = bean.getClickMonitorList())) {
            return;
        }
        List<String> finalUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", urls);
        bean.setHasReportClick(true);
        reqReportUrl(bean, "reportClick", finalUrls);
    }

    /**
     * 播完上报
     * @param bean
     * @param macroBean
     */
    public void reportVEnd(@NonNull InfoStreamNewsBean bean, MacroReplaceBean macroBean) {
        List<String> urls = null;
        if (bean.hasReportVEnd() || CommonUtils.isEmpty(urls = bean.getReportUrlsVEnd())) {
            return;
        }
        List<String> finalUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroBean, "", urls);
        bean.setHasReportVEnd(true);
        reqReportUrl(bean, "reportVEnd", finalUrls);
    }
}
