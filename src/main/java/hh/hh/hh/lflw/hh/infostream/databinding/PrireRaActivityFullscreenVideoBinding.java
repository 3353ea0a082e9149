/*
 * Binds the fullscreen video layout, rooted in a FrameLayout, to twelve typed references: back and
 * slow-play images, a title, top and bottom spacers, two card containers, a horizontal-screen row,
 * the video frames and the SmartVideoView player. inflate creates the layout and passes it to
 * bind. bind looks up every view and only then calls the private constructor, which stores them
 * without configuring anything. Listeners, text and playback must be set by the caller on the
 * returned fields. A layout lacking any of the twelve IDs never yields an instance; bind throws
 * instead.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaActivityFullscreenVideoBinding implements ViewBinding {
  /**
   * Outer FrameLayout handed back by getRoot. The public rootView field is a separate FrameLayout
   * found by the ID rootView inside it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSlowPlay;

  /**
   * Inner container located by ID. Because findViewById also tests the view it is called on, this
   * can be the same object as root if the outer view carries that ID.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CardView vgBottomAd;

  @NonNull
  public final LinearLayout vgHoriScreen;

  @NonNull
  public final CardView vgTopAd;

  @NonNull
  public final FrameLayout vgVideo;

  @NonNull
  public final LinearLayout vgVideoPlayer;

  /**
   * Player view from the external video player library. bind only locates it, so any player setup
   * is left to the caller.
   */
  @NonNull
  public final SmartVideoView videoPlayer;

  private PrireRaActivityFullscreenVideoBinding(@NonNull FrameLayout root,
      @NonNull ImageView ivBack, @NonNull ImageView ivSlowPlay, @NonNull FrameLayout rootView,
      @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull TextView tvTitle,
      @NonNull CardView vgBottomAd, @NonNull LinearLayout vgHoriScreen, @NonNull CardView vgTopAd,
      @NonNull FrameLayout vgVideo, @NonNull LinearLayout vgVideoPlayer,
      @NonNull SmartVideoView videoPlayer) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivSlowPlay = ivSlowPlay;
    this.rootView = rootView;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvTitle = tvTitle;
    this.vgBottomAd = vgBottomAd;
    this.vgHoriScreen = vgHoriScreen;
    this.vgTopAd = vgTopAd;
    this.vgVideo = vgVideo;
    this.vgVideoPlayer = vgVideoPlayer;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrireRaActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root has no container layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaActivityFullscreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. The view is inflated detached
    // so bind always receives the layout root rather than the parent, then added by hand if
    // requested.
    View root = inflater.inflate(R.layout.smart_info_activity_fullscreen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaActivityFullscreenVideoBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The twelve views are looked up in declaration order, and the labelled block is left at the
    // first null. For example, if vgTopAd is absent, ivBack through vgHoriScreen are found,
    // missingId becomes "vgTopAd", and vgVideo, vgVideoPlayer and videoPlayer are never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        missingId = "ivBack";
        break missingId;
      }

      id = R.id.ivSlowPlay;
      ImageView ivSlowPlay = rootView.findViewById(id);
      if (ivSlowPlay == null) {
        missingId = "ivSlowPlay";
        break missingId;
      }

      id = R.id.rootView;
      FrameLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        missingId = "rootView";
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = rootView.findViewById(id);
      if (spaceBottom == null) {
        missingId = "spaceBottom";
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = rootView.findViewById(id);
      if (spaceTop == null) {
        missingId = "spaceTop";
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      id = R.id.vgBottomAd;
      CardView vgBottomAd = rootView.findViewById(id);
      if (vgBottomAd == null) {
        missingId = "vgBottomAd";
        break missingId;
      }

      id = R.id.vgHoriScreen;
      LinearLayout vgHoriScreen = rootView.findViewById(id);
      if (vgHoriScreen == null) {
        missingId = "vgHoriScreen";
        break missingId;
      }

      id = R.id.vgTopAd;
      CardView vgTopAd = rootView.findViewById(id);
      if (vgTopAd == null) {
        missingId = "vgTopAd";
        break missingId;
      }

      id = R.id.vgVideo;
      FrameLayout vgVideo = rootView.findViewById(id);
      if (vgVideo == null) {
        missingId = "vgVideo";
        break missingId;
      }

      id = R.id.vgVideoPlayer;
      LinearLayout vgVideoPlayer = rootView.findViewById(id);
      if (vgVideoPlayer == null) {
        missingId = "vgVideoPlayer";
        break missingId;
      }

      id = R.id.videoPlayer;
      SmartVideoView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        missingId = "videoPlayer";
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast then requires the bound view to
      // be a FrameLayout, otherwise ClassCastException is thrown.
      return new PrireRaActivityFullscreenVideoBinding((FrameLayout) rootView, ivBack, ivSlowPlay,
          rootView_, spaceBottom, spaceTop, tvTitle, vgBottomAd, vgHoriScreen, vgTopAd, vgVideo,
          vgVideoPlayer, videoPlayer);
    }
    // The exception names the layout ID, not the Java type, so the message points straight at the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
