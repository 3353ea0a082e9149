/*
 * Binds the smart_info_item_foot layout. Its root is a BottomLoadingView that holds a LinearLayout
 * loading row with a progress bar and text, plus separate TextViews for the failure and no-network
 * states. Either inflate overload builds the tree and passes it to bind, which looks up the five
 * children in a fixed order and throws a NullPointerException naming the first one missing.
 * getRoot returns the BottomLoadingView type, so callers can use its own methods without casting.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.BottomLoadingView;

public final class PrireRaItemFootBinding implements ViewBinding {
  @NonNull
  private final BottomLoadingView rootView;

  @NonNull
  public final TextView bottomLoadingFailed;

  @NonNull
  public final TextView bottomLoadingNoNet;

  /**
   * This is named like the root's class but is a separate LinearLayout child found by
   * bottom_loading_view. getRoot, not this field, returns the BottomLoadingView.
   */
  @NonNull
  public final LinearLayout bottomLoadingView;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final ProgressBar progressBarLoading;

  private PrireRaItemFootBinding(@NonNull BottomLoadingView rootView,
      @NonNull TextView bottomLoadingFailed, @NonNull TextView bottomLoadingNoNet,
      @NonNull LinearLayout bottomLoadingView, @NonNull TextView loadingTextView,
      @NonNull ProgressBar progressBarLoading) {
    this.rootView = rootView;
    this.bottomLoadingFailed = bottomLoadingFailed;
    this.bottomLoadingNoNet = bottomLoadingNoNet;
    this.bottomLoadingView = bottomLoadingView;
    this.loadingTextView = loadingTextView;
    this.progressBarLoading = progressBarLoading;
  }

  /**
   * The return type is narrowed to BottomLoadingView, which the cast in bind guarantees.
   */
  @Override
  @NonNull
  public BottomLoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaItemFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaItemFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is done by hand below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_item_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaItemFootBinding bind(@NonNull View rootView) {
    // Before each lookup, missingId is set to that view's name, so a break reports the exact view
    // that failed. For example, if only progress_bar_loading is absent, the message ends with
    // progressBarLoading.
    String missingId;
    missingView: {
      missingId = "bottomLoadingFailed";
      TextView bottomLoadingFailed = rootView.findViewById(R.id.bottom_loading_failed);
      if (bottomLoadingFailed == null) {
        break missingView;
      }

      missingId = "bottomLoadingNoNet";
      TextView bottomLoadingNoNet = rootView.findViewById(R.id.bottom_loading_no_net);
      if (bottomLoadingNoNet == null) {
        break missingView;
      }

      missingId = "bottomLoadingView";
      LinearLayout bottomLoadingView = rootView.findViewById(R.id.bottom_loading_view);
      if (bottomLoadingView == null) {
        break missingView;
      }

      missingId = "loadingTextView";
      TextView loadingTextView = rootView.findViewById(R.id.loading_text_view);
      if (loadingTextView == null) {
        break missingView;
      }

      missingId = "progressBarLoading";
      ProgressBar progressBarLoading = rootView.findViewById(R.id.progress_bar_loading);
      if (progressBarLoading == null) {
        break missingView;
      }

      // Even when all five IDs are found, binding fails here with a ClassCastException if the root
      // is not a BottomLoadingView.
      return new PrireRaItemFootBinding((BottomLoadingView) rootView, bottomLoadingFailed, bottomLoadingNoNet, bottomLoadingView, loadingTextView, progressBarLoading);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
