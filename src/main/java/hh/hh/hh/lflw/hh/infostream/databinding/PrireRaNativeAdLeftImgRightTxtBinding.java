/*
 * Wraps a laid-out view tree and exposes eleven of its child views as typed, non-null fields, so
 * callers need no lookups of their own. The usual path is inflate, which adds the layout's views
 * to a given parent and then hands that parent to bind; bind can also be called directly on a tree
 * built elsewhere. bind finds every required view by id and runs the private constructor only once
 * all have been found. If any is missing, it throws a NullPointerException that names the first
 * missing one.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.smart.system.videoplayer.widget.RoundFrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.combox.ComBoxDownload2;

public final class PrireRaNativeAdLeftImgRightTxtBinding implements ViewBinding {
  /**
   * Set to the view given to bind; after inflate this is the caller's parent, not a separate
   * layout root, so getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space bottomContainerPitLocation;

  @NonNull
  public final LinearLayout comBox;

  @NonNull
  public final TextView comBoxAuthor;

  @NonNull
  public final ComBoxDownload2 comBoxDownload;

  @NonNull
  public final ImageView comBoxMisLike;

  @NonNull
  public final ImageView ivAdLogo;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final Space titleSpace;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundFrameLayout vgThumb;

  @NonNull
  public final FrameLayout vgThumbAdLogo;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after every
   * lookup succeeded.
   */
  private PrireRaNativeAdLeftImgRightTxtBinding(@NonNull View rootView,
      @NonNull Space bottomContainerPitLocation, @NonNull LinearLayout comBox,
      @NonNull TextView comBoxAuthor, @NonNull ComBoxDownload2 comBoxDownload,
      @NonNull ImageView comBoxMisLike, @NonNull ImageView ivAdLogo, @NonNull ImageView ivThumb,
      @NonNull Space titleSpace, @NonNull TextView tvTitle, @NonNull RoundFrameLayout vgThumb,
      @NonNull FrameLayout vgThumbAdLogo) {
    this.rootView = rootView;
    this.bottomContainerPitLocation = bottomContainerPitLocation;
    this.comBox = comBox;
    this.comBoxAuthor = comBoxAuthor;
    this.comBoxDownload = comBoxDownload;
    this.comBoxMisLike = comBoxMisLike;
    this.ivAdLogo = ivAdLogo;
    this.ivThumb = ivThumb;
    this.titleSpace = titleSpace;
    this.tvTitle = tvTitle;
    this.vgThumb = vgThumb;
    this.vgThumbAdLogo = vgThumbAdLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaNativeAdLeftImgRightTxtBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here, with
    // the message "parent", before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is not null, the two-argument inflate attaches the inflated views to it; the
    // returned view is not kept, and the binding is built from parent instead.
    inflater.inflate(R.layout.smart_info_native_ad_left_img_right_txt, parent);
    // bind searches parent and all its descendants, and findViewById returns the first match in
    // traversal order. If parent already held a view with one of these ids, that earlier view can
    // be picked instead of the one just inflated.
    return PrireRaNativeAdLeftImgRightTxtBinding.bind(parent);
  }

  @NonNull
  public static PrireRaNativeAdLeftImgRightTxtBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one not found breaks out with its name.
    int id;
    String missingId;
    missingId: {
      id = R.id.bottom_container_PitLocation;
      missingId = "bottomContainerPitLocation";
      // The generic findViewById result is cast to Space on assignment, so a view of another class
      // at this id throws ClassCastException rather than breaking out. Example: if
      // bottom_container_PitLocation is absent, the message is "Missing required view with ID:
      // bottomContainerPitLocation", which is the field name, not the resource name.
      Space bottomContainerPitLocation = rootView.findViewById(id);
      if (bottomContainerPitLocation == null) {
        break missingId;
      }

      id = R.id.comBox;
      missingId = "comBox";
      LinearLayout comBox = rootView.findViewById(id);
      if (comBox == null) {
        break missingId;
      }

      id = R.id.comBoxAuthor;
      missingId = "comBoxAuthor";
      TextView comBoxAuthor = rootView.findViewById(id);
      if (comBoxAuthor == null) {
        break missingId;
      }

      id = R.id.comBoxDownload;
      missingId = "comBoxDownload";
      ComBoxDownload2 comBoxDownload = rootView.findViewById(id);
      if (comBoxDownload == null) {
        break missingId;
      }

      id = R.id.comBoxMisLike;
      missingId = "comBoxMisLike";
      ImageView comBoxMisLike = rootView.findViewById(id);
      if (comBoxMisLike == null) {
        break missingId;
      }

      id = R.id.ivAdLogo;
      missingId = "ivAdLogo";
      ImageView ivAdLogo = rootView.findViewById(id);
      if (ivAdLogo == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      missingId = "ivThumb";
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.titleSpace;
      missingId = "titleSpace";
      Space titleSpace = rootView.findViewById(id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgThumb;
      missingId = "vgThumb";
      RoundFrameLayout vgThumb = rootView.findViewById(id);
      if (vgThumb == null) {
        break missingId;
      }

      id = R.id.vgThumbAdLogo;
      missingId = "vgThumbAdLogo";
      FrameLayout vgThumbAdLogo = rootView.findViewById(id);
      if (vgThumbAdLogo == null) {
        break missingId;
      }

      return new PrireRaNativeAdLeftImgRightTxtBinding(rootView, bottomContainerPitLocation,
          comBox, comBoxAuthor, comBoxDownload, comBoxMisLike, ivAdLogo, ivThumb, titleSpace,
          tvTitle, vgThumb, vgThumbAdLogo);
    }
    // Reached only through a break, so missingId holds the name set just before the failed lookup;
    // when several views are missing, only the first in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
