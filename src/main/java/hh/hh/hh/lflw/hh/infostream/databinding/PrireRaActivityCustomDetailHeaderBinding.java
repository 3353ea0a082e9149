/*
 * Wraps the view tree of the smart_info_activity_custom_detail_header layout, a LinearLayout that
 * contains an error page, an image, a title area, two text views, a frame container and a video
 * player view. inflate creates the tree from the resource and passes it to bind. bind resolves all
 * seven ids once, in the order the fields are declared, and returns a holder only when every one
 * is found. Otherwise it throws a NullPointerException whose message names the first missing view.
 * Callers reach the top-level view through getRoot and the children through the public final
 * fields.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.videoplayer.SmartVideoView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public final class PrireRaActivityCustomDetailHeaderBinding implements ViewBinding {
  /**
   * The layout root. bind casts the passed view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewsCardPagerErrorView errorPage;

  @NonNull
  public final ImageView ivOpen;

  /**
   * findViewById also matches the view it is called on. If the root LinearLayout carries the
   * titleArea id, this field is the same object as the root.
   */
  @NonNull
  public final LinearLayout titleArea;

  @NonNull
  public final TextView tvVideoPlayCount;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final FrameLayout videoBottomAd;

  @NonNull
  public final SmartVideoView videoPlayer;

  private PrireRaActivityCustomDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull NewsCardPagerErrorView errorPage, @NonNull ImageView ivOpen,
      @NonNull LinearLayout titleArea, @NonNull TextView tvVideoPlayCount,
      @NonNull TextView tvVideoTitle, @NonNull FrameLayout videoBottomAd,
      @NonNull SmartVideoView videoPlayer) {
    this.rootView = rootView;
    this.errorPage = errorPage;
    this.ivOpen = ivOpen;
    this.titleArea = titleArea;
    this.tvVideoPlayCount = tvVideoPlayCount;
    this.tvVideoTitle = tvVideoTitle;
    this.videoBottomAd = videoBottomAd;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaActivityCustomDetailHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaActivityCustomDetailHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params taken from parent. The root
    // is attached manually below when attachToParent is true, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.smart_info_activity_custom_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaActivityCustomDetailHeaderBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // The seven lookups run in field order, and a miss skips the rest. For example, if the first
    // five are found but videoBottomAd is not, videoPlayer is never searched and the message ends
    // with "videoBottomAd".
    missingId: {
      missingId = "errorPage";
      NewsCardPagerErrorView errorPage = rootView.findViewById(R.id.errorPage);
      if (errorPage == null) {
        break missingId;
      }

      missingId = "ivOpen";
      ImageView ivOpen = rootView.findViewById(R.id.ivOpen);
      if (ivOpen == null) {
        break missingId;
      }

      missingId = "titleArea";
      LinearLayout titleArea = rootView.findViewById(R.id.titleArea);
      if (titleArea == null) {
        break missingId;
      }

      missingId = "tvVideoPlayCount";
      TextView tvVideoPlayCount = rootView.findViewById(R.id.tvVideoPlayCount);
      if (tvVideoPlayCount == null) {
        break missingId;
      }

      missingId = "tvVideoTitle";
      TextView tvVideoTitle = rootView.findViewById(R.id.tvVideoTitle);
      if (tvVideoTitle == null) {
        break missingId;
      }

      missingId = "videoBottomAd";
      FrameLayout videoBottomAd = rootView.findViewById(R.id.videoBottomAd);
      if (videoBottomAd == null) {
        break missingId;
      }

      missingId = "videoPlayer";
      SmartVideoView videoPlayer = rootView.findViewById(R.id.videoPlayer);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The arguments must match the
      // constructor's parameter order, because several of them share a type: titleArea with the
      // root, and the two text views with each other.
      return new PrireRaActivityCustomDetailHeaderBinding((LinearLayout) rootView, errorPage,
          ivOpen, titleArea, tvVideoPlayCount, tvVideoTitle, videoBottomAd, videoPlayer);
    }
    // Reached only through a break, so missingId always holds the name of the view whose lookup
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
