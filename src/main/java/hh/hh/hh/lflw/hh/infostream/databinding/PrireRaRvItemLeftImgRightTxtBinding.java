/*
 * Inflates the left-image, right-text list item and binds eight required children. These include a
 * nested LinearLayout with the ID rootView, a RoundFrameLayout vgThumb, a LinearLayout
 * vgThumbAdLogo and a play-duration text. Both inflate overloads end in bind, which resolves the
 * IDs in a fixed order. Bind either builds a holder with every field set or throws, naming the
 * first ID it could not find. The layout root and the nested rootView are kept in separate fields,
 * rootView_ and rootView.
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

import com.smart.system.videoplayer.widget.RoundFrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;

public final class PrireRaRvItemLeftImgRightTxtBinding implements ViewBinding {
  /**
   * Root returned by getRoot(). The underscore separates it from the public rootView field, which
   * is a view found by ID.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final ComBoxDownload comBoxDownload;

  @NonNull
  public final ImageView ivThumb;

  /**
   * If the root itself carries the rootView ID, findViewById returns the root, and this field then
   * equals rootView_.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPlayDur;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundFrameLayout vgThumb;

  @NonNull
  public final LinearLayout vgThumbAdLogo;

  private PrireRaRvItemLeftImgRightTxtBinding(@NonNull LinearLayout rootView_,
      @NonNull ComBoxView comBox, @NonNull ComBoxDownload comBoxDownload,
      @NonNull ImageView ivThumb, @NonNull LinearLayout rootView,
      @NonNull TextView tvPlayDur, @NonNull TextView tvTitle,
      @NonNull RoundFrameLayout vgThumb, @NonNull LinearLayout vgThumbAdLogo) {
    this.rootView_ = rootView_;
    this.comBox = comBox;
    this.comBoxDownload = comBoxDownload;
    this.ivThumb = ivThumb;
    this.rootView = rootView;
    this.tvPlayDur = tvPlayDur;
    this.tvTitle = tvTitle;
    this.vgThumb = vgThumb;
    this.vgThumbAdLogo = vgThumbAdLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PrireRaRvItemLeftImgRightTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaRvItemLeftImgRightTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is a separate step, so the returned view
    // is always the inflated root.
    View root = inflater.inflate(R.layout.smart_info_rv_item_left_img_right_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaRvItemLeftImgRightTxtBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "comBox";
      ComBoxView comBox = rootView.findViewById(R.id.comBox);
      if (comBox == null) {
        break missingId;
      }

      missingId = "comBoxDownload";
      ComBoxDownload comBoxDownload = rootView.findViewById(R.id.comBoxDownload);
      if (comBoxDownload == null) {
        break missingId;
      }

      missingId = "ivThumb";
      ImageView ivThumb = rootView.findViewById(R.id.ivThumb);
      if (ivThumb == null) {
        break missingId;
      }

      missingId = "rootView";
      // Named rootViewChild so it does not shadow the rootView parameter that every lookup
      // searches.
      LinearLayout rootViewChild = rootView.findViewById(R.id.rootView);
      if (rootViewChild == null) {
        break missingId;
      }

      missingId = "tvPlayDur";
      TextView tvPlayDur = rootView.findViewById(R.id.tvPlayDur);
      if (tvPlayDur == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "vgThumb";
      RoundFrameLayout vgThumb = rootView.findViewById(R.id.vgThumb);
      if (vgThumb == null) {
        break missingId;
      }

      missingId = "vgThumbAdLogo";
      LinearLayout vgThumbAdLogo = rootView.findViewById(R.id.vgThumbAdLogo);
      if (vgThumbAdLogo == null) {
        break missingId;
      }

      // The argument order mirrors the constructor: rootView_ comes first as the cast root, then
      // rootViewChild fills the rootView slot. Swapping them would make getRoot() return the
      // child.
      return new PrireRaRvItemLeftImgRightTxtBinding((LinearLayout) rootView, comBox,
          comBoxDownload, ivThumb, rootViewChild, tvPlayDur, tvTitle, vgThumb, vgThumbAdLogo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
