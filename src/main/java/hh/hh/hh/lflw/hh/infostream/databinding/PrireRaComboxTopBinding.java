/*
 * Binds the four views of the smart_info_combox_top layout as final fields: an AvatarImageView,
 * its FrameLayout vgAvatar, a TextView and the ivCpLogo view. inflate adds the layout into a given
 * parent and binds that parent, while bind fails with the name of the first view it cannot find.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

public final class PrireRaComboxTopBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final TextView bottomFirstText;

  @NonNull
  public final View ivCpLogo;

  @NonNull
  public final FrameLayout vgAvatar;

  private PrireRaComboxTopBinding(@NonNull View rootView, @NonNull AvatarImageView avatar,
      @NonNull TextView bottomFirstText, @NonNull View ivCpLogo, @NonNull FrameLayout vgAvatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomFirstText = bottomFirstText;
    this.ivCpLogo = ivCpLogo;
    this.vgAvatar = vgAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaComboxTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the annotated parameter at run time, because bind searches parent itself and a null
    // parent cannot serve as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.smart_info_combox_top, parent);
    return bind(parent);
  }

  @NonNull
  public static PrireRaComboxTopBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Checks run in the order avatar, bottomFirstText, ivCpLogo, vgAvatar. With avatar missing,
    // the later three are never looked up.
    missingId: {
      id = R.id.avatar;
      AvatarImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        missingId = "avatar";
        break missingId;
      }

      id = R.id.bottom_first_text;
      TextView bottomFirstText = rootView.findViewById(id);
      if (bottomFirstText == null) {
        missingId = "bottomFirstText";
        break missingId;
      }

      id = R.id.ivCpLogo;
      View ivCpLogo = rootView.findViewById(id);
      if (ivCpLogo == null) {
        missingId = "ivCpLogo";
        break missingId;
      }

      id = R.id.vgAvatar;
      FrameLayout vgAvatar = rootView.findViewById(id);
      if (vgAvatar == null) {
        missingId = "vgAvatar";
        break missingId;
      }

      return new PrireRaComboxTopBinding(rootView, avatar, bottomFirstText, ivCpLogo, vgAvatar);
    }
    // The text names the field, e.g. "Missing required view with ID: bottomFirstText", not the
    // resource ID bottom_first_text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
