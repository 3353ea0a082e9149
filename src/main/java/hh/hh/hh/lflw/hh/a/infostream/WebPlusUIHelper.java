/*
 * Tracks per-Activity state for a hosted AdWebView so that a page still loading its first content
 * is blanked when the Activity goes to the background and reloaded when it returns. All state
 * lives in one process-wide instance, in a plain HashMap keyed by the hex form of the Activity's
 * hashCode. Hosts call handleActivityCreated first to register the WebView and
 * setFirstPageHasLoaded once the first page shows. They call handleActivityPaused and
 * handleActivityResumed from those lifecycle callbacks and handleActivityDestroyed to drop the
 * entry and its WebView reference.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.smart.system.webview.view.AdWebView;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

import java.util.HashMap;

/**
 * 汇总管理宿主UI相关的逻辑问题
 * <p>
 * 处理宿主Activity切到后台和恢复时AdWebView的加载
 * </p>
 */
@Keep
public class WebPlusUIHelper {

    static final String TAG = "WebPlusUIHelper";

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static WebPlusUIHelper INSTANCE = new WebPlusUIHelper();

    private WebPlusUIHelper() {
    }

    public static WebPlusUIHelper getInstance() {
        return INSTANCE;
    }

    private HashMap<String, WvParams> mWvParams = new HashMap<>();

    /**
     * 在宿主中的AdWebView调用的地方，调用此方法
     */
    public void handleActivityCreated(@NonNull Activity activity, @NonNull AdWebView adWebView) {
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(key);

        DebugLogUtil.d(TAG, "handleActivityCreated wvParams:" + wvParams + ", key:" + key);
        if (wvParams == null) {
            wvParams = new WvParams();
            mWvParams.put(key, wvParams);
        }
        // Flags are reset even for an existing entry, so registering again starts fresh with the
        // new WebView.
        wvParams.firstPageHasLoaded = false;
        wvParams.hasStopLoading = false;
        wvParams.adWebView = adWebView;
    }

    /**
     * 宿主代码里面，Activity销毁时调用
     */
    public void handleActivityDestroyed(@NonNull Activity activity) {
        String key = Integer.toHexString(activity.hashCode());
        // Removing the entry and clearing its WebView field means the map no longer holds the
        // destroyed Activity's view.
        WvParams wvParams = mWvParams.remove(key);
        if (wvParams != null) {
            wvParams.adWebView = null;
        }
    }

    /**
     * 宿主代码里面，Activity恢复时调用
     */
    public void handleActivityResumed(Activity activity, String url) {
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(key);

        DebugLogUtil.d(TAG, "handleActivityResumed wvParams:" + wvParams + ", key:" + key);
        // A reload happens only if a pause blanked the page. It loads the url passed here and
        // clears history so the blank page is not left in the back stack, and resetting the flag
        // stops a second resume from reloading again.
        if (wvParams != null && wvParams.hasStopLoading && wvParams.adWebView != null) {
            DebugLogUtil.d(TAG, "handleActivityResumed reload:");
            wvParams.adWebView.clearHistory();
            wvParams.adWebView.loadUrl(url);
            wvParams.hasStopLoading = false;
        }
    }

    /**
     * 宿主代码里面，Activity切换到后台时调用
     */
    public void handleActivityPaused(Activity activity) {
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(key);

        DebugLogUtil.d(TAG, "handleActivityPaused wvParams:" + wvParams + ", key:" + key);
        if (wvParams != null) {
            // Once the first page has loaded, or the page was already blanked, pausing leaves the
            // WebView alone.
            if (wvParams.firstPageHasLoaded)
                return;

            if (wvParams.hasStopLoading)
                return;

            if (wvParams.adWebView != null) {
                wvParams.adWebView.clearHistory();
                // Loading about:blank replaces whatever was still loading, and hasStopLoading
                // records this so resume knows to reload.
                wvParams.adWebView.loadUrl("about:blank");
                DebugLogUtil.d(TAG, "stopLoadingIfNeed wv stopLoading!!");
                wvParams.hasStopLoading = true;
            }
        }
    }

    /**
     * 第一个页面展示出来的时候 需要调用
     */
    public void setFirstPageHasLoaded(@NonNull Activity activity) {
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(key);
        // Without an earlier handleActivityCreated for this Activity there is no entry, and the
        // call has no effect.
        if (wvParams != null) {
            wvParams.firstPageHasLoaded = true;
        }
    }

    /**
     * 跟宿主Activity对应的数据类，同一个Activity多次启动会对应多个Activity对象，按对象区分
     */
    private static class WvParams {
        /**
         * 首个页面数据是否已经在前台加载完毕，用于控制拦截app切走时，stopLoading的操作
         * false则此WebView对应的Activity会向后台切走时，执行stopLoading操作
         */
        boolean firstPageHasLoaded = false;
        /**
         * Set when a pause has blanked the page and cleared when resume reloads it.
         */
        boolean hasStopLoading = false;
        AdWebView adWebView;

        @Override
        public String toString() {
            return "WvParams{" +
                    "firstPageHasLoaded=" + firstPageHasLoaded +
                    ", hasStopLoading=" + hasStopLoading +
                    ", adWebView=" + adWebView +
                    '}';
        }
    }

}
