/*
 * Binds the video card layout: a LinearLayout root plus ten child views, among them a
 * SmartVideoView player, title views, a download layout and a bottom ad container. Callers get the
 * binding from inflate, which creates the views from the layout resource, or from bind on a view
 * that already exists. bind resolves the ten children in field order and throws on the first
 * missing one, so a returned binding always has every field non-null.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxTop;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.VideoBottomAdFrameLayout;

public final class PrireRaCardsItemVideo1Binding implements ViewBinding {
  /**
   * Unlike the other card bindings, this root is a plain LinearLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found by id under the root, distinct in this class from the rootView
   * field.
   */
  @NonNull
  public final LinearLayout cardItemVideoBackgroundLayout;

  @NonNull
  public final SmartVideoView cardsItemVideoplayer;

  @NonNull
  public final TextView cardsVideoAppName;

  @NonNull
  public final RelativeLayout cardsVideoBottomLayout;

  @NonNull
  public final DownloadLayout cardsVideoDownloadLayout;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final ComBoxTop comBoxTop;

  /**
   * flTitle and tvTitle are resolved as separate views, the FrameLayout first and then the
   * TextView.
   */
  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The last view that bind resolves, so it is only searched once all nine earlier lookups have
   * succeeded.
   */
  @NonNull
  public final VideoBottomAdFrameLayout vpBottomAd;

  private PrireRaCardsItemVideo1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardItemVideoBackgroundLayout,
      @NonNull SmartVideoView cardsItemVideoplayer, @NonNull TextView cardsVideoAppName,
      @NonNull RelativeLayout cardsVideoBottomLayout,
      @NonNull DownloadLayout cardsVideoDownloadLayout, @NonNull ComBoxView comBox,
      @NonNull ComBoxTop comBoxTop, @NonNull FrameLayout flTitle, @NonNull TextView tvTitle,
      @NonNull VideoBottomAdFrameLayout vpBottomAd) {
    this.rootView = rootView;
    this.cardItemVideoBackgroundLayout = cardItemVideoBackgroundLayout;
    this.cardsItemVideoplayer = cardsItemVideoplayer;
    this.cardsVideoAppName = cardsVideoAppName;
    this.cardsVideoBottomLayout = cardsVideoBottomLayout;
    this.cardsVideoDownloadLayout = cardsVideoDownloadLayout;
    this.comBox = comBox;
    this.comBoxTop = comBoxTop;
    this.flTitle = flTitle;
    this.tvTitle = tvTitle;
    this.vpBottomAd = vpBottomAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaCardsItemVideo1Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree with no parent, leaving it unattached and without layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaCardsItemVideo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent.
    // That root is what bind checks and casts.
    View root = inflater.inflate(R.layout.smart_info_cards_item_video1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes after the view is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static PrireRaCardsItemVideo1Binding bind(@NonNull View rootView) {
    // Holds the field name of the first view that could not be found.
    String missingId;
    // The ten lookups run in field order. Setting missingId before each one ensures the break
    // reports the first view that returned null, and later views are not checked.
    missingId: {
      missingId = "cardItemVideoBackgroundLayout";
      LinearLayout cardItemVideoBackgroundLayout = rootView.findViewById(R.id.card_item_video_background_layout);
      if (cardItemVideoBackgroundLayout == null) {
        break missingId;
      }

      missingId = "cardsItemVideoplayer";
      SmartVideoView cardsItemVideoplayer = rootView.findViewById(R.id.cards_item_videoplayer);
      if (cardsItemVideoplayer == null) {
        break missingId;
      }

      missingId = "cardsVideoAppName";
      TextView cardsVideoAppName = rootView.findViewById(R.id.cards_video_app_name);
      if (cardsVideoAppName == null) {
        break missingId;
      }

      missingId = "cardsVideoBottomLayout";
      RelativeLayout cardsVideoBottomLayout = rootView.findViewById(R.id.cards_video_bottom_layout);
      if (cardsVideoBottomLayout == null) {
        break missingId;
      }

      missingId = "cardsVideoDownloadLayout";
      DownloadLayout cardsVideoDownloadLayout = rootView.findViewById(R.id.cards_video_download_layout);
      if (cardsVideoDownloadLayout == null) {
        break missingId;
      }

      missingId = "comBox";
      ComBoxView comBox = rootView.findViewById(R.id.comBox);
      if (comBox == null) {
        break missingId;
      }

      missingId = "comBoxTop";
      ComBoxTop comBoxTop = rootView.findViewById(R.id.comBoxTop);
      if (comBoxTop == null) {
        break missingId;
      }

      missingId = "flTitle";
      FrameLayout flTitle = rootView.findViewById(R.id.flTitle);
      if (flTitle == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "vpBottomAd";
      VideoBottomAdFrameLayout vpBottomAd = rootView.findViewById(R.id.vpBottomAd);
      if (vpBottomAd == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast needs the root to be a LinearLayout,
      // otherwise a ClassCastException is thrown here.
      return new PrireRaCardsItemVideo1Binding((LinearLayout) rootView, cardItemVideoBackgroundLayout,
          cardsItemVideoplayer, cardsVideoAppName, cardsVideoBottomLayout, cardsVideoDownloadLayout,
          comBox, comBoxTop, flTitle, tvTitle, vpBottomAd);
    }
    // The message names the field rather than the resource id, for example "Missing required view
    // with ID: vpBottomAd" when only the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
