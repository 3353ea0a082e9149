/*
 * Holds typed references to the views of a video feed item. The LinearLayout root contains a combo
 * box view, a download combo box, a title FrameLayout with its TextView, a SmartVideoView player
 * and a VideoBottomAdFrameLayout. Callers inflate the video-item layout through either overload,
 * which both hand the root to bind, or call bind on an existing view. bind resolves all six
 * children in declaration order and throws on the first that is absent. Because of that, a built
 * binding always exposes non-null views for both the player and the bottom-ad container.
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
import android.widget.TextView;

import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxDownload;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ComBoxView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.VideoBottomAdFrameLayout;

public final class PrireRaRvItemVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final ComBoxDownload comBoxDownload;

  /**
   * flTitle and tvTitle are held as separate fields, and each is looked up by its own id from the
   * root, not one inside the other.
   */
  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SmartVideoView videoPlayer;

  @NonNull
  public final VideoBottomAdFrameLayout vpBottomAd;

  private PrireRaRvItemVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ComBoxView comBox, @NonNull ComBoxDownload comBoxDownload,
      @NonNull FrameLayout flTitle, @NonNull TextView tvTitle,
      @NonNull SmartVideoView videoPlayer, @NonNull VideoBottomAdFrameLayout vpBottomAd) {
    this.rootView = rootView;
    this.comBox = comBox;
    this.comBoxDownload = comBoxDownload;
    this.flTitle = flTitle;
    this.tvTitle = tvTitle;
    this.videoPlayer = videoPlayer;
    this.vpBottomAd = vpBottomAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaRvItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaRvItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false gives the root layout params for that container; addView
    // then runs only when attachToParent is true and throws if parent is null.
    View root = inflater.inflate(R.layout.smart_info_rv_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaRvItemVideoBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup first records its name in missingId, so a break reports the first unresolved
    // view; if videoPlayer is missing, vpBottomAd is never searched and the message ends in
    // "videoPlayer".
    missingId: {
      id = R.id.comBox;
      missingId = "comBox";
      ComBoxView comBox = rootView.findViewById(id);
      if (comBox == null) {
        break missingId;
      }

      id = R.id.comBoxDownload;
      missingId = "comBoxDownload";
      ComBoxDownload comBoxDownload = rootView.findViewById(id);
      if (comBoxDownload == null) {
        break missingId;
      }

      id = R.id.flTitle;
      missingId = "flTitle";
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      missingId = "videoPlayer";
      SmartVideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.vpBottomAd;
      missingId = "vpBottomAd";
      VideoBottomAdFrameLayout vpBottomAd = rootView.findViewById(id);
      if (vpBottomAd == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException after all six lookups have succeeded.
      return new PrireRaRvItemVideoBinding((LinearLayout) rootView, comBox, comBoxDownload,
          flTitle, tvTitle, videoPlayer, vpBottomAd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
