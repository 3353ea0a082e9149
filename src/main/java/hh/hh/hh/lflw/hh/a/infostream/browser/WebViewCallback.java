package hh.hh.hh.lflw.hh.a.infostream.browser;

import android.webkit.WebView;

/**
 * Implemented by the host of a CustomWebView. All of these calls arrive on the WebView's callback
 * thread.
 */
public interface WebViewCallback {
    /**
     * @return true: 表示该消息已经被处理; false: 表示拥有者需要再次被处理这个消息
     */
    boolean handleWebViewDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    /**
     * Web页面可能弹出App的处理回调
     * @param url 页面的当前url
     * @param packageName 一般要调起的App
     */
    boolean onWebViewActivityStart(String url, String packageName);

    void onWebViewReceivedTitle(WebView view, String title);

    void onWebViewProgressChanged(WebView view, int newProgress);

}
