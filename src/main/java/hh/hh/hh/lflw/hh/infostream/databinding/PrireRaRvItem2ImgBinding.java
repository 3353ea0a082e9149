/*
 * Inflates or wraps a list item layout with a title, two RoundImageView images and ComBoxView and
 * ComBoxDownload children, with a LinearLayout as the root. Both inflate overloads pass the new
 * root to bind. bind resolves six children by ID in a fixed order (background layout, comBox,
 * comBoxDownload, left image, right image, title) and throws naming the first one absent. The
 * fields are final and set only in the private constructor, so a holder exists only when all six
 * children were found.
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

import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;

public final class PrireRaRvItem2ImgBinding implements ViewBinding {
  /**
   * Root returned by getRoot, typed LinearLayout because bind casts the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardItemTitleTwoImageBackgroundLayout;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final ComBoxDownload comBoxDownload;

  @NonNull
  public final RoundImageView imageLeft;

  @NonNull
  public final RoundImageView imageRight;

  @NonNull
  public final TextView tvTitle;

  private PrireRaRvItem2ImgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardItemTitleTwoImageBackgroundLayout, @NonNull ComBoxView comBox,
      @NonNull ComBoxDownload comBoxDownload, @NonNull RoundImageView imageLeft,
      @NonNull RoundImageView imageRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardItemTitleTwoImageBackgroundLayout = cardItemTitleTwoImageBackgroundLayout;
    this.comBox = comBox;
    this.comBoxDownload = comBoxDownload;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaRvItem2ImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the item root keeps default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaRvItem2ImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent,
    // which matters for items sized by their container. If attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.smart_info_rv_item_2_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaRvItem2ImgBinding bind(@NonNull View rootView) {
    String missingId;
    // The lookups run in a fixed order, and the first failure breaks here with its name. For
    // example, if comBoxDownload and tvTitle are both missing, the message ends with
    // "comBoxDownload".
    missing: {
      // findViewById also tests the root itself, so this layout can resolve to the root when the
      // root carries this ID.
      LinearLayout cardItemTitleTwoImageBackgroundLayout = rootView.findViewById(R.id.card_item_title_twoImage_background_layout);
      if (cardItemTitleTwoImageBackgroundLayout == null) {
        missingId = "cardItemTitleTwoImageBackgroundLayout";
        break missing;
      }

      ComBoxView comBox = rootView.findViewById(R.id.comBox);
      if (comBox == null) {
        missingId = "comBox";
        break missing;
      }

      ComBoxDownload comBoxDownload = rootView.findViewById(R.id.comBoxDownload);
      if (comBoxDownload == null) {
        missingId = "comBoxDownload";
        break missing;
      }

      // The left and right images are the same type under different IDs. If the IDs were swapped
      // in the layout, binding would still succeed, but each field would hold the other image.
      RoundImageView imageLeft = rootView.findViewById(R.id.imageLeft);
      if (imageLeft == null) {
        missingId = "imageLeft";
        break missing;
      }

      RoundImageView imageRight = rootView.findViewById(R.id.imageRight);
      if (imageRight == null) {
        missingId = "imageRight";
        break missing;
      }

      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missing;
      }

      // The cast throws ClassCastException after all six lookups succeed if the root is not a
      // LinearLayout.
      return new PrireRaRvItem2ImgBinding((LinearLayout) rootView,
          cardItemTitleTwoImageBackgroundLayout, comBox, comBoxDownload, imageLeft, imageRight,
          tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
