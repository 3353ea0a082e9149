/*
 * Binds the views of the custom detail tools layout, whose root is a ScrollView, into one object
 * of final fields. Callers either call inflate, which builds the view tree and hands it to bind,
 * or call bind directly on a tree they already have. bind looks up every child by its resource ID
 * in a fixed order and fails on the first one that is absent, so a binding exists only when all
 * twenty-five children were found. The object keeps no other state and does no work after
 * construction.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * Each public field is typed to match the widget class in the layout, so an EditText, Spinner,
 * Switch or Button field can be used without casting. The declared type must stay in step with the
 * layout, or the assignment in bind fails with a ClassCastException.
 */
public final class PrireRaActivityCustomDetailToolsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnOpenH5;

  @NonNull
  public final TextView labelPlayUrl;

  @NonNull
  public final Spinner spinnerBottomAdType;

  @NonNull
  public final Switch switchBottomAutoHideOrShow;

  @NonNull
  public final EditText tvBottomAdStartDelay;

  @NonNull
  public final EditText tvBottomBannerAdId;

  @NonNull
  public final EditText tvBottomFeedAdId;

  @NonNull
  public final Button tvCopyPushJson;

  @NonNull
  public final TextView tvDeviceToken;

  @NonNull
  public final Button tvGetPushJson;

  @NonNull
  public final TextView tvH5Url;

  @NonNull
  public final EditText tvListAdId;

  @NonNull
  public final EditText tvListAdPos;

  @NonNull
  public final EditText tvPlayCount;

  @NonNull
  public final TextView tvPlayUrl;

  @NonNull
  public final TextView tvPushJson;

  @NonNull
  public final TextView tvPushJsonLen;

  @NonNull
  public final Button tvStartDeeplink;

  @NonNull
  public final TextView tvThumbUrl;

  @NonNull
  public final EditText tvVideoBottomAdId;

  @NonNull
  public final EditText tvVideoDur;

  @NonNull
  public final TextView tvVideoId;

  @NonNull
  public final EditText tvVideoInnerAdId;

  @NonNull
  public final EditText tvVideoSize;

  @NonNull
  public final EditText tvVideoTitle;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null. The constructor itself only stores references and checks nothing.
   */
  private PrireRaActivityCustomDetailToolsBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnOpenH5, @NonNull TextView labelPlayUrl,
      @NonNull Spinner spinnerBottomAdType, @NonNull Switch switchBottomAutoHideOrShow,
      @NonNull EditText tvBottomAdStartDelay, @NonNull EditText tvBottomBannerAdId,
      @NonNull EditText tvBottomFeedAdId, @NonNull Button tvCopyPushJson,
      @NonNull TextView tvDeviceToken, @NonNull Button tvGetPushJson, @NonNull TextView tvH5Url,
      @NonNull EditText tvListAdId, @NonNull EditText tvListAdPos, @NonNull EditText tvPlayCount,
      @NonNull TextView tvPlayUrl, @NonNull TextView tvPushJson, @NonNull TextView tvPushJsonLen,
      @NonNull Button tvStartDeeplink, @NonNull TextView tvThumbUrl,
      @NonNull EditText tvVideoBottomAdId, @NonNull EditText tvVideoDur, @NonNull TextView tvVideoId,
      @NonNull EditText tvVideoInnerAdId, @NonNull EditText tvVideoSize,
      @NonNull EditText tvVideoTitle) {
    this.rootView = rootView;
    this.btnOpenH5 = btnOpenH5;
    this.labelPlayUrl = labelPlayUrl;
    this.spinnerBottomAdType = spinnerBottomAdType;
    this.switchBottomAutoHideOrShow = switchBottomAutoHideOrShow;
    this.tvBottomAdStartDelay = tvBottomAdStartDelay;
    this.tvBottomBannerAdId = tvBottomBannerAdId;
    this.tvBottomFeedAdId = tvBottomFeedAdId;
    this.tvCopyPushJson = tvCopyPushJson;
    this.tvDeviceToken = tvDeviceToken;
    this.tvGetPushJson = tvGetPushJson;
    this.tvH5Url = tvH5Url;
    this.tvListAdId = tvListAdId;
    this.tvListAdPos = tvListAdPos;
    this.tvPlayCount = tvPlayCount;
    this.tvPlayUrl = tvPlayUrl;
    this.tvPushJson = tvPushJson;
    this.tvPushJsonLen = tvPushJsonLen;
    this.tvStartDeeplink = tvStartDeeplink;
    this.tvThumbUrl = tvThumbUrl;
    this.tvVideoBottomAdId = tvVideoBottomAdId;
    this.tvVideoDur = tvVideoDur;
    this.tvVideoId = tvVideoId;
    this.tvVideoInnerAdId = tvVideoInnerAdId;
    this.tvVideoSize = tvVideoSize;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaActivityCustomDetailToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaActivityCustomDetailToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the inflated root itself rather than the parent,
    // while a non-null parent still supplies layout parameters for that root. Attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.smart_info_activity_custom_detail_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child raises its exception when the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PrireRaActivityCustomDetailToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    String missingId;
    // The labeled block lets any failed lookup jump straight to the throw below. Only a run in
    // which every lookup succeeds reaches the return inside the block.
    missingId: {
      // missingId is set before each lookup, so on a break it already holds the name of the view
      // that was not found. For example, if the layout lacked tvPlayCount, the first thirteen
      // lookups would succeed and the message would end with "tvPlayCount".
      missingId = "btnOpenH5";
      // findViewById searches rootView and its descendants, so if an ID is duplicated in the
      // layout, only one of those views is bound.
      TextView btnOpenH5 = rootView.findViewById(R.id.btnOpenH5);
      if (btnOpenH5 == null) {
        break missingId;
      }

      missingId = "labelPlayUrl";
      TextView labelPlayUrl = rootView.findViewById(R.id.labelPlayUrl);
      if (labelPlayUrl == null) {
        break missingId;
      }

      missingId = "spinnerBottomAdType";
      Spinner spinnerBottomAdType = rootView.findViewById(R.id.spinnerBottomAdType);
      if (spinnerBottomAdType == null) {
        break missingId;
      }

      missingId = "switchBottomAutoHideOrShow";
      // The declared type of the local variable drives the cast of the findViewById result. A view
      // with this ID that is not a Switch therefore throws ClassCastException here instead of
      // being reported as missing.
      Switch switchBottomAutoHideOrShow = rootView.findViewById(R.id.switchBottomAutoHideOrShow);
      if (switchBottomAutoHideOrShow == null) {
        break missingId;
      }

      missingId = "tvBottomAdStartDelay";
      EditText tvBottomAdStartDelay = rootView.findViewById(R.id.tvBottomAdStartDelay);
      if (tvBottomAdStartDelay == null) {
        break missingId;
      }

      missingId = "tvBottomBannerAdId";
      EditText tvBottomBannerAdId = rootView.findViewById(R.id.tvBottomBannerAdId);
      if (tvBottomBannerAdId == null) {
        break missingId;
      }

      missingId = "tvBottomFeedAdId";
      EditText tvBottomFeedAdId = rootView.findViewById(R.id.tvBottomFeedAdId);
      if (tvBottomFeedAdId == null) {
        break missingId;
      }

      missingId = "tvCopyPushJson";
      Button tvCopyPushJson = rootView.findViewById(R.id.tvCopyPushJson);
      if (tvCopyPushJson == null) {
        break missingId;
      }

      missingId = "tvDeviceToken";
      TextView tvDeviceToken = rootView.findViewById(R.id.tvDeviceToken);
      if (tvDeviceToken == null) {
        break missingId;
      }

      missingId = "tvGetPushJson";
      Button tvGetPushJson = rootView.findViewById(R.id.tvGetPushJson);
      if (tvGetPushJson == null) {
        break missingId;
      }

      missingId = "tvH5Url";
      TextView tvH5Url = rootView.findViewById(R.id.tvH5Url);
      if (tvH5Url == null) {
        break missingId;
      }

      missingId = "tvListAdId";
      EditText tvListAdId = rootView.findViewById(R.id.tvListAdId);
      if (tvListAdId == null) {
        break missingId;
      }

      missingId = "tvListAdPos";
      EditText tvListAdPos = rootView.findViewById(R.id.tvListAdPos);
      if (tvListAdPos == null) {
        break missingId;
      }

      missingId = "tvPlayCount";
      EditText tvPlayCount = rootView.findViewById(R.id.tvPlayCount);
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

      missingId = "tvStartDeeplink";
      Button tvStartDeeplink = rootView.findViewById(R.id.tvStartDeeplink);
      if (tvStartDeeplink == null) {
        break missingId;
      }

      missingId = "tvThumbUrl";
      TextView tvThumbUrl = rootView.findViewById(R.id.tvThumbUrl);
      if (tvThumbUrl == null) {
        break missingId;
      }

      missingId = "tvVideoBottomAdId";
      EditText tvVideoBottomAdId = rootView.findViewById(R.id.tvVideoBottomAdId);
      if (tvVideoBottomAdId == null) {
        break missingId;
      }

      missingId = "tvVideoDur";
      EditText tvVideoDur = rootView.findViewById(R.id.tvVideoDur);
      if (tvVideoDur == null) {
        break missingId;
      }

      missingId = "tvVideoId";
      TextView tvVideoId = rootView.findViewById(R.id.tvVideoId);
      if (tvVideoId == null) {
        break missingId;
      }

      missingId = "tvVideoInnerAdId";
      EditText tvVideoInnerAdId = rootView.findViewById(R.id.tvVideoInnerAdId);
      if (tvVideoInnerAdId == null) {
        break missingId;
      }

      missingId = "tvVideoSize";
      EditText tvVideoSize = rootView.findViewById(R.id.tvVideoSize);
      if (tvVideoSize == null) {
        break missingId;
      }

      missingId = "tvVideoTitle";
      EditText tvVideoTitle = rootView.findViewById(R.id.tvVideoTitle);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The cast of rootView to ScrollView happens only after all children are found, so a root of
      // another type passes every lookup and then fails here with ClassCastException. Arguments
      // follow the constructor's parameter order, and most of them share the types EditText or
      // TextView, so swapping two of the same type would still compile but bind the wrong view.
      return new PrireRaActivityCustomDetailToolsBinding((ScrollView) rootView, btnOpenH5,
          labelPlayUrl, spinnerBottomAdType, switchBottomAutoHideOrShow, tvBottomAdStartDelay,
          tvBottomBannerAdId, tvBottomFeedAdId, tvCopyPushJson, tvDeviceToken, tvGetPushJson,
          tvH5Url, tvListAdId, tvListAdPos, tvPlayCount, tvPlayUrl, tvPushJson, tvPushJsonLen,
          tvStartDeeplink, tvThumbUrl, tvVideoBottomAdId, tvVideoDur, tvVideoId, tvVideoInnerAdId,
          tvVideoSize, tvVideoTitle);
    }
    // Reached only through a break. Every break follows an assignment to missingId, so the message
    // always names the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
