/*
 * Lets a host such as BrowserActivity receive the download, activity-launch, progress and title
 * events that CustomWebView forwards from its web clients.
 */
package hh.hh.hh.lflw.hh.infostream.browser;

import android.webkit.WebView;

public interface WebViewCallback {
    /**
     * CustomWebView ignores this return value.
     */
    boolean handleWebViewDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

    /**
     * Returns whether the host handled the launch; CustomWebView passes the result back to its web
     * view client.
     */
    boolean onWebViewActivityStart(String url, String packageName);

    void onWebViewProgressChanged(WebView webView, int progress);

    void onWebViewReceivedTitle(WebView webView, String title);
}
