/*
 * Binds the web-view page layout. It inflates the layout into a required parent, which then serves
 * as the binding's root, and caches the error page, the progress bar and the web view. bind checks
 * these three in that order and throws, naming the first one that is absent.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ProgressBar;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.browser.CustomWebView.SimpleWebView;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public final class PrireRaCustomWebViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NewsCardPagerErrorView errorPage;

  @NonNull
  public final ProgressBar webviewProgressBar;

  @NonNull
  public final SimpleWebView wv;

  private PrireRaCustomWebViewBinding(@NonNull View rootView,
      @NonNull NewsCardPagerErrorView errorPage, @NonNull ProgressBar webviewProgressBar,
      @NonNull SimpleWebView wv) {
    this.rootView = rootView;
    this.errorPage = errorPage;
    this.webviewProgressBar = webviewProgressBar;
    this.wv = wv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaCustomWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave the inflated content unattached, so inflate throws with the
    // message "parent" before doing any work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content becomes children of parent. Binding parent makes getRoot return the
    // caller's container and lets the lookups search everything beneath it.
    inflater.inflate(R.layout.smart_info_custom_web_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PrireRaCustomWebViewBinding bind(@NonNull View rootView) {
    // If, for example, errorPage and webview_progress_bar resolve but wv does not, the exception
    // message ends with "wv".
    String missingId;
    missingId: {
      missingId = "errorPage";
      NewsCardPagerErrorView errorPage = rootView.findViewById(R.id.errorPage);
      if (errorPage == null) {
        break missingId;
      }

      missingId = "webviewProgressBar";
      ProgressBar webviewProgressBar = rootView.findViewById(R.id.webview_progress_bar);
      if (webviewProgressBar == null) {
        break missingId;
      }

      missingId = "wv";
      SimpleWebView wv = rootView.findViewById(R.id.wv);
      if (wv == null) {
        break missingId;
      }

      return new PrireRaCustomWebViewBinding(rootView, errorPage, webviewProgressBar, wv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
