/*
 * Full-screen in-app browser around CustomWebView. start packs the URL into the intent data and
 * the title into an extra. onCreate parses them into IntentParams, optionally shows over the lock
 * screen, wires the back button and this activity as the web view's callback, then loads the URL.
 * The lifecycle and back-press events are forwarded to the web view, so page history is walked
 * before the activity closes. A title passed in the intent stays fixed; otherwise the page's own
 * title fills the header.
 */
package hh.hh.hh.lflw.hh.infostream.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.activity.BaseActivity;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

public class BrowserActivity extends BaseActivity implements WebViewCallback {

    private static final String TAG = "ActivityBrowser";

    private TextView mTitleView;


    private View mBackButton;

    private CustomWebView mWebView;

    /**
     * Parsed once in onCreate and read later by onWebViewReceivedTitle to decide whether the page
     * title may replace it.
     */
    private IntentParams mIntentParams;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mIntentParams = parseIntent(intent);
        // The window flag is added before setContentView so the window is already configured when
        // the content is attached.
        if (mIntentParams.showWhenLocked) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.smart_info_activity_browser);
        mWebView = (CustomWebView) findViewById(R.id.webview);

        mBackButton = findViewById(R.id.btn_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView = (TextView) findViewById(R.id.title_view);

        // The callback is set before mWebView.onCreate and loadUrl, so download, progress and
        // title events from the first load reach this activity.
        mWebView.setWebViewCallback(this);
        mWebView.onCreate();
        DebugLogUtil.d(TAG,"mIntentParams："+mIntentParams);
        // Without intent data no page is loaded, and the header still shows any title that was
        // passed.
        if (mIntentParams.url != null) {
            mWebView.loadUrl(mIntentParams.url);
        }
        if (!TextUtils.isEmpty(mIntentParams.title)) {
            mTitleView.setText(mIntentParams.title);
        }
    }

    @Override
    public boolean handleWebViewDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are not acted on here; CustomWebView only logs them and ignores this result.
        return false;
    }

    @Override
    public boolean onWebViewActivityStart(String url, String packageName) {
        // Returning false tells CustomWebView's onActivityStart that this host did not handle the
        // launch.
        return false;
    }

    @Override
    public void onWebViewProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onWebViewReceivedTitle(WebView view, String title) {
        // An explicit title from the intent always wins; the page title is shown only when none
        // was passed.
        if (TextUtils.isEmpty(mIntentParams.title)) {
            mTitleView.setText(title);
        }
    }

    /**
     * Targets this app's own package, carries the URL as intent data and the title as an extra,
     * matching the keys parseIntent reads.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse(url));
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context, such as an application or service,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not parsed here, so the current page and title stay as they are.
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onBackPressed() {
        // While the web view has history, back steps back a page instead of closing the activity.
        if (mWebView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the web view is destroyed, after which it must not be
        // used.
        mWebView.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Missing extras give defaults: showWhenLocked false and a null title.
     */
    protected IntentParams parseIntent(Intent intent) {
        IntentParams params = new IntentParams();
        params.showWhenLocked = intent.getBooleanExtra("showWhenLocked", false);
        params.title = intent.getStringExtra("title");
        if (intent.getData() != null) {
            // The data is used as given, so start passes the URL through Uri.parse without
            // encoding it.
            params.url = intent.getData().toString();
        }
        return params;
    }

    /**
     * Fields are package-private and set only by parseIntent; toString exists for the debug log in
     * onCreate.
     */
    public static class IntentParams {
        boolean showWhenLocked;
        String title;
        String url;

        @Override
        public String toString() {
            return "IntentParams{" +
                    "showWhenLocked=" + showWhenLocked +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
