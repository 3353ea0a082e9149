/*
 * Binds the eleven views of R.layout.smart_info_combox_favorite, which inflate attaches into the
 * caller's parent before bind runs on that parent. It shares the avatar, bottom text, logo and
 * spacer fields with PrireRaComboxBinding. It has no bottomContainerMislike and adds btnFavorite,
 * ivFavStatus and tvFavorite. bind checks the views in field order, throws a NullPointerException
 * naming the first absent one, and otherwise builds an instance whose references are all final.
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
import android.widget.Space;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.item.PrireRaBorderTextView;
import hh.hh.hh.lflw.hh.infostream.widget.AvatarImageView;

public final class PrireRaComboxFavoriteBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, so getRoot() returns a container the binding did
   * not create and that may hold other children.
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
  public final Space bottomContainerPitLocation;

  @NonNull
  public final TextView bottomFirstText;

  @NonNull
  public final TextView bottomSecondText;

  @NonNull
  public final LinearLayout btnFavorite;

  /**
   * ivCpLogo and ivFavStatus are both kept as plain View. bind skips the cast for them, so callers
   * must cast before using methods specific to a type.
   */
  @NonNull
  public final View ivCpLogo;

  @NonNull
  public final View ivFavStatus;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final FrameLayout vgAvatar;

  private PrireRaComboxFavoriteBinding(@NonNull View rootView, @NonNull AvatarImageView avatar,
      @NonNull PrireRaBorderTextView bottom00firstText, @NonNull ImageView bottomContainerAdlogo,
      @NonNull Space bottomContainerPitLocation, @NonNull TextView bottomFirstText,
      @NonNull TextView bottomSecondText, @NonNull LinearLayout btnFavorite,
      @NonNull View ivCpLogo, @NonNull View ivFavStatus, @NonNull TextView tvFavorite,
      @NonNull FrameLayout vgAvatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottom00firstText = bottom00firstText;
    this.bottomContainerAdlogo = bottomContainerAdlogo;
    this.bottomContainerPitLocation = bottomContainerPitLocation;
    this.bottomFirstText = bottomFirstText;
    this.bottomSecondText = bottomSecondText;
    this.btnFavorite = btnFavorite;
    this.ivCpLogo = ivCpLogo;
    this.ivFavStatus = ivFavStatus;
    this.tvFavorite = tvFavorite;
    this.vgAvatar = vgAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The views are always attached into parent, and the binding is then built from parent rather
   * than from a fresh root.
   */
  @NonNull
  public static PrireRaComboxFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this test makes a null parent fail at once with the
    // message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: this attaching overload returns parent, which is already at
    // hand for bind.
    inflater.inflate(R.layout.smart_info_combox_favorite, parent);
    // Because lookups start at parent, inflating this layout twice into one parent leaves
    // duplicate ids, and findViewById returns whichever match it reaches first.
    return bind(parent);
  }

  @NonNull
  public static PrireRaComboxFavoriteBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in field order and stop at the first null. A view of the wrong class under an id
    // fails the cast with ClassCastException instead of reaching the null check.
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

      id = R.id.btnFavorite;
      LinearLayout btnFavorite = (LinearLayout) rootView.findViewById(id);
      if (btnFavorite == null) {
        missingId = "btnFavorite";
        break missingId;
      }

      id = R.id.ivCpLogo;
      View ivCpLogo = rootView.findViewById(id);
      if (ivCpLogo == null) {
        missingId = "ivCpLogo";
        break missingId;
      }

      id = R.id.ivFavStatus;
      View ivFavStatus = rootView.findViewById(id);
      if (ivFavStatus == null) {
        missingId = "ivFavStatus";
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = (TextView) rootView.findViewById(id);
      if (tvFavorite == null) {
        missingId = "tvFavorite";
        break missingId;
      }

      id = R.id.vgAvatar;
      FrameLayout vgAvatar = (FrameLayout) rootView.findViewById(id);
      if (vgAvatar == null) {
        missingId = "vgAvatar";
        break missingId;
      }

      // All eleven references are non-null at this point, which satisfies the constructor's
      // @NonNull parameters.
      return new PrireRaComboxFavoriteBinding(rootView, avatar, bottom00firstText,
          bottomContainerAdlogo, bottomContainerPitLocation, bottomFirstText, bottomSecondText,
          btnFavorite, ivCpLogo, ivFavStatus, tvFavorite, vgAvatar);
    }
    // For example, without R.id.ivFavStatus the first eight lookups succeed and this throws
    // "Missing required view with ID: ivFavStatus".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
