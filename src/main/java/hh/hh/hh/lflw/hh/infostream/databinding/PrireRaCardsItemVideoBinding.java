/*
 * Holds typed references to the views of R.layout.smart_info_cards_item_video so callers do not
 * repeat id lookups. Both inflate overloads build the view tree from that layout and pass its root
 * to bind. bind looks up nine child views by id in a fixed order and stops at the first one that
 * is absent, throwing with that view's field name. Every field is final and set once in the
 * private constructor, so an instance can only come from inflate or bind, and its references never
 * change afterwards.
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
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.VideoBottomAdFrameLayout;

public final class PrireRaCardsItemVideoBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and returned by getRoot. bind casts it to
   * LinearLayout, so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final FrameLayout flTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoBottomAdFrameLayout vpBottomAd;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private PrireRaCardsItemVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardItemVideoBackgroundLayout,
      @NonNull SmartVideoView cardsItemVideoplayer, @NonNull TextView cardsVideoAppName,
      @NonNull RelativeLayout cardsVideoBottomLayout,
      @NonNull DownloadLayout cardsVideoDownloadLayout, @NonNull ComBoxView comBox,
      @NonNull FrameLayout flTitle, @NonNull TextView tvTitle,
      @NonNull VideoBottomAdFrameLayout vpBottomAd) {
    this.rootView = rootView;
    this.cardItemVideoBackgroundLayout = cardItemVideoBackgroundLayout;
    this.cardsItemVideoplayer = cardsItemVideoplayer;
    this.cardsVideoAppName = cardsVideoAppName;
    this.cardsVideoBottomLayout = cardsVideoBottomLayout;
    this.cardsVideoDownloadLayout = cardsVideoDownloadLayout;
    this.comBox = comBox;
    this.flTitle = flTitle;
    this.tvTitle = tvTitle;
    this.vpBottomAd = vpBottomAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root's layout parameters are therefore not built
   * from any container, and the caller adds getRoot() to a parent itself.
   */
  @NonNull
  public static PrireRaCardsItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaCardsItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root and not
    // parent. Parent, if given, only supplies layout parameters, and attaching is done by hand
    // below so that bind still receives the layout root.
    View root = inflater.inflate(R.layout.smart_info_cards_item_video, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaCardsItemVideoBinding bind(@NonNull View rootView) {
    // id records the resource being looked up at each step. missingId is only assigned just before
    // a break, so it is always set when control reaches the throw.
    int id;
    String missingId;
    // Each step looks up one view and casts it to its declared type; a view of another type under
    // the same id throws ClassCastException. A null result breaks out of the labeled block, so the
    // return inside runs only when all nine are found.
    missingId: {
      id = R.id.card_item_video_background_layout;
      LinearLayout cardItemVideoBackgroundLayout = (LinearLayout) rootView.findViewById(id);
      if (cardItemVideoBackgroundLayout == null) {
        missingId = "cardItemVideoBackgroundLayout";
        break missingId;
      }

      id = R.id.cards_item_videoplayer;
      SmartVideoView cardsItemVideoplayer = (SmartVideoView) rootView.findViewById(id);
      if (cardsItemVideoplayer == null) {
        missingId = "cardsItemVideoplayer";
        break missingId;
      }

      id = R.id.cards_video_app_name;
      TextView cardsVideoAppName = (TextView) rootView.findViewById(id);
      if (cardsVideoAppName == null) {
        missingId = "cardsVideoAppName";
        break missingId;
      }

      id = R.id.cards_video_bottom_layout;
      RelativeLayout cardsVideoBottomLayout = (RelativeLayout) rootView.findViewById(id);
      if (cardsVideoBottomLayout == null) {
        missingId = "cardsVideoBottomLayout";
        break missingId;
      }

      id = R.id.cards_video_download_layout;
      DownloadLayout cardsVideoDownloadLayout = (DownloadLayout) rootView.findViewById(id);
      if (cardsVideoDownloadLayout == null) {
        missingId = "cardsVideoDownloadLayout";
        break missingId;
      }

      id = R.id.comBox;
      ComBoxView comBox = (ComBoxView) rootView.findViewById(id);
      if (comBox == null) {
        missingId = "comBox";
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = (FrameLayout) rootView.findViewById(id);
      if (flTitle == null) {
        missingId = "flTitle";
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      id = R.id.vpBottomAd;
      VideoBottomAdFrameLayout vpBottomAd = (VideoBottomAdFrameLayout) rootView.findViewById(id);
      if (vpBottomAd == null) {
        missingId = "vpBottomAd";
        break missingId;
      }

      // rootView is cast rather than searched for, because the root itself is the LinearLayout the
      // binding keeps.
      return new PrireRaCardsItemVideoBinding((LinearLayout) rootView,
          cardItemVideoBackgroundLayout, cardsItemVideoplayer, cardsVideoAppName,
          cardsVideoBottomLayout, cardsVideoDownloadLayout, comBox, flTitle, tvTitle, vpBottomAd);
    }
    // Reached only through a break. For example, a layout without R.id.tvTitle passes the first
    // seven lookups and fails here with "Missing required view with ID: tvTitle", which names the
    // field, not the resource id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
