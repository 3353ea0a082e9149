/*
 * Binds the eleven views of the smart_info_cpu_item_download layout: three ImageViews, seven
 * TextViews, and the divider tvAppFunctionDivider held as a plain View. inflate places the
 * layout's views into an existing parent and binds that parent. bind builds the holder only after
 * all eleven lookups return a view, and otherwise throws with the first missing field name.
 * Because the fields are final, a caller that rebuilds the parent's children must bind again to
 * get current references.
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

public final class PrireRaCpuItemDownloadBinding implements ViewBinding {
  /**
   * After inflate this is the parent that received the layout, so getRoot returns a container the
   * caller already had.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView adLogo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView downTvMisLike;

  @NonNull
  public final TextView download;

  @NonNull
  public final ImageView mobAdIcon2x;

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

  private PrireRaCpuItemDownloadBinding(@NonNull View rootView, @NonNull ImageView adLogo,
      @NonNull TextView appName, @NonNull ImageView downTvMisLike, @NonNull TextView download,
      @NonNull ImageView mobAdIcon2x, @NonNull TextView tvAppFunction,
      @NonNull View tvAppFunctionDivider, @NonNull TextView tvAppPermission,
      @NonNull TextView tvAppPrivacy, @NonNull TextView tvAppPublisher,
      @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.appName = appName;
    this.downTvMisLike = downTvMisLike;
    this.download = download;
    this.mobAdIcon2x = mobAdIcon2x;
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

  @NonNull
  public static PrireRaCpuItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear "parent" exception, since @NonNull alone does not reject
    // nulls at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Called with a non-null parent and no flag, inflate attaches the new views to parent. bind
    // then searches the whole parent, not only the newly added views.
    inflater.inflate(R.layout.smart_info_cpu_item_download, parent);
    return bind(parent);
  }

  @NonNull
  public static PrireRaCpuItemDownloadBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups follow field order from adLogo to tvAppVersion. For example, if tvAppPrivacy and
    // tvAppVersion are both absent, the eight earlier views are found and the error names
    // tvAppPrivacy.
    missingId: {
      id = R.id.ad_logo;
      ImageView adLogo = rootView.findViewById(id);
      if (adLogo == null) {
        missingId = "adLogo";
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        missingId = "appName";
        break missingId;
      }

      id = R.id.downTvMisLike;
      ImageView downTvMisLike = rootView.findViewById(id);
      if (downTvMisLike == null) {
        missingId = "downTvMisLike";
        break missingId;
      }

      id = R.id.download;
      TextView download = rootView.findViewById(id);
      if (download == null) {
        missingId = "download";
        break missingId;
      }

      id = R.id.mob_adIcon_2x;
      ImageView mobAdIcon2x = rootView.findViewById(id);
      if (mobAdIcon2x == null) {
        missingId = "mobAdIcon2x";
        break missingId;
      }

      id = R.id.tvAppFunction;
      TextView tvAppFunction = rootView.findViewById(id);
      if (tvAppFunction == null) {
        missingId = "tvAppFunction";
        break missingId;
      }

      id = R.id.tvAppFunctionDivider;
      // The divider is fetched as a plain View, so any view class in the layout satisfies it
      // without a cast failure.
      View tvAppFunctionDivider = rootView.findViewById(id);
      if (tvAppFunctionDivider == null) {
        missingId = "tvAppFunctionDivider";
        break missingId;
      }

      id = R.id.tvAppPermission;
      TextView tvAppPermission = rootView.findViewById(id);
      if (tvAppPermission == null) {
        missingId = "tvAppPermission";
        break missingId;
      }

      id = R.id.tvAppPrivacy;
      TextView tvAppPrivacy = rootView.findViewById(id);
      if (tvAppPrivacy == null) {
        missingId = "tvAppPrivacy";
        break missingId;
      }

      id = R.id.tvAppPublisher;
      TextView tvAppPublisher = rootView.findViewById(id);
      if (tvAppPublisher == null) {
        missingId = "tvAppPublisher";
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        missingId = "tvAppVersion";
        break missingId;
      }

      return new PrireRaCpuItemDownloadBinding(rootView, adLogo, appName, downTvMisLike, download,
          mobAdIcon2x, tvAppFunction, tvAppFunctionDivider, tvAppPermission, tvAppPrivacy,
          tvAppPublisher, tvAppVersion);
    }
    // missingId is set on every path to this line. The message uses the Java field name, such as
    // "mobAdIcon2x" rather than mob_adIcon_2x.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
