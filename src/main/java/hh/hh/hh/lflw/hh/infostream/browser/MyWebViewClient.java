/*
 * Decides, for each navigation, whether a WebView loads a URL itself or hands it to another app,
 * and it also relays load errors to the host. Web URLs go back to the WebView. Every other URL is
 * turned into an Intent, resolved to one activity, offered to the host callback and then started,
 * and in all of these cases the WebView does not load it.
 */
package hh.hh.hh.lflw.hh.infostream.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.net.URISyntaxException;
import java.util.Locale;

/**
 * http(s) 页面在当前 WebView 内加载；其他 scheme（deeplink、intent://、market:// 等）交给能处理的
 * 应用打开，打开前通过 onActivityStart 告知宿主，宿主返回 true 表示已自行处理。
 */
public class MyWebViewClient extends WebViewClient {
    private static final String TAG = "MyWebViewClient";

    private final Context mContext;
    private final WebViewClientCallback mCallback;

    public MyWebViewClient(Context context, WebViewClientCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself.
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return false;
        }
        Intent intent;
        try {
            // intent: URIs carry a full Intent description and go through parseUri, which can
            // throw. Other schemes become a plain VIEW intent.
            intent = lower.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            DebugLogUtil.d(TAG, "shouldOverrideUrlLoading bad url:" + url);
            return true;
        }
        // Adding BROWSABLE and clearing any component or selector carried by the URI means only
        // activities that accept browsable links can match.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        ResolveInfo info = mContext.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            // 没有应用能处理，不加载也不跳转
            DebugLogUtil.d(TAG, "shouldOverrideUrlLoading no activity for:" + url);
            return true;
        }
        String packageName = info.activityInfo.packageName;
        // The host learns which package would open the link and can take over by returning true.
        if (mCallback != null && mCallback.onActivityStart(url, packageName)) {
            return true;
        }
        try {
            // The platform requires the new-task flag when starting an activity from a
            // non-Activity context.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            DebugLogUtil.d(TAG, "shouldOverrideUrlLoading start failed:" + e);
        }
        // True is returned even when the start failed, so the WebView never tries to load a
        // non-web scheme itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (mCallback != null) {
            mCallback.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public interface WebViewClientCallback {
        /**
         * 即将打开外部应用；返回 true 表示宿主已处理，不再打开
         */
        boolean onActivityStart(String url, String packageName);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }
}
