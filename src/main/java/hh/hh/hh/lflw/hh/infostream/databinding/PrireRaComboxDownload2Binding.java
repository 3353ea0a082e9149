/*
 * Binds the views of R.layout.smart_info_combox_download2, which inflate adds directly into the
 * given parent before binding from that parent. bind looks up ten views by id in a fixed order. It
 * stops at the first absent one with a NullPointerException naming its field. Otherwise it passes
 * all ten, plus the root, to the private constructor, which stores them in final fields.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaComboxDownload2Binding implements ViewBinding {
  /**
   * The view given to bind. When built through inflate this is the caller's parent container, not
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView appName;

  /**
   * creativeView and tvAppFunctionDivider are typed as plain View, so bind makes no cast for them
   * and accepts any view type under those ids.
   */
  @NonNull
  public final View creativeView;

  @NonNull
  public final ImageView downTvMisLike;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView tvAppFunction;

  @NonNull
  public final View tvAppFunctionDivider;

  @NonNull
  public final TextView tvAppPermission;

  @NonNull
  public final TextView tvAppPrivacy;

  @NonNull
  public final TextView tvAppPublisher;

  @NonNull
  public final TextView tvAppVersion;

  private PrireRaComboxDownload2Binding(@NonNull View rootView, @NonNull TextView appName,
      @NonNull View creativeView, @NonNull ImageView downTvMisLike, @NonNull TextView download,
      @NonNull TextView tvAppFunction, @NonNull View tvAppFunctionDivider,
      @NonNull TextView tvAppPermission, @NonNull TextView tvAppPrivacy,
      @NonNull TextView tvAppPublisher, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.appName = appName;
    this.creativeView = creativeView;
    this.downTvMisLike = downTvMisLike;
    this.download = download;
    this.tvAppFunction = tvAppFunction;
    this.tvAppFunctionDivider = tvAppFunctionDivider;
    this.tvAppPermission = tvAppPermission;
    this.tvAppPrivacy = tvAppPrivacy;
    this.tvAppPublisher = tvAppPublisher;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form is offered, so the layout's views always end up attached inside
   * parent. This class has no way to inflate them standalone.
   */
  @NonNull
  public static PrireRaComboxDownload2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at run time what @NonNull only declares, so a null parent stops here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.smart_info_combox_download2, parent);
    // bind receives parent, so getRoot() later returns parent and every lookup searches all of
    // parent's descendants.
    return bind(parent);
  }

  @NonNull
  public static PrireRaComboxDownload2Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each cast is checked at run time, so a view of another class under one of these ids throws
    // ClassCastException before the null check is reached. A missing view breaks out of the block
    // with its field name.
    missingId: {
      id = R.id.app_name;
      TextView appName = (TextView) rootView.findViewById(id);
      if (appName == null) {
        missingId = "appName";
        break missingId;
      }

      id = R.id.creativeView;
      View creativeView = rootView.findViewById(id);
      if (creativeView == null) {
        missingId = "creativeView";
        break missingId;
      }

      id = R.id.downTvMisLike;
      ImageView downTvMisLike = (ImageView) rootView.findViewById(id);
      if (downTvMisLike == null) {
        missingId = "downTvMisLike";
        break missingId;
      }

      id = R.id.download;
      TextView download = (TextView) rootView.findViewById(id);
      if (download == null) {
        missingId = "download";
        break missingId;
      }

      id = R.id.tvAppFunction;
      TextView tvAppFunction = (TextView) rootView.findViewById(id);
      if (tvAppFunction == null) {
        missingId = "tvAppFunction";
        break missingId;
      }

      id = R.id.tvAppFunctionDivider;
      View tvAppFunctionDivider = rootView.findViewById(id);
      if (tvAppFunctionDivider == null) {
        missingId = "tvAppFunctionDivider";
        break missingId;
      }

      id = R.id.tvAppPermission;
      TextView tvAppPermission = (TextView) rootView.findViewById(id);
      if (tvAppPermission == null) {
        missingId = "tvAppPermission";
        break missingId;
      }

      id = R.id.tvAppPrivacy;
      TextView tvAppPrivacy = (TextView) rootView.findViewById(id);
      if (tvAppPrivacy == null) {
        missingId = "tvAppPrivacy";
        break missingId;
      }

      id = R.id.tvAppPublisher;
      TextView tvAppPublisher = (TextView) rootView.findViewById(id);
      if (tvAppPublisher == null) {
        missingId = "tvAppPublisher";
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = (TextView) rootView.findViewById(id);
      if (tvAppVersion == null) {
        missingId = "tvAppVersion";
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views, matching the constructor's
      // @NonNull parameters.
      return new PrireRaComboxDownload2Binding(rootView, appName, creativeView, downTvMisLike,
          download, tvAppFunction, tvAppFunctionDivider, tvAppPermission, tvAppPrivacy,
          tvAppPublisher, tvAppVersion);
    }
    // For example, if R.id.tvAppPrivacy is absent, the seven earlier lookups succeed and the
    // message reads "Missing required view with ID: tvAppPrivacy".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
