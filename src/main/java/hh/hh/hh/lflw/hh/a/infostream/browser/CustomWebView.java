/*
 * Wraps a WebView, a progress bar and an error view inflated from one layout, and acts as the
 * callback for its own chrome and view clients. Progress, titles, activity starts and downloads
 * are passed on to the single WebViewCallback set by the owner. A load error for the current page
 * covers it with the error view until a reload or back navigation. The owning screen has to call
 * onCreate, onResume, onPause, onDestroy and onBackPressed from its own lifecycle, and
 * mErrorPageIsShowing keeps showing, hiding and reloading in step.
 */
package hh.hh.hh.lflw.hh.a.infostream.browser;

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

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.Map;

public class CustomWebView extends FrameLayout implements MyWebViewClient.WebViewClientCallback, MyWebChromeClient.WebChromeClientCallback {

    static final String TAG = "CustomWebView";

    private final WebView mWebView;

    private MyWebViewClient mMyWebViewClient;
    private MyWebChromeClient mMyWebChromeClient;

    private ProgressBar mProgressBar;
    private NewsCardPagerErrorView mErrorPage;

    /**
     * May stay null; every forwarding call checks it first.
     */
    private WebViewCallback mWebViewCallback;

    /**
     * True while the error view covers the page; cleared at each place the view is hidden.
     */
    private boolean mErrorPageIsShowing = false;

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout before any findViewById, so the child views exist.
        inflate(context, R.layout.smart_info_custom_web_view, this);
        mWebView = findViewById(R.id.wv);
        mProgressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        mErrorPage = (NewsCardPagerErrorView) findViewById(R.id.errorPage);

        // Both clients get this view as their callback, which routes their events to the overrides
        // below.
        mMyWebChromeClient = new MyWebChromeClient(this);
        mWebView.setWebChromeClient(mMyWebChromeClient);

        mMyWebViewClient = new MyWebViewClient(context, this);
        mWebView.setWebViewClient(mMyWebViewClient);

        // Configured in the constructor, before the owner can call loadUrl.
        setWebViewSettings();
    }

    public void setWebViewCallback(WebViewCallback callback) {
        mWebViewCallback = callback;
    }

    public final WebView getWebView() {
        return mWebView;
    }

    /**
     * The callback is looked up only when a download starts, so it may be set before or after this
     * call; its return value is not used.
     */
    public void onCreate() {
        //处理下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition,
                                        String mimetype, long contentLength) {
                DebugLogUtil.d(TAG, "onDownloadStart url[%s], userAgent[%s], contentDisposition[%s], mimetype[%s] contentLength[%d]",
                        url, userAgent, contentDisposition, mimetype, contentLength);
                if(mWebViewCallback != null) {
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
     * Returns true only when the WebView had history to go back to, and hides the error page
     * because it belonged to the page being left. A false result tells the owner to do its default
     * back handling.
     */
    public boolean onBackPressed() {
        boolean back = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (mErrorPageIsShowing) {
                hideErrorPage();
                mErrorPageIsShowing = false;
            }
            back = true;
        }
        return back;
    }

    /**
     * The WebView cannot be used after this call.
     */
    public void onDestroy() {
        mWebView.destroy();
    }

    @SuppressLint({"JavascriptInterface"})
    public void addJavascriptInterface(Object obj, String interfaceName) {
        mWebView.addJavascriptInterface(obj, interfaceName);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * WebView的一些额外的设置
     */
    private void setWebViewSettings() {
        // getDir creates the private "database" directory if needed; its path is used for the
        // geolocation database.
        String databasePath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//能使用JavaScript

        settings.setDatabaseEnabled(true);//开启数据库读写权限
        settings.setAppCacheEnabled(true);//开启缓存机制
        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。 大视图模式
        settings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 使用内置的缩放机制
        settings.setDisplayZoomControls(false); // 不显示缩放控件

        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(databasePath);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置此属性，可以让js自动播放视频
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 文件
        settings.setAllowFileAccess(true);
        // File URLs may be loaded, but pages from file URLs may not reach other file URLs or other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");


        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, hence the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            CookieManager.setAcceptFileSchemeCookies(true);
            CookieManager.getInstance().setAcceptCookie(true);
        }

        // setSafeBrowsingEnabled exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
    }

    private void showErrorPage() {
        // The guard stops repeated errors for the same load from rebinding the click handler.
        if (mErrorPageIsShowing)
            return;
        mErrorPage.showLoadErrorPage(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the error view retries the load through the network check below.
                reloadWhenCLickErrorPage();
            }
        });
        mErrorPageIsShowing = true;
    }

    private void reloadWhenCLickErrorPage() {
        if (mErrorPageIsShowing) {
            // Without a network the error view stays up and only a toast appears, so the user can
            // tap again later.
            boolean isNetWorkAvailable = NetWorkUtils.isNetworkAvailable(getContext());
            if (isNetWorkAvailable) {
                // The error view is hidden right after the reload starts; if the reload fails,
                // onReceivedError can show it again because the flag is cleared here.
                mWebView.reload();
                hideErrorPage();
                mErrorPageIsShowing = false;
            } else {
                Toast.makeText(getContext(), "请检查网络设置", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void hideErrorPage() {
        mErrorPage.setGone();
    }

    @Override
    public boolean onActivityStart(String url, String packageName) {
        // Returns false when no callback is set, the same result BrowserActivity gives.
        if(mWebViewCallback != null) {
            return mWebViewCallback.onWebViewActivityStart(url, packageName);
        }
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Logs both the current and the original URL, the two values the failing URL is compared
        // against.
        DebugLogUtil.d(TAG, "onReceivedError errorCode:%d description:%s failingUrl:%s getUrl:%s getOriginalUrl:%s", errorCode, description, failingUrl, view.getUrl(), view.getOriginalUrl());
        //判断失败url与当前webview加载的url是否一致
        if (failingUrl != null
                && (failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl()))) {
            // Reached only when the failing URL is the page's current URL or its original URL
            // before redirects; failures of any other URL are only logged.
            showErrorPage();
        } else {
            DebugLogUtil.d(TAG, "onReceivedError 出错的url与WebView当前加载的url不一致");
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar becomes INVISIBLE and keeps its layout space; any other value shows it at
        // that value, so 40 shows a bar at 40.
        if (newProgress == 100) {
            mProgressBar.setVisibility(INVISIBLE);
        } else {
            mProgressBar.setVisibility(VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
        // Every progress value is forwarded, including 100.
        if(mWebViewCallback != null) {
            mWebViewCallback.onWebViewProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(mWebViewCallback != null) {
            mWebViewCallback.onWebViewReceivedTitle(view, title);
        }
    }

    /**
     * Adds only the two-argument constructor that XML layout inflation calls.
     */
    public static class SimpleWebView extends WebView {

        public SimpleWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

}
