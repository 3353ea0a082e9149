/*
 * Inflates or wraps the animated refresh header layout: a LinearLayout holding a
 * LottieAnimationView and a TextView. The inflate overloads build the tree and pass its root to
 * bind. bind finds the animation view and then the text, throwing with the name of the first one
 * absent.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaRefreshHeaderAnimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The progress indicator here is a LottieAnimationView. The default header binding uses a
   * ProgressBar under the same ID, so each binding must be used only with its own layout.
   */
  @NonNull
  public final LottieAnimationView headerProgressbar;

  @NonNull
  public final TextView headerText;

  private PrireRaRefreshHeaderAnimBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView headerProgressbar, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerProgressbar = headerProgressbar;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaRefreshHeaderAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaRefreshHeaderAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.smart_info_refresh_header_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaRefreshHeaderAnimBinding bind(@NonNull View rootView) {
    String missingId;
    // A failed lookup stores the field's name and breaks to the throw. If only headerText is
    // missing, the message ends with "headerText".
    missing: {
      LottieAnimationView headerProgressbar = rootView.findViewById(R.id.header_progressbar);
      if (headerProgressbar == null) {
        missingId = "headerProgressbar";
        break missing;
      }

      TextView headerText = rootView.findViewById(R.id.header_text);
      if (headerText == null) {
        missingId = "headerText";
        break missing;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PrireRaRefreshHeaderAnimBinding((LinearLayout) rootView, headerProgressbar,
          headerText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
