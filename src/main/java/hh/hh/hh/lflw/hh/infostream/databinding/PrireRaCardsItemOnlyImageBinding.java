/*
 * Binds the image-only card layout: a background layout and a single image view, looked up by ID
 * after inflation. bind either returns a complete binding or throws, naming the first missing
 * field.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBackgroudLayout;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemImageView;

public final class PrireRaCardsItemOnlyImageBinding implements ViewBinding {
  @NonNull
  private final CardsItemBackgroudLayout rootView;

  /**
   * Found by findViewById, which also matches the root itself if the root carries this ID, so this
   * may be the same object as rootView.
   */
  @NonNull
  public final CardsItemBackgroudLayout cardItemOnlyImageBackgroundLayout;

  @NonNull
  public final CardsItemImageView cardsItemTitleOnlyImage;

  private PrireRaCardsItemOnlyImageBinding(@NonNull CardsItemBackgroudLayout rootView,
      @NonNull CardsItemBackgroudLayout cardItemOnlyImageBackgroundLayout,
      @NonNull CardsItemImageView cardsItemTitleOnlyImage) {
    this.rootView = rootView;
    this.cardItemOnlyImageBackgroundLayout = cardItemOnlyImageBackgroundLayout;
    this.cardsItemTitleOnlyImage = cardsItemTitleOnlyImage;
  }

  @Override
  @NonNull
  public CardsItemBackgroudLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaCardsItemOnlyImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaCardsItemOnlyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attach is false; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.smart_info_cards_item_only_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaCardsItemOnlyImageBinding bind(@NonNull View rootView) {
    String missingId;
    // With two lookups, a missing background layout is reported even if the image is also missing,
    // since the first break ends the block.
    missingId: {
      missingId = "cardItemOnlyImageBackgroundLayout";
      CardsItemBackgroudLayout cardItemOnlyImageBackgroundLayout = rootView.findViewById(R.id.card_item_only_Image_background_layout);
      if (cardItemOnlyImageBackgroundLayout == null) {
        break missingId;
      }

      missingId = "cardsItemTitleOnlyImage";
      CardsItemImageView cardsItemTitleOnlyImage = rootView.findViewById(R.id.cards_item_title_only_Image);
      if (cardsItemTitleOnlyImage == null) {
        break missingId;
      }

      // rootView must be a CardsItemBackgroudLayout, or this cast throws after both lookups
      // succeed.
      return new PrireRaCardsItemOnlyImageBinding((CardsItemBackgroudLayout) rootView,
          cardItemOnlyImageBackgroundLayout, cardsItemTitleOnlyImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
