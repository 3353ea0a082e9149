/*
 * Binds the ad placeholder card layout, whose root is a CardsItemBackgroudLayout holding another
 * layout of that type and an AdContainer. The layout can be inflated on its own or under a parent,
 * with optional attachment, and bind resolves both children before building the binding. getRoot
 * returns the root typed as CardsItemBackgroudLayout, so callers need no cast.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.item.AdContainer;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBackgroudLayout;

public final class PrireRaCardItemAdplaceBinding implements ViewBinding {
  @NonNull
  private final CardsItemBackgroudLayout rootView;

  @NonNull
  public final CardsItemBackgroudLayout cardItemTitleBigImageBackgroundLayout;

  @NonNull
  public final AdContainer cardsItemAdplaceContainer;

  private PrireRaCardItemAdplaceBinding(@NonNull CardsItemBackgroudLayout rootView,
      @NonNull CardsItemBackgroudLayout cardItemTitleBigImageBackgroundLayout,
      @NonNull AdContainer cardsItemAdplaceContainer) {
    this.rootView = rootView;
    this.cardItemTitleBigImageBackgroundLayout = cardItemTitleBigImageBackgroundLayout;
    this.cardsItemAdplaceContainer = cardsItemAdplaceContainer;
  }

  @Override
  @NonNull
  public CardsItemBackgroudLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving attachment to the caller.
   */
  @NonNull
  public static PrireRaCardItemAdplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaCardItemAdplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachment is requested, it is the addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.smart_info_card_item_adplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaCardItemAdplaceBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "cardItemTitleBigImageBackgroundLayout";
      // findViewById also tests the view it is called on, so if the root carries this id, the
      // field and rootView refer to the same object.
      CardsItemBackgroudLayout cardItemTitleBigImageBackgroundLayout = rootView.findViewById(R.id.card_item_title_bigImage_background_layout);
      if (cardItemTitleBigImageBackgroundLayout == null) {
        break missingId;
      }

      missingId = "cardsItemAdplaceContainer";
      AdContainer cardsItemAdplaceContainer = rootView.findViewById(R.id.cards_item_adplace_container);
      if (cardsItemAdplaceContainer == null) {
        break missingId;
      }

      // A root of any other type makes this cast throw ClassCastException.
      return new PrireRaCardItemAdplaceBinding((CardsItemBackgroudLayout) rootView,
          cardItemTitleBigImageBackgroundLayout, cardsItemAdplaceContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
