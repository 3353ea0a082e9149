/*
 * Binds the views of R.layout.smart_info_combox, whose children are inflated straight into a
 * parent the caller supplies, so that parent becomes the binding's root. inflate adds the layout
 * into parent and then calls bind on parent. bind finds nine views by id in a fixed order and
 * throws on the first one absent, naming its field. All references are final and set once by the
 * private constructor.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.item.PrireRaBorderTextView;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

public final class PrireRaComboxBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind. After inflate it is the parent ViewGroup, which also keeps
   * any children it already had, so getRoot() does not return a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final PrireRaBorderTextView bottom00firstText;

  @NonNull
  public final ImageView bottomContainerAdlogo;

  @NonNull
  public final ImageView bottomContainerMislike;

  @NonNull
  public final Space bottomContainerPitLocation;

  @NonNull
  public final TextView bottomFirstText;

  @NonNull
  public final TextView bottomSecondText;

  /**
   * Held as a plain View, so bind makes no cast for it and callers who need a specific type must
   * cast it themselves.
   */
  @NonNull
  public final View ivCpLogo;

  @NonNull
  public final FrameLayout vgAvatar;

  private PrireRaComboxBinding(@NonNull View rootView, @NonNull AvatarImageView avatar,
      @NonNull PrireRaBorderTextView bottom00firstText, @NonNull ImageView bottomContainerAdlogo,
      @NonNull ImageView bottomContainerMislike, @NonNull Space bottomContainerPitLocation,
      @NonNull TextView bottomFirstText, @NonNull TextView bottomSecondText, @NonNull View ivCpLogo,
      @NonNull FrameLayout vgAvatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottom00firstText = bottom00firstText;
    this.bottomContainerAdlogo = bottomContainerAdlogo;
    this.bottomContainerMislike = bottomContainerMislike;
    this.bottomContainerPitLocation = bottomContainerPitLocation;
    this.bottomFirstText = bottomFirstText;
    this.bottomSecondText = bottomSecondText;
    this.ivCpLogo = ivCpLogo;
    this.vgAvatar = vgAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaComboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches, so the inflated views are added to parent as
    // children. Its return value is not needed because bind searches from parent.
    inflater.inflate(R.layout.smart_info_combox, parent);
    // Binding from parent means the lookups cover every descendant of parent. A view with a
    // matching id elsewhere inside parent, for example from an earlier inflation into the same
    // container, can be the one found.
    return bind(parent);
  }

  @NonNull
  public static PrireRaComboxBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in field order and the first null ends the block, so later views are not
    // searched at all.
    missingId: {
      id = R.id.avatar;
      AvatarImageView avatar = (AvatarImageView) rootView.findViewById(id);
      if (avatar == null) {
        missingId = "avatar";
        break missingId;
      }

      id = R.id.bottom_00first_text;
      PrireRaBorderTextView bottom00firstText = (PrireRaBorderTextView) rootView.findViewById(id);
      if (bottom00firstText == null) {
        missingId = "bottom00firstText";
        break missingId;
      }

      id = R.id.bottom_container_adlogo;
      ImageView bottomContainerAdlogo = (ImageView) rootView.findViewById(id);
      if (bottomContainerAdlogo == null) {
        missingId = "bottomContainerAdlogo";
        break missingId;
      }

      id = R.id.bottom_container_mislike;
      ImageView bottomContainerMislike = (ImageView) rootView.findViewById(id);
      if (bottomContainerMislike == null) {
        missingId = "bottomContainerMislike";
        break missingId;
      }

      id = R.id.bottom_container_PitLocation;
      Space bottomContainerPitLocation = (Space) rootView.findViewById(id);
      if (bottomContainerPitLocation == null) {
        missingId = "bottomContainerPitLocation";
        break missingId;
      }

      id = R.id.bottom_first_text;
      TextView bottomFirstText = (TextView) rootView.findViewById(id);
      if (bottomFirstText == null) {
        missingId = "bottomFirstText";
        break missingId;
      }

      id = R.id.bottom_second_text;
      TextView bottomSecondText = (TextView) rootView.findViewById(id);
      if (bottomSecondText == null) {
        missingId = "bottomSecondText";
        break missingId;
      }

      id = R.id.ivCpLogo;
      View ivCpLogo = rootView.findViewById(id);
      if (ivCpLogo == null) {
        missingId = "ivCpLogo";
        break missingId;
      }

      id = R.id.vgAvatar;
      FrameLayout vgAvatar = (FrameLayout) rootView.findViewById(id);
      if (vgAvatar == null) {
        missingId = "vgAvatar";
        break missingId;
      }

      return new PrireRaComboxBinding(rootView, avatar, bottom00firstText, bottomContainerAdlogo,
          bottomContainerMislike, bottomContainerPitLocation, bottomFirstText, bottomSecondText,
          ivCpLogo, vgAvatar);
    }
    // For example, a parent without R.id.bottom_container_mislike passes avatar, bottom00firstText
    // and bottomContainerAdlogo, then throws "Missing required view with ID:
    // bottomContainerMislike".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
