/*
 * Binds a FrameLayout-rooted layout to eight views inside it: a LimitSizeFrameLayout, two
 * FrameLayouts, two LinearLayouts, an ImageView and two TextViews. The caller inflates either
 * detached or into a parent, and both paths call bind once on the layout's own root. bind resolves
 * all eight IDs before constructing, so a built instance never holds a null field.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.LimitSizeFrameLayout;

public final class PrireRaVideoAdPlace2Binding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that type. getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only field of a custom type. The layout element must be a LimitSizeFrameLayout or a
   * subclass, or the lookup's implicit cast throws.
   */
  @NonNull
  public final LimitSizeFrameLayout adLayer;

  @NonNull
  public final FrameLayout adView;

  /**
   * Declared as LinearLayout. Changing the element's type in the layout means changing this field,
   * the constructor parameter and the lookup in bind together.
   */
  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final LinearLayout btnReplay;

  @NonNull
  public final FrameLayout controlLayer;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvNextVTitle;

  private PrireRaVideoAdPlace2Binding(@NonNull FrameLayout rootView,
      @NonNull LimitSizeFrameLayout adLayer, @NonNull FrameLayout adView,
      @NonNull LinearLayout btnNext, @NonNull LinearLayout btnReplay,
      @NonNull FrameLayout controlLayer, @NonNull ImageView ivStart, @NonNull TextView tvClose,
      @NonNull TextView tvNextVTitle) {
    this.rootView = rootView;
    this.adLayer = adLayer;
    this.adView = adView;
    this.btnNext = btnNext;
    this.btnReplay = btnReplay;
    this.controlLayer = controlLayer;
    this.ivStart = ivStart;
    this.tvClose = tvClose;
    this.tvNextVTitle = tvNextVTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaVideoAdPlace2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaVideoAdPlace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams, while false keeps the inflater from returning parent. The
    // manual addView below then attaches the layout root itself.
    View root = inflater.inflate(R.layout.smart_info_video_ad_place2, parent, false);
    // Valid only with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaVideoAdPlace2Binding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Eight checks run in declaration order and the first missing one is reported. For example,
      // with btnReplay and tvClose both missing, the message is "Missing required view with ID:
      // btnReplay".
      LimitSizeFrameLayout adLayer = rootView.findViewById(R.id.adLayer);
      if (adLayer == null) {
        missingId = "adLayer";
        break missingId;
      }

      FrameLayout adView = rootView.findViewById(R.id.adView);
      if (adView == null) {
        missingId = "adView";
        break missingId;
      }

      LinearLayout btnNext = rootView.findViewById(R.id.btnNext);
      if (btnNext == null) {
        missingId = "btnNext";
        break missingId;
      }

      LinearLayout btnReplay = rootView.findViewById(R.id.btnReplay);
      if (btnReplay == null) {
        missingId = "btnReplay";
        break missingId;
      }

      FrameLayout controlLayer = rootView.findViewById(R.id.controlLayer);
      if (controlLayer == null) {
        missingId = "controlLayer";
        break missingId;
      }

      ImageView ivStart = rootView.findViewById(R.id.ivStart);
      if (ivStart == null) {
        missingId = "ivStart";
        break missingId;
      }

      TextView tvClose = rootView.findViewById(R.id.tvClose);
      if (tvClose == null) {
        missingId = "tvClose";
        break missingId;
      }

      TextView tvNextVTitle = rootView.findViewById(R.id.tvNextVTitle);
      if (tvNextVTitle == null) {
        missingId = "tvNextVTitle";
        break missingId;
      }

      // The FrameLayout cast is checked only here, after every ID lookup has succeeded.
      return new PrireRaVideoAdPlace2Binding((FrameLayout) rootView, adLayer, adView, btnNext,
          btnReplay, controlLayer, ivStart, tvClose, tvNextVTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
