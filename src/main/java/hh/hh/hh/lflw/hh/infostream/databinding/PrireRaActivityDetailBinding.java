/*
 * Binds the detail layout, whose root is a SwipeBackLayout, to four required children: an
 * AdWebView, a back view, a FrameLayout and a SwipeBackLayout found by ID. inflate builds the tree
 * and passes it to bind, which checks each child in order and throws on the first one missing.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import com.smart.system.webview.view.AdWebView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.SwipeBackLayout;

public final class PrireRaActivityDetailBinding implements ViewBinding {
  @NonNull
  private final SwipeBackLayout rootLayout;

  @NonNull
  public final AdWebView adWebView;

  @NonNull
  public final View btnBack;

  /**
   * Despite its name, this is the child FrameLayout with the ID rootView, not the layout root. The
   * root is rootLayout, which getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  private PrireRaActivityDetailBinding(@NonNull SwipeBackLayout rootLayout,
      @NonNull AdWebView adWebView, @NonNull View btnBack, @NonNull FrameLayout rootView,
      @NonNull SwipeBackLayout swipeBackLayout) {
    this.rootLayout = rootLayout;
    this.adWebView = adWebView;
    this.btnBack = btnBack;
    this.rootView = rootView;
    this.swipeBackLayout = swipeBackLayout;
  }

  @Override
  @NonNull
  public SwipeBackLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PrireRaActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching is done by hand below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaActivityDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    String missingId;
    missingId: {
      missingId = "adWebView";
      // The reported name is adWebView although the resource ID is ad_web_view, so the exception
      // text names the field rather than the XML ID.
      AdWebView adWebView = rootView.findViewById(R.id.ad_web_view);
      if (adWebView == null) {
        break missingId;
      }

      missingId = "btnBack";
      View btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      missingId = "rootView";
      // Named rootView_ because the parameter already uses the name rootView. Mixing the two up
      // would bind the whole tree instead of this child.
      FrameLayout rootView_ = rootView.findViewById(R.id.rootView);
      if (rootView_ == null) {
        break missingId;
      }

      missingId = "swipeBackLayout";
      // findViewById also checks rootView itself, so if the root carries this ID, this field and
      // rootLayout are the same object.
      SwipeBackLayout swipeBackLayout = rootView.findViewById(R.id.swipeBackLayout);
      if (swipeBackLayout == null) {
        break missingId;
      }

      return new PrireRaActivityDetailBinding((SwipeBackLayout) rootView, adWebView, btnBack,
          rootView_, swipeBackLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
