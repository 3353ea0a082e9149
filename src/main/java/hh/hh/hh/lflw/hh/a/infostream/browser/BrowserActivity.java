/*
 * Shows one web page full screen with a back button and a title bar. start packs the URL as intent
 * data and the title as an extra. onCreate unpacks them through parseIntent into IntentParams,
 * optionally lets the window show over the lock screen, registers itself as the CustomWebView's
 * WebViewCallback and loads the URL. A title passed in the intent stays fixed; otherwise the
 * page's own title fills the bar. Resume, pause, destroy and back presses are forwarded to the web
 * view.
 */
package hh.hh.hh.lflw.hh.a.infostream.browser;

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

import hh.hh.hh.lflw.hh.a.infostream.activity.BaseActivity;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.R;


public class BrowserActivity extends BaseActivity implements WebViewCallback {
    private static final String TAG = "ActivityBrowser";

    private View mBackButton;
    private TextView mTitleView;

    private CustomWebView mWebView;

    /**
     * Set once in onCreate and read later by onWebViewReceivedTitle.
     */
    private IntentParams mIntentParams;

    @Override
    @SuppressLint({"JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE,  Color.WHITE, true);
        Intent intent = getIntent();
        // Returns before setContentView, so no view fields are assigned on this path.
        if (intent == null) {
            finish();
            return;
        }
        mIntentParams = parseIntent(intent);
        // The window flag is added before the content is set; start never sets this extra, so only
        // other callers can turn it on.
        if (mIntentParams.showWhenLocked) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        setContentView(R.layout.smart_info_activity_browser);
        mWebView = findViewById(R.id.webview);
        mBackButton = findViewById(R.id.btn_back);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleView  = findViewById(R.id.title_view);
        // Registered before loadUrl so title and progress events from the first load reach this
        // activity.
        mWebView.setWebViewCallback(this);
        // Installs the web view's download listener, which reports downloads through
        // handleWebViewDownloadStart.
        mWebView.onCreate();
        DebugLogUtil.d(TAG, "mIntentParams：" + mIntentParams);
        // Without a URL nothing is loaded, but the intent title is still shown below.
        if(mIntentParams.url != null) {
            mWebView.loadUrl(mIntentParams.url);
        }

        if(!TextUtils.isEmpty(mIntentParams.title)) {
            mTitleView.setText(mIntentParams.title);
        }
    }

    @Override
    public boolean handleWebViewDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // CustomWebView ignores this return value.
        return false;
    }

    @Override
    public boolean onWebViewActivityStart(String url, String packageName) {
        // Passed back through CustomWebView.onActivityStart to the web view client as its result.
        return false;
    }

    @Override
    public void onWebViewReceivedTitle(WebView view, String title) {
        // Only when the intent gave no title, so a caller's title is never replaced by the page's.
        if(TextUtils.isEmpty(mIntentParams.title)) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void onWebViewProgressChanged(WebView view, int newProgress) {

    }

    /**
     * url must not be null, since Uri.parse rejects null; a null title is allowed and lets the
     * page title show.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // Restricts the intent to this app's own package.
        intent.setPackage(context.getPackageName());

        // The url travels as intent data and is read back unchanged in parseIntent.
        Uri data = Uri.parse(url);
        intent.setData(data);
        intent.putExtra("title", title);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not parsed, so a running instance keeps its page and title.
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
        // Web history is walked back first; the activity closes only when there is no earlier
        // page.
        if (mWebView.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and destroys the underlying WebView, so it must be the last
        // use of mWebView.
        mWebView.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event, ACTION_UP included, continues to the default dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:

        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Protected so a subclass can read extra fields; missing extras leave showWhenLocked false and
     * title and url null.
     */
    protected IntentParams parseIntent(Intent intent) {
        IntentParams params = new IntentParams();

        params.showWhenLocked = intent.getBooleanExtra(IntentParams.KEY_SHOW_WHEN_LOCKED, false);
        params.title = intent.getStringExtra(IntentParams.KEY_TITLE);

        if (intent.getData() != null) { // 网址
            // The data is used as given, so start passes the URL through Uri.parse without
            // encoding it.
            params.url = intent.getData().toString();
        }

        return params;
    }

    /**
     * Fields are package-private and filled only by parseIntent; toString serves the debug log in
     * onCreate.
     */
    public static class IntentParams {

        public static final String KEY_SHOW_WHEN_LOCKED = "showWhenLocked";
        /**
         * Must match the "title" key used by start.
         */
        public static final String KEY_TITLE = "title";

        boolean showWhenLocked;
        String title;
        String url;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("IntentParams{");
            sb.append("showWhenLocked=").append(showWhenLocked);
            sb.append(", title='").append(title).append('\'');
            sb.append(", url='").append(url).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

}
