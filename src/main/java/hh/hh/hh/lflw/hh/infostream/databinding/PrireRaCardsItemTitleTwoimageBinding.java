/*
 * Binds the title-plus-two-images card layout, holding its CardsItemBackgroudLayout root and six
 * child views in final fields. inflate creates the tree from the layout resource and always defers
 * to bind. bind resolves the children one at a time and builds the instance only when none of them
 * is missing. A failed lookup ends in a NullPointerException that names the missing field.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBackgroudLayout;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemImageView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;

public final class PrireRaCardsItemTitleTwoimageBinding implements ViewBinding {
  @NonNull
  private final CardsItemBackgroudLayout rootView;

  /**
   * Looked up by its own id inside the root rather than taken from getRoot, though both are
   * declared as CardsItemBackgroudLayout.
   */
  @NonNull
  public final CardsItemBackgroudLayout cardItemTitleTwoImageBackgroundLayout;

  @NonNull
  public final RelativeLayout cardsItemTitleTwoImageContentImageLayout;

  /**
   * The first and second image views are separate lookups, resolved in that order after the
   * content image layout.
   */
  @NonNull
  public final CardsItemImageView cardsItemTitleTwoImageFirstImage;

  @NonNull
  public final CardsItemImageView cardsItemTitleTwoImageSecondImage;

  @NonNull
  public final TextView cardsItemTitleTwoImageTitle;

  @NonNull
  public final ComBoxView comBox;

  private PrireRaCardsItemTitleTwoimageBinding(@NonNull CardsItemBackgroudLayout rootView,
      @NonNull CardsItemBackgroudLayout cardItemTitleTwoImageBackgroundLayout,
      @NonNull RelativeLayout cardsItemTitleTwoImageContentImageLayout,
      @NonNull CardsItemImageView cardsItemTitleTwoImageFirstImage,
      @NonNull CardsItemImageView cardsItemTitleTwoImageSecondImage,
      @NonNull TextView cardsItemTitleTwoImageTitle, @NonNull ComBoxView comBox) {
    this.rootView = rootView;
    this.cardItemTitleTwoImageBackgroundLayout = cardItemTitleTwoImageBackgroundLayout;
    this.cardsItemTitleTwoImageContentImageLayout = cardsItemTitleTwoImageContentImageLayout;
    this.cardsItemTitleTwoImageFirstImage = cardsItemTitleTwoImageFirstImage;
    this.cardsItemTitleTwoImageSecondImage = cardsItemTitleTwoImageSecondImage;
    this.cardsItemTitleTwoImageTitle = cardsItemTitleTwoImageTitle;
    this.comBox = comBox;
  }

  @Override
  @NonNull
  public CardsItemBackgroudLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaCardsItemTitleTwoimageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaCardsItemTitleTwoimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false on every call, because attaching happens explicitly below.
    // Reaching addView with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.smart_info_cards_item_title_twoimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaCardsItemTitleTwoimageBinding bind(@NonNull View rootView) {
    // Holds the field name of the first view that could not be found.
    String missingId;
    // A null from findViewById breaks out of this block with missingId still holding the name set
    // just before that lookup. Views after it are never searched.
    missingId: {
      missingId = "cardItemTitleTwoImageBackgroundLayout";
      CardsItemBackgroudLayout cardItemTitleTwoImageBackgroundLayout = rootView.findViewById(R.id.card_item_title_twoImage_background_layout);
      if (cardItemTitleTwoImageBackgroundLayout == null) {
        break missingId;
      }

      missingId = "cardsItemTitleTwoImageContentImageLayout";
      RelativeLayout cardsItemTitleTwoImageContentImageLayout = rootView.findViewById(R.id.cards_item_title_twoImage_contentImageLayout);
      if (cardsItemTitleTwoImageContentImageLayout == null) {
        break missingId;
      }

      missingId = "cardsItemTitleTwoImageFirstImage";
      CardsItemImageView cardsItemTitleTwoImageFirstImage = rootView.findViewById(R.id.cards_item_title_twoImage_firstImage);
      if (cardsItemTitleTwoImageFirstImage == null) {
        break missingId;
      }

      missingId = "cardsItemTitleTwoImageSecondImage";
      CardsItemImageView cardsItemTitleTwoImageSecondImage = rootView.findViewById(R.id.cards_item_title_twoImage_secondImage);
      if (cardsItemTitleTwoImageSecondImage == null) {
        break missingId;
      }

      missingId = "cardsItemTitleTwoImageTitle";
      TextView cardsItemTitleTwoImageTitle = rootView.findViewById(R.id.cards_item_title_twoImage_title);
      if (cardsItemTitleTwoImageTitle == null) {
        break missingId;
      }

      missingId = "comBox";
      ComBoxView comBox = rootView.findViewById(R.id.comBox);
      if (comBox == null) {
        break missingId;
      }

      // Runs only when all six children were found. The root is cast to CardsItemBackgroudLayout,
      // so a layout with a different root class fails here.
      return new PrireRaCardsItemTitleTwoimageBinding((CardsItemBackgroudLayout) rootView,
          cardItemTitleTwoImageBackgroundLayout, cardsItemTitleTwoImageContentImageLayout,
          cardsItemTitleTwoImageFirstImage, cardsItemTitleTwoImageSecondImage,
          cardsItemTitleTwoImageTitle, comBox);
    }
    // For example, a layout without the title view stops at the fifth lookup and throws "Missing
    // required view with ID: cardsItemTitleTwoImageTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
