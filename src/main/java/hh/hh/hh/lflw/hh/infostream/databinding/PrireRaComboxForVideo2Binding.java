/*
 * Holds typed references to the views of the smart_info_combox_for_video2 layout so callers skip
 * repeated lookups. inflate adds the layout's children straight into a caller-supplied parent and
 * passes that parent to bind. bind looks up seven descendants by resource ID and builds the holder
 * only when every lookup succeeds. The private constructor sets each final field once, so a
 * binding reflects the tree at bind time and is not refreshed if views are later replaced.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.item.PrireRaBorderTextView;

public final class PrireRaComboxForVideo2Binding implements ViewBinding {
  /**
   * This is whatever view bind received. After inflate it is the parent ViewGroup, because the
   * layout adds its views to parent instead of producing a root of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PrireRaBorderTextView bottom00firstText;

  @NonNull
  public final ImageView bottomContainerAdlogo;

  @NonNull
  public final ImageView bottomContainerMislike;

  @NonNull
  public final Space bottomContainerPitLocation;

  @NonNull
  public final TextView bottomSecondText;

  @NonNull
  public final View ivPlayCount;

  @NonNull
  public final TextView tvRelation;

  private PrireRaComboxForVideo2Binding(@NonNull View rootView,
      @NonNull PrireRaBorderTextView bottom00firstText,
      @NonNull ImageView bottomContainerAdlogo, @NonNull ImageView bottomContainerMislike,
      @NonNull Space bottomContainerPitLocation, @NonNull TextView bottomSecondText,
      @NonNull View ivPlayCount, @NonNull TextView tvRelation) {
    this.rootView = rootView;
    this.bottom00firstText = bottom00firstText;
    this.bottomContainerAdlogo = bottomContainerAdlogo;
    this.bottomContainerMislike = bottomContainerMislike;
    this.bottomContainerPitLocation = bottomContainerPitLocation;
    this.bottomSecondText = bottomSecondText;
    this.ivPlayCount = ivPlayCount;
    this.tvRelation = tvRelation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaComboxForVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check turns a null parent into an exception
    // named "parent" before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views sit beside any children parent
    // already had, and bind then searches that whole subtree.
    inflater.inflate(R.layout.smart_info_combox_for_video2, parent);
    return bind(parent);
  }

  @NonNull
  public static PrireRaComboxForVideo2Binding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup that returns null records its field name and breaks out to the throw. Lookups
    // run in field order, so if both bottom_container_adlogo and tvRelation are absent, only
    // bottomContainerAdlogo is reported.
    missingId: {
      id = R.id.bottom_00first_text;
      PrireRaBorderTextView bottom00firstText = rootView.findViewById(id);
      if (bottom00firstText == null) {
        missingId = "bottom00firstText";
        break missingId;
      }

      id = R.id.bottom_container_adlogo;
      ImageView bottomContainerAdlogo = rootView.findViewById(id);
      if (bottomContainerAdlogo == null) {
        missingId = "bottomContainerAdlogo";
        break missingId;
      }

      id = R.id.bottom_container_mislike;
      ImageView bottomContainerMislike = rootView.findViewById(id);
      if (bottomContainerMislike == null) {
        missingId = "bottomContainerMislike";
        break missingId;
      }

      id = R.id.bottom_container_PitLocation;
      Space bottomContainerPitLocation = rootView.findViewById(id);
      if (bottomContainerPitLocation == null) {
        missingId = "bottomContainerPitLocation";
        break missingId;
      }

      id = R.id.bottom_second_text;
      TextView bottomSecondText = rootView.findViewById(id);
      if (bottomSecondText == null) {
        missingId = "bottomSecondText";
        break missingId;
      }

      id = R.id.iv_play_count;
      View ivPlayCount = rootView.findViewById(id);
      if (ivPlayCount == null) {
        missingId = "ivPlayCount";
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = rootView.findViewById(id);
      if (tvRelation == null) {
        missingId = "tvRelation";
        break missingId;
      }

      return new PrireRaComboxForVideo2Binding(rootView, bottom00firstText, bottomContainerAdlogo,
          bottomContainerMislike, bottomContainerPitLocation, bottomSecondText, ivPlayCount,
          tvRelation);
    }
    // This line is reached only through a break. The message carries the Java field name, e.g.
    // "Missing required view with ID: ivPlayCount", not the XML ID iv_play_count.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
