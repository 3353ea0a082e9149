/*
 * Wraps the smart_info_cpu_hot_item layout, whose root must be a CardsItemBackgroudLayout, with
 * typed references to a CardsItemImageView, a LinearLayout, an ImageView and three TextViews.
 * inflate creates a standalone root, optionally adds it to a parent, and passes that root to bind.
 * bind finds the six children by ID and then casts the root, so the holder exists only if all
 * children are present and the root has the expected class.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemBackgroudLayout;
import hh.hh.hh.lflw.hh.infostream.newscard.item.CardsItemImageView;

public final class PrireRaCpuHotItemBinding implements ViewBinding {
  /**
   * Kept as the concrete layout class so getRoot hands callers a CardsItemBackgroudLayout without
   * a cast of their own.
   */
  @NonNull
  private final CardsItemBackgroudLayout rootView;

  @NonNull
  public final CardsItemImageView cardsItemLeftTextRightImageImage;

  @NonNull
  public final LinearLayout cardsItemLeftTextRightImageLeftLayout;

  @NonNull
  public final TextView itemHotlevel;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemRank;

  @NonNull
  public final TextView itemTitle;

  private PrireRaCpuHotItemBinding(@NonNull CardsItemBackgroudLayout rootView,
      @NonNull CardsItemImageView cardsItemLeftTextRightImageImage,
      @NonNull LinearLayout cardsItemLeftTextRightImageLeftLayout, @NonNull TextView itemHotlevel,
      @NonNull ImageView itemIcon, @NonNull TextView itemRank, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.cardsItemLeftTextRightImageImage = cardsItemLeftTextRightImageImage;
    this.cardsItemLeftTextRightImageLeftLayout = cardsItemLeftTextRightImageLeftLayout;
    this.itemHotlevel = itemHotlevel;
    this.itemIcon = itemIcon;
    this.itemRank = itemRank;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public CardsItemBackgroudLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaCpuHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container, and the
    // caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaCpuHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params for
    // parent's type while deferring the add. Attaching is done separately below.
    View root = inflater.inflate(R.layout.smart_info_cpu_hot_item, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails on a null
    // reference. The one-argument inflate passes false, so it never reaches here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaCpuHotItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A missing child breaks out with its field name, and checks stop at the first gap. For
    // example, a tree with no item_rank view gives "itemRank".
    missingId: {
      id = R.id.cards_item_leftText_rightImage_image;
      CardsItemImageView cardsItemLeftTextRightImageImage = rootView.findViewById(id);
      if (cardsItemLeftTextRightImageImage == null) {
        missingId = "cardsItemLeftTextRightImageImage";
        break missingId;
      }

      id = R.id.cards_item_leftText_rightImage_leftLayout;
      LinearLayout cardsItemLeftTextRightImageLeftLayout = rootView.findViewById(id);
      if (cardsItemLeftTextRightImageLeftLayout == null) {
        missingId = "cardsItemLeftTextRightImageLeftLayout";
        break missingId;
      }

      id = R.id.item_hotlevel;
      TextView itemHotlevel = rootView.findViewById(id);
      if (itemHotlevel == null) {
        missingId = "itemHotlevel";
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        missingId = "itemIcon";
        break missingId;
      }

      id = R.id.item_rank;
      TextView itemRank = rootView.findViewById(id);
      if (itemRank == null) {
        missingId = "itemRank";
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        missingId = "itemTitle";
        break missingId;
      }

      // The cast comes after every lookup, so a root of another class throws ClassCastException
      // only when all six children were found.
      return new PrireRaCpuHotItemBinding((CardsItemBackgroudLayout) rootView,
          cardsItemLeftTextRightImageImage, cardsItemLeftTextRightImageLeftLayout, itemHotlevel,
          itemIcon, itemRank, itemTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
