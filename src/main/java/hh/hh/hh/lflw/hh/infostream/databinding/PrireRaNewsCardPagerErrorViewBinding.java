/*
 * Binds five views of a laid-out tree, among them a ShimmerFrameLayout, to typed non-null fields.
 * inflate attaches the layout to the parent and binds that parent, while bind can be applied to
 * any existing tree. Each view is looked up by id in order, and the instance is created only when
 * all are present. Otherwise a NullPointerException names the missing field.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.shimmer.ShimmerFrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaNewsCardPagerErrorViewBinding implements ViewBinding {
  /**
   * Whatever view was handed to bind; after inflate, this is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout errorCntr;

  @NonNull
  public final ImageView ivErrIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerCntr;

  @NonNull
  public final TextView tvErrDesc;

  @NonNull
  public final TextView tvShimmer;

  private PrireRaNewsCardPagerErrorViewBinding(@NonNull View rootView,
      @NonNull LinearLayout errorCntr, @NonNull ImageView ivErrIcon,
      @NonNull ShimmerFrameLayout shimmerCntr, @NonNull TextView tvErrDesc,
      @NonNull TextView tvShimmer) {
    this.rootView = rootView;
    this.errorCntr = errorCntr;
    this.ivErrIcon = ivErrIcon;
    this.shimmerCntr = shimmerCntr;
    this.tvErrDesc = tvErrDesc;
    this.tvShimmer = tvShimmer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaNewsCardPagerErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not reject null at run time, so this check makes a null parent
    // fail fast with the message "parent" instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.smart_info_news_card_pager_error_view, parent);
    return PrireRaNewsCardPagerErrorViewBinding.bind(parent);
  }

  @NonNull
  public static PrireRaNewsCardPagerErrorViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one not found breaks out with its name.
    int id;
    String missingId;
    missingId: {
      id = R.id.errorCntr;
      missingId = "errorCntr";
      LinearLayout errorCntr = rootView.findViewById(id);
      if (errorCntr == null) {
        break missingId;
      }

      id = R.id.ivErrIcon;
      missingId = "ivErrIcon";
      ImageView ivErrIcon = rootView.findViewById(id);
      if (ivErrIcon == null) {
        break missingId;
      }

      id = R.id.shimmerCntr;
      missingId = "shimmerCntr";
      // A view of another class at this id fails the implicit cast to ShimmerFrameLayout with
      // ClassCastException rather than being reported as missing.
      ShimmerFrameLayout shimmerCntr = rootView.findViewById(id);
      if (shimmerCntr == null) {
        break missingId;
      }

      id = R.id.tvErrDesc;
      missingId = "tvErrDesc";
      TextView tvErrDesc = rootView.findViewById(id);
      if (tvErrDesc == null) {
        break missingId;
      }

      id = R.id.tvShimmer;
      missingId = "tvShimmer";
      TextView tvShimmer = rootView.findViewById(id);
      if (tvShimmer == null) {
        break missingId;
      }

      // All five lookups passed, so no field can be null.
      return new PrireRaNewsCardPagerErrorViewBinding(rootView, errorCntr, ivErrIcon, shimmerCntr,
          tvErrDesc, tvShimmer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
