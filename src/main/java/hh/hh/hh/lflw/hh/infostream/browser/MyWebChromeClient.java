/*
 * Forwards a WebView's load progress and page title to an optional callback, after the platform's
 * default handling has run.
 */
package hh.hh.hh.lflw.hh.infostream.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把加载进度和页面标题转给 WebChromeClientCallback
 */
public class MyWebChromeClient extends WebChromeClient {
    private final WebChromeClientCallback mCallback;

    public MyWebChromeClient(WebChromeClientCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The callback may be null, in which case the events are handled only by the base class.
        if (mCallback != null) {
            mCallback.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mCallback != null) {
            mCallback.onReceivedTitle(view, title);
        }
    }

    public interface WebChromeClientCallback {
        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);
    }
}
