/*
 * Inflates the hot-word list item and binds five required children: a label image, a rounded
 * thumbnail, and text views for rank, score and title. Both inflate overloads route through bind.
 * Bind resolves the IDs in that order beneath the root and stops at the first absent one.
 * Otherwise it returns a holder whose fields never change.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaRvItemHotWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain ImageView, while ivThumb is a RoundImageView. The assignment in bind throws
   * ClassCastException if the view with this ID is not an ImageView.
   */
  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final RoundImageView ivThumb;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  private PrireRaRvItemHotWordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLabel,
      @NonNull RoundImageView ivThumb, @NonNull TextView tvRank, @NonNull TextView tvScore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.ivThumb = ivThumb;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaRvItemHotWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaRvItemHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_info_rv_item_hot_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaRvItemHotWordBinding bind(@NonNull View rootView) {
    // Each lookup overwrites missingId before calling findViewById. If ivLabel and ivThumb resolve
    // but tvRank is absent, the break leaves "tvRank", and score and title are never looked up.
    String missingId;
    missingId: {
      missingId = "ivLabel";
      ImageView ivLabel = rootView.findViewById(R.id.ivLabel);
      if (ivLabel == null) {
        break missingId;
      }

      missingId = "ivThumb";
      RoundImageView ivThumb = rootView.findViewById(R.id.ivThumb);
      if (ivThumb == null) {
        break missingId;
      }

      missingId = "tvRank";
      TextView tvRank = rootView.findViewById(R.id.tvRank);
      if (tvRank == null) {
        break missingId;
      }

      missingId = "tvScore";
      TextView tvScore = rootView.findViewById(R.id.tvScore);
      if (tvScore == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new PrireRaRvItemHotWordBinding((LinearLayout) rootView, ivLabel, ivThumb, tvRank,
          tvScore, tvTitle);
    }
    // The first absent view ends bind with a NullPointerException, so callers never receive a
    // partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
