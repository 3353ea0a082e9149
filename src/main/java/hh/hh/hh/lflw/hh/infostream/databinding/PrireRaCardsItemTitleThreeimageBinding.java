/*
 * Holds the root and seven child views of the title-plus-three-images card layout, each found by
 * id once so callers can read the final fields directly. inflate builds the view tree from the
 * layout resource and hands it to bind. bind checks the children in declaration order and either
 * builds the instance or throws on the first one that is absent. The root is typed
 * CardsItemBackgroudLayout, and so is a background child that bind finds separately by its own id.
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

public final class PrireRaCardsItemTitleThreeimageBinding implements ViewBinding {
  @NonNull
  private final CardsItemBackgroudLayout rootView;

  /**
   * Found through findViewById with its own id, separately from the root that getRoot returns,
   * even though both have the same type.
   */
  @NonNull
  public final CardsItemBackgroudLayout cardItemTitleThreeImageBackgroundLayout;

  @NonNull
  public final RelativeLayout cardsItemTitleThreeImageContentImageLayout;

  /**
   * The three image slots are resolved one by one in bind: first, second, then the ThreeImage
   * field. That order only decides which name a failure reports.
   */
  @NonNull
  public final CardsItemImageView cardsItemTitleThreeImageFirstImage;

  @NonNull
  public final CardsItemImageView cardsItemTitleThreeImageSecondImage;

  @NonNull
  public final CardsItemImageView cardsItemTitleThreeImageThreeImage;

  @NonNull
  public final TextView cardsItemTitleThreeImageTitle;

  @NonNull
  public final ComBoxView comBox;

  private PrireRaCardsItemTitleThreeimageBinding(@NonNull CardsItemBackgroudLayout rootView,
      @NonNull CardsItemBackgroudLayout cardItemTitleThreeImageBackgroundLayout,
      @NonNull RelativeLayout cardsItemTitleThreeImageContentImageLayout,
      @NonNull CardsItemImageView cardsItemTitleThreeImageFirstImage,
      @NonNull CardsItemImageView cardsItemTitleThreeImageSecondImage,
      @NonNull CardsItemImageView cardsItemTitleThreeImageThreeImage,
      @NonNull TextView cardsItemTitleThreeImageTitle, @NonNull ComBoxView comBox) {
    this.rootView = rootView;
    this.cardItemTitleThreeImageBackgroundLayout = cardItemTitleThreeImageBackgroundLayout;
    this.cardsItemTitleThreeImageContentImageLayout = cardsItemTitleThreeImageContentImageLayout;
    this.cardsItemTitleThreeImageFirstImage = cardsItemTitleThreeImageFirstImage;
    this.cardsItemTitleThreeImageSecondImage = cardsItemTitleThreeImageSecondImage;
    this.cardsItemTitleThreeImageThreeImage = cardsItemTitleThreeImageThreeImage;
    this.cardsItemTitleThreeImageTitle = cardsItemTitleThreeImageTitle;
    this.comBox = comBox;
  }

  @Override
  @NonNull
  public CardsItemBackgroudLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no parent-derived layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static PrireRaCardsItemTitleThreeimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaCardsItemTitleThreeimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent set, the view is added to parent only after inflation, so a null parent
    // with true fails at addView, before bind runs.
    View root = inflater.inflate(R.layout.smart_info_cards_item_title_threeimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaCardsItemTitleThreeimageBinding bind(@NonNull View rootView) {
    // Holds the field name of the first view that could not be found.
    String missingId;
    // Each missingId assignment comes before its lookup, so a null result breaks out with
    // missingId naming exactly that view. Lookups stop at the first failure, so only one name is
    // reported even when several views are absent.
    missingId: {
      missingId = "cardItemTitleThreeImageBackgroundLayout";
      CardsItemBackgroudLayout cardItemTitleThreeImageBackgroundLayout = rootView.findViewById(R.id.card_item_title_threeImage_background_layout);
      if (cardItemTitleThreeImageBackgroundLayout == null) {
        break missingId;
      }

      missingId = "cardsItemTitleThreeImageContentImageLayout";
      RelativeLayout cardsItemTitleThreeImageContentImageLayout = rootView.findViewById(R.id.cards_item_title_threeImage_contentImageLayout);
      if (cardsItemTitleThreeImageContentImageLayout == null) {
        break missingId;
      }

      missingId = "cardsItemTitleThreeImageFirstImage";
      CardsItemImageView cardsItemTitleThreeImageFirstImage = rootView.findViewById(R.id.cards_item_title_threeImage_firstImage);
      if (cardsItemTitleThreeImageFirstImage == null) {
        break missingId;
      }

      missingId = "cardsItemTitleThreeImageSecondImage";
      CardsItemImageView cardsItemTitleThreeImageSecondImage = rootView.findViewById(R.id.cards_item_title_threeImage_secondImage);
      if (cardsItemTitleThreeImageSecondImage == null) {
        break missingId;
      }

      missingId = "cardsItemTitleThreeImageThreeImage";
      CardsItemImageView cardsItemTitleThreeImageThreeImage = rootView.findViewById(R.id.cards_item_title_threeImage_threeImage);
      if (cardsItemTitleThreeImageThreeImage == null) {
        break missingId;
      }

      missingId = "cardsItemTitleThreeImageTitle";
      TextView cardsItemTitleThreeImageTitle = rootView.findViewById(R.id.cards_item_title_threeImage_title);
      if (cardsItemTitleThreeImageTitle == null) {
        break missingId;
      }

      missingId = "comBox";
      ComBoxView comBox = rootView.findViewById(R.id.comBox);
      if (comBox == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. The cast makes any root that is not
      // a CardsItemBackgroudLayout fail with a ClassCastException rather than the
      // NullPointerException below.
      return new PrireRaCardsItemTitleThreeimageBinding((CardsItemBackgroudLayout) rootView,
          cardItemTitleThreeImageBackgroundLayout, cardsItemTitleThreeImageContentImageLayout,
          cardsItemTitleThreeImageFirstImage, cardsItemTitleThreeImageSecondImage,
          cardsItemTitleThreeImageThreeImage, cardsItemTitleThreeImageTitle, comBox);
    }
    // Reached only through a break. The message holds the Java field name, not the resource id,
    // for example "Missing required view with ID: cardsItemTitleThreeImageTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
