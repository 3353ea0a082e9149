/*
 * Inflates a layout straight into a container the caller supplies, then binds five views beneath
 * it: a RoundImageView, two ImageViews and two TextViews. The container itself becomes the
 * binding's root. There is no parentless inflate, and inflation must happen before bind, because
 * bind only finds views already present under the view it is given.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaTopicHotViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind, rather than a view the
   * layout created. It is typed as plain View and is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView ivThumb;

  /**
   * Typed ImageView, as is tvRank. findViewById's generic cast throws ClassCastException if the
   * layout element has another type.
   */
  @NonNull
  public final ImageView tvLabel;

  @NonNull
  public final ImageView tvRank;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  private PrireRaTopicHotViewBinding(@NonNull View rootView, @NonNull RoundImageView ivThumb,
      @NonNull ImageView tvLabel, @NonNull ImageView tvRank, @NonNull TextView tvScore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.tvLabel = tvLabel;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaTopicHotViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time. This check throws with the message "parent"
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to a non-null parent. Calling this twice on
    // the same parent adds the views twice.
    inflater.inflate(R.layout.smart_info_topic_hot_view, parent);
    // The lookups cover everything under parent, not only the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static PrireRaTopicHotViewBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in declaration order and the first null breaks to the throw. For example, a
    // missing tvScore gives "Missing required view with ID: tvScore" even if tvTitle is missing
    // too.
    missingId: {
      RoundImageView ivThumb = rootView.findViewById(R.id.ivThumb);
      if (ivThumb == null) {
        missingId = "ivThumb";
        break missingId;
      }

      ImageView tvLabel = rootView.findViewById(R.id.tvLabel);
      if (tvLabel == null) {
        missingId = "tvLabel";
        break missingId;
      }

      ImageView tvRank = rootView.findViewById(R.id.tvRank);
      if (tvRank == null) {
        missingId = "tvRank";
        break missingId;
      }

      TextView tvScore = rootView.findViewById(R.id.tvScore);
      if (tvScore == null) {
        missingId = "tvScore";
        break missingId;
      }

      TextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        missingId = "tvTitle";
        break missingId;
      }

      return new PrireRaTopicHotViewBinding(rootView, ivThumb, tvLabel, tvRank, tvScore, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
