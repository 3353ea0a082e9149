/*
 * Inflates the ad-slot list item, whose FrameLayout root holds an ad container and a second frame
 * found by the ID rootView, and binds both children after checking that they exist. Both inflate
 * overloads delegate to bind, which throws and names the first missing ID.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaRvItemAdplaceBinding implements ViewBinding {
  /**
   * The trailing underscore keeps the layout root apart from the public rootView field, which is
   * whatever view carries the rootView ID.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * findViewById also tests the root itself, so if the root carries this ID, this field and
   * getRoot() return the same view.
   */
  @NonNull
  public final FrameLayout rootView;

  private PrireRaRvItemAdplaceBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.adViewContainer = adViewContainer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PrireRaRvItemAdplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaRvItemAdplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_info_rv_item_adplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaRvItemAdplaceBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "adViewContainer";
      FrameLayout adViewContainer = rootView.findViewById(R.id.adViewContainer);
      if (adViewContainer == null) {
        break missingId;
      }

      missingId = "rootView";
      // This lookup runs after adViewContainer, so when both views are absent the exception names
      // adViewContainer.
      FrameLayout rootViewChild = rootView.findViewById(R.id.rootView);
      if (rootViewChild == null) {
        break missingId;
      }

      return new PrireRaRvItemAdplaceBinding((FrameLayout) rootView, adViewContainer,
          rootViewChild);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
