// Stand-in for the maker's web-page library: its WebView for ad and detail pages, a plain android.webkit.WebView (written from the project's callers).
package com.smart.system.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdWebView extends WebView {

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
