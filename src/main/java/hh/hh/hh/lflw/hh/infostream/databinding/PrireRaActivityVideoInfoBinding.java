/*
 * Holds direct references to the views of the video info screen: a ScrollView root containing a
 * thumbnail, text views for title, duration, play count, URLs, push JSON and its length and a
 * device token, and several buttons. Callers get an instance from inflate, which builds the layout
 * and passes its root to bind, or from bind alone for a view tree that already exists. bind looks
 * up every child by id and stops at the first one it cannot find. All fields are final, so the
 * references never change after construction.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field is
 * non-null once one exists.
 */
public final class PrireRaActivityVideoInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final Button tvCopyPlayUrl;

  @NonNull
  public final Button tvCopyPushJson;

  @NonNull
  public final Button tvCopyThumbUrl;

  @NonNull
  public final Button tvCopyWebUrl;

  @NonNull
  public final Button tvCustomDetailTools;

  @NonNull
  public final TextView tvDeviceToken;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvPlayUrl;

  @NonNull
  public final TextView tvPushJson;

  @NonNull
  public final TextView tvPushJsonLen;

  @NonNull
  public final Button tvStartBrowser;

  @NonNull
  public final TextView tvThumbUrl;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVDur;

  @NonNull
  public final TextView tvWebUrl;

  private PrireRaActivityVideoInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView ivThumb,
      @NonNull Button tvCopyPlayUrl, @NonNull Button tvCopyPushJson, @NonNull Button tvCopyThumbUrl,
      @NonNull Button tvCopyWebUrl, @NonNull Button tvCustomDetailTools,
      @NonNull TextView tvDeviceToken, @NonNull TextView tvPlayCount, @NonNull TextView tvPlayUrl,
      @NonNull TextView tvPushJson, @NonNull TextView tvPushJsonLen,
      @NonNull Button tvStartBrowser, @NonNull TextView tvThumbUrl, @NonNull TextView tvTitle,
      @NonNull TextView tvVDur, @NonNull TextView tvWebUrl) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvCopyPlayUrl = tvCopyPlayUrl;
    this.tvCopyPushJson = tvCopyPushJson;
    this.tvCopyThumbUrl = tvCopyThumbUrl;
    this.tvCopyWebUrl = tvCopyWebUrl;
    this.tvCustomDetailTools = tvCustomDetailTools;
    this.tvDeviceToken = tvDeviceToken;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayUrl = tvPlayUrl;
    this.tvPushJson = tvPushJson;
    this.tvPushJsonLen = tvPushJsonLen;
    this.tvStartBrowser = tvStartBrowser;
    this.tvThumbUrl = tvThumbUrl;
    this.tvTitle = tvTitle;
    this.tvVDur = tvVDur;
    this.tvWebUrl = tvWebUrl;
  }

  /**
   * Narrows the interface's return type to ScrollView, so callers can use scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout
   * parameters from a container until someone adds it.
   */
  @NonNull
  public static PrireRaActivityVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static PrireRaActivityVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters suited to that
    // parent without attaching the view; attaching, when requested, is the separate addView call
    // below.
    View root = inflater.inflate(R.layout.smart_info_activity_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the sixteen children in a fixed order and builds the binding only if all are found.
   * Otherwise it throws NullPointerException naming the first missing one: if tvPlayCount is
   * absent, the message ends with tvPlayCount and the ids after it are never searched.
   */
  @NonNull
  public static PrireRaActivityVideoInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    // A break out of this labeled block skips the return and lands on the throw, with missingId
    // still holding the name set just before the failed lookup.
    missingId: {
      missingId = "ivThumb";
      ImageView ivThumb = rootView.findViewById(R.id.ivThumb);
      if (ivThumb == null) {
        break missingId;
      }

      missingId = "tvCopyPlayUrl";
      Button tvCopyPlayUrl = rootView.findViewById(R.id.tvCopyPlayUrl);
      if (tvCopyPlayUrl == null) {
        break missingId;
      }

      missingId = "tvCopyPushJson";
      Button tvCopyPushJson = rootView.findViewById(R.id.tvCopyPushJson);
      if (tvCopyPushJson == null) {
        break missingId;
      }

      missingId = "tvCopyThumbUrl";
      Button tvCopyThumbUrl = rootView.findViewById(R.id.tvCopyThumbUrl);
      if (tvCopyThumbUrl == null) {
        break missingId;
      }

      missingId = "tvCopyWebUrl";
      Button tvCopyWebUrl = rootView.findViewById(R.id.tvCopyWebUrl);
      if (tvCopyWebUrl == null) {
        break missingId;
      }

      missingId = "tvCustomDetailTools";
      Button tvCustomDetailTools = rootView.findViewById(R.id.tvCustomDetailTools);
      if (tvCustomDetailTools == null) {
        break missingId;
      }

      missingId = "tvDeviceToken";
      TextView tvDeviceToken = rootView.findViewById(R.id.tvDeviceToken);
      if (tvDeviceToken == null) {
        break missingId;
      }

      missingId = "tvPlayCount";
      TextView tvPlayCount = rootView.findViewById(R.id.tvPlayCount);
      if (tvPlayCount == null) {
        break missingId;
      }

      missingId = "tvPlayUrl";
      TextView tvPlayUrl = rootView.findViewById(R.id.tvPlayUrl);
      if (tvPlayUrl == null) {
        break missingId;
      }

      missingId = "tvPushJson";
      TextView tvPushJson = rootView.findViewById(R.id.tvPushJson);
      if (tvPushJson == null) {
        break missingId;
      }

      missingId = "tvPushJsonLen";
      TextView tvPushJsonLen = rootView.findViewById(R.id.tvPushJsonLen);
      if (tvPushJsonLen == null) {
        break missingId;
      }

      missingId = "tvStartBrowser";
      Button tvStartBrowser = rootView.findViewById(R.id.tvStartBrowser);
      if (tvStartBrowser == null) {
        break missingId;
      }

      missingId = "tvThumbUrl";
      TextView tvThumbUrl = rootView.findViewById(R.id.tvThumbUrl);
      if (tvThumbUrl == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvVDur";
      TextView tvVDur = rootView.findViewById(R.id.tvVDur);
      if (tvVDur == null) {
        break missingId;
      }

      missingId = "tvWebUrl";
      TextView tvWebUrl = rootView.findViewById(R.id.tvWebUrl);
      if (tvWebUrl == null) {
        break missingId;
      }

      // The cast assumes the view passed in is a ScrollView; any other root type fails here with
      // ClassCastException even when every child is present.
      return new PrireRaActivityVideoInfoBinding((ScrollView) rootView, ivThumb, tvCopyPlayUrl,
          tvCopyPushJson, tvCopyThumbUrl, tvCopyWebUrl, tvCustomDetailTools, tvDeviceToken,
          tvPlayCount, tvPlayUrl, tvPushJson, tvPushJsonLen, tvStartBrowser, tvThumbUrl, tvTitle,
          tvVDur, tvWebUrl);
    }
    // Reached only through a break, so missingId is always assigned at this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
