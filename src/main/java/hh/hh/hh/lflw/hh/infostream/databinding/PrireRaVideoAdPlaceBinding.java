/*
 * Binds a layout whose root is a LimitSizeFrameLayout to three views beneath it: a FrameLayout, an
 * ImageView and a TextView. inflate builds the tree either detached or attached and passes its
 * root to bind, which finds each view by ID and throws naming the first one absent.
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
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.LimitSizeFrameLayout;

public final class PrireRaVideoAdPlaceBinding implements ViewBinding {
  /**
   * The root is typed LimitSizeFrameLayout, so getRoot returns it without the caller needing a
   * cast.
   */
  @NonNull
  private final LimitSizeFrameLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final TextView tvClose;

  private PrireRaVideoAdPlaceBinding(@NonNull LimitSizeFrameLayout rootView,
      @NonNull FrameLayout adView, @NonNull ImageView ivStart, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.adView = adView;
    this.ivStart = ivStart;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LimitSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaVideoAdPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaVideoAdPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False plus the manual addView keeps the returned view as the layout root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.smart_info_video_ad_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaVideoAdPlaceBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // adView, ivStart and tvClose are checked in that order. A missing ivStart stops the search
      // before tvClose is looked up.
      FrameLayout adView = rootView.findViewById(R.id.adView);
      if (adView == null) {
        missingId = "adView";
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

      // Throws ClassCastException if the root is a plain FrameLayout or any type other than
      // LimitSizeFrameLayout or a subclass of it.
      return new PrireRaVideoAdPlaceBinding((LimitSizeFrameLayout) rootView, adView, ivStart,
          tvClose);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
