/*
 * Wraps a WebView with a progress bar and a network-error page in one FrameLayout. The constructor
 * inflates the layout into itself, installs MyWebChromeClient and MyWebViewClient with this view
 * as their callback, and applies the web settings. Those clients report errors, progress, titles
 * and activity launches back here. Errors update the local progress and error UI, and the other
 * events are forwarded to the optional WebViewCallback set by the host. The host must call
 * onCreate to install the download listener, and must pass on resume, pause, back and destroy.
 */
package hh.hh.hh.lflw.hh.infostream.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.util.Map;

public class CustomWebView  extends FrameLayout implements MyWebViewClient.WebViewClientCallback, MyWebChromeClient.WebChromeClientCallback {

    final static String TAG = "CustomWebView";

    private final WebView mWebView;
    private ProgressBar mProgressBar;
    private NewsCardPagerErrorView mErrorPage;

    private MyWebViewClient mMyWebViewClient;
    private MyWebChromeClient mMyWebChromeClient;
    /**
     * Optional; every forward checks it for null, so events before it is set are dropped.
     */
    private WebViewCallback mWebViewCallback;

    /**
     * Tracks whether the error page is up. It stops the page from being shown twice and is cleared
     * on back navigation and on a successful retry.
     */
    private boolean mErrorPageIsShowing = false;

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.smart_info_custom_web_view, this);
        mWebView = (WebView) findViewById(R.id.wv);
        mProgressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        mErrorPage = (NewsCardPagerErrorView) findViewById(R.id.errorPage);

        mWebView.setWebChromeClient(mMyWebChromeClient = new MyWebChromeClient(this));
        mWebView.setWebViewClient(mMyWebViewClient = new MyWebViewClient(context, this));
        setWebViewSettings();
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        mWebViewCallback = webViewCallback;
    }

    public final WebView getWebView() {
        return mWebView;
    }

    /**
     * Installs the download listener. Downloads are only logged and forwarded, and the callback's
     * boolean result is ignored.
     */
    public void onCreate() {
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DebugLogUtil.d(TAG, "onDownloadStart url[%s], userAgent[%s], contentDisposition[%s], mimetype[%s] contentLength[%d]", url, userAgent, contentDisposition, mimetype, contentLength);
                if (mWebViewCallback != null) {
                    mWebViewCallback.handleWebViewDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    /**
     * Returns true when a history entry was consumed, letting BrowserActivity skip closing. A
     * showing error page is hidden because the previous page replaces the failed one.
     */
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (mErrorPageIsShowing) {
                hideErrorPage();
                mErrorPageIsShowing = false;
            }
            return true;
        }
        return false;
    }

    public void onDestroy() {
        mWebView.destroy();
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object obj, String interfaceName) {
        mWebView.addJavascriptInterface(obj, interfaceName);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setWebViewSettings() {
        // The geolocation database goes into the app-private "database" directory.
        String databasePath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databasePath);
        // JavaScript, DOM storage, database, zoom gestures without on-screen buttons, wide
        // viewport and file access are enabled. File-URL pages get no file or universal access.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Mixed-content mode and third-party cookies were added in API 21, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            CookieManager.setAcceptFileSchemeCookies(true);
            CookieManager.getInstance().setAcceptCookie(true);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            webSettings.setSafeBrowsingEnabled(false);
        }
    }

    /****************************************
     * 处理网络异常情况
     *********************************************/
    private void showErrorPage() {
        // The guard avoids re-registering the retry listener while the page is already showing.
        if (mErrorPageIsShowing) return;
        mErrorPage.showLoadErrorPage(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadWhenCLickErrorPage();
            }
        });
        mErrorPageIsShowing = true;
    }

    private void reloadWhenCLickErrorPage(){
        // A retry reloads and hides the error page only when the network is available; otherwise a
        // toast asks the user to check network settings and the page stays up.
        if(mErrorPageIsShowing){
            boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(getContext());
            if(isNetworkAvailable){
                mWebView.reload();
                hideErrorPage();
                mErrorPageIsShowing = false;
            }else{
                Toast.makeText(getContext(),"请检查网络设置",Toast.LENGTH_LONG).show();
            }
        }
    }

    private void hideErrorPage() {
        mErrorPage.setGone();
    }

    public static class SimpleWebView extends WebView {

        public SimpleWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

    }

    @Override
    public boolean onActivityStart(String url, String packageName) {
        if (mWebViewCallback != null) {
            return mWebViewCallback.onWebViewActivityStart(url, packageName);
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        DebugLogUtil.d(TAG, "onReceivedError errorCode:%d description:%s failingUrl:%s getUrl:%s getOriginalUrl:%s", errorCode, description, failingUrl, view.getUrl(), view.getOriginalUrl());
        // Only errors for the main page's current or original URL show the error page, so a failed
        // image or script with a different URL leaves the page visible. A null failing URL is only
        // logged.
        if (failingUrl != null && (failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl()))) {
            showErrorPage();
        } else {
            DebugLogUtil.d(TAG,"onReceivedError 出错的url与WebView当前加载的url不一致");
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar becomes INVISIBLE rather than GONE, so it keeps its layout space. Any
        // other value shows it with that progress.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }

        if (mWebViewCallback != null) {
            mWebViewCallback.onWebViewProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onWebViewReceivedTitle(view, title);
        }
    }

}
