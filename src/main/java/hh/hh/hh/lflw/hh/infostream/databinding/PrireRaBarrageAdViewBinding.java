/*
 * Binds the barrage ad layout: an action text, a close image, a LinearLayout content area, an
 * icon, an ad logo image, a title and a FrameLayout around the logo. inflate adds the layout's
 * views directly into a required parent and then binds against that parent. getRoot therefore
 * returns the caller's container, not a new view. bind checks all seven children in order and
 * either returns a complete binding or throws.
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
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaBarrageAdViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivAdLogo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vgThumbAdLogo;

  private PrireRaBarrageAdViewBinding(@NonNull View rootView, @NonNull TextView btnAction,
      @NonNull ImageView btnClose, @NonNull LinearLayout content, @NonNull ImageView icon,
      @NonNull ImageView ivAdLogo, @NonNull TextView tvTitle, @NonNull FrameLayout vgThumbAdLogo) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnClose = btnClose;
    this.content = content;
    this.icon = icon;
    this.ivAdLogo = ivAdLogo;
    this.tvTitle = tvTitle;
    this.vgThumbAdLogo = vgThumbAdLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaBarrageAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is just the
    // argument name, since the inflated views have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent during inflation. Ids are then resolved across everything
    // parent contains, including views it held before this call.
    inflater.inflate(R.layout.smart_info_barrage_ad_view, parent);
    return bind(parent);
  }

  /**
   * Lookups run from btnAction first to vgThumbAdLogo last, and the first null stops the chain:
   * with both icon and tvTitle absent, the exception names only icon.
   */
  @NonNull
  public static PrireRaBarrageAdViewBinding bind(@NonNull View rootView) {
    // Each lookup records its view name first so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "btnAction";
      TextView btnAction = rootView.findViewById(R.id.btnAction);
      if (btnAction == null) {
        break missingId;
      }

      missingId = "btnClose";
      ImageView btnClose = rootView.findViewById(R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      missingId = "content";
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "icon";
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "ivAdLogo";
      ImageView ivAdLogo = rootView.findViewById(R.id.ivAdLogo);
      if (ivAdLogo == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "vgThumbAdLogo";
      FrameLayout vgThumbAdLogo = rootView.findViewById(R.id.vgThumbAdLogo);
      if (vgThumbAdLogo == null) {
        break missingId;
      }

      return new PrireRaBarrageAdViewBinding(rootView, btnAction, btnClose, content, icon,
          ivAdLogo, tvTitle, vgThumbAdLogo);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
