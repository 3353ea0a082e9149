/*
 * Keeps one AdWebView per Activity in a singleton HashMap, keyed by the activity's hash code in
 * hex, and uses lifecycle calls to stop and later restart loading. If the activity is paused
 * before setFirstPageHasLoaded has marked the first page as loaded, the view is sent to
 * about:blank and flagged, and the next resume reloads the given url and clears the flag.
 * handleActivityCreated must come first, because the other methods do nothing for a key that is
 * not in the map. handleActivityDestroyed removes the entry.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.app.Activity;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.smart.system.webview.view.AdWebView;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.util.HashMap;

/**
 * webview 管理类
 */
@Keep
public class WebPlusUIHelper {
    final static String TAG = "WebPlusUIHelper";
    private static WebPlusUIHelper INSTANCE = new WebPlusUIHelper();
    private WebPlusUIHelper(){}
    public static WebPlusUIHelper getInstance(){
        return INSTANCE;
    }

    /**
     * A plain HashMap with no locking; the entries are created and removed only by
     * handleActivityCreated and handleActivityDestroyed.
     */
    private HashMap<String,WvParams> mWvParams = new HashMap<>();

    private static class WvParams{
        /**
         * Set only by setFirstPageHasLoaded; once it is true, a pause no longer blanks the view.
         */
        boolean firstPageHasLoaded = false;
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

    public void handleActivityCreated(@NonNull Activity activity,@NonNull AdWebView adWebView){
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(key);
        DebugLogUtil.d(TAG,"handleActivityCreated wvParams:" + wvParams + ", key:" + key);
        // An existing entry for the same key is reused, but both flags are reset and the view is
        // replaced, so each create starts from a fresh state.
        if(wvParams == null) mWvParams.put(key,wvParams = new WvParams());
        wvParams.firstPageHasLoaded = false;
        wvParams.hasStopLoading = false;
        wvParams.adWebView = adWebView;
    }

    public void handleActivityDestroyed(@NonNull Activity activity){
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.remove(key);
        // Clears the view reference in the removed entry as well as dropping the entry from the
        // map.
        if(wvParams != null) wvParams.adWebView = null;
    }

    public void handleActivityResumed(Activity activity,String url){
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(key);
        DebugLogUtil.d(TAG,"handleActivityResumed wvParams:" + wvParams + ", key:" + key);
        // Reloads only after a pause has blanked the page; otherwise the url argument is ignored.
        if(wvParams != null && wvParams.hasStopLoading && wvParams.adWebView != null){
            DebugLogUtil.d(TAG,"handleActivityResumed reload:");
            wvParams.adWebView.clearHistory();
            wvParams.adWebView.loadUrl(url);
            wvParams.hasStopLoading = false;
        }
    }

    public void handleActivityPaused(Activity activity){
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(key);
        DebugLogUtil.d(TAG,"handleActivityPaused wvParams:" + wvParams + ", key:" + key);
        // Blanks the page only while the first page has not loaded, and the hasStopLoading check
        // stops repeated pauses from blanking it again before a resume.
        if(wvParams != null && !wvParams.firstPageHasLoaded && !wvParams.hasStopLoading && wvParams.adWebView != null){
            wvParams.adWebView.clearHistory();
            wvParams.adWebView.loadUrl("about:blank");
            DebugLogUtil.d(TAG,"stopLoadingIfNeed wv stopLoading!!");
            wvParams.hasStopLoading = true;
        }
    }

    public void setFirstPageHasLoaded(@NonNull Activity activity){
        String key = Integer.toHexString(activity.hashCode());
        WvParams wvParams = mWvParams.get(key);
        if(wvParams != null)
            wvParams.firstPageHasLoaded = true;
    }
}
