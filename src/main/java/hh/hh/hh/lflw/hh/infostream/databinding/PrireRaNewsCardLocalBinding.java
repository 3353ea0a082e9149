/*
 * Holds typed, non-null references to seven views found in a view tree. inflate adds the layout to
 * the parent and binds against that parent, while bind alone works on any tree already built.
 * Every lookup must succeed before the private constructor runs, so callers can use the fields
 * without null checks. A failed lookup ends in a NullPointerException that names the field.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.PullToRefreshRecyclerView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ReturnTopView;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public final class PrireRaNewsCardLocalBinding implements ViewBinding {
  /**
   * The view given to bind; when inflate was used this is the caller's parent, so getRoot returns
   * the parent rather than a separate layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnGrantLocalPermission;

  @NonNull
  public final ReturnTopView cardReturnTopView;

  @NonNull
  public final NewsCardPagerErrorView errorPage;

  @NonNull
  public final LinearLayout newsCardListContainer;

  @NonNull
  public final PullToRefreshRecyclerView pullRefreshRecyclerView;

  @NonNull
  public final TextView tvPermissionMsg;

  @NonNull
  public final LinearLayout vgGrantLocalPermission;

  /**
   * Only bind calls this, and only after confirming that every argument is non-null.
   */
  private PrireRaNewsCardLocalBinding(@NonNull View rootView,
      @NonNull TextView btnGrantLocalPermission, @NonNull ReturnTopView cardReturnTopView,
      @NonNull NewsCardPagerErrorView errorPage, @NonNull LinearLayout newsCardListContainer,
      @NonNull PullToRefreshRecyclerView pullRefreshRecyclerView,
      @NonNull TextView tvPermissionMsg, @NonNull LinearLayout vgGrantLocalPermission) {
    this.rootView = rootView;
    this.btnGrantLocalPermission = btnGrantLocalPermission;
    this.cardReturnTopView = cardReturnTopView;
    this.errorPage = errorPage;
    this.newsCardListContainer = newsCardListContainer;
    this.pullRefreshRecyclerView = pullRefreshRecyclerView;
    this.tvPermissionMsg = tvPermissionMsg;
    this.vgGrantLocalPermission = vgGrantLocalPermission;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaNewsCardLocalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This run-time guard is needed because @NonNull does not stop a null argument, so this throws
    // with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.smart_info_news_card_local, parent);
    // bind searches the whole parent, including children it held before this call. Since
    // findViewById returns the first match in traversal, an id already present in parent would be
    // picked over the new view.
    return PrireRaNewsCardLocalBinding.bind(parent);
  }

  @NonNull
  public static PrireRaNewsCardLocalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one not found breaks out with its name.
    int id;
    String missingId;
    missingId: {
      id = R.id.btnGrantLocalPermission;
      missingId = "btnGrantLocalPermission";
      // The generic result is cast to TextView on assignment, so a view of an unrelated class at
      // this id fails with ClassCastException instead of being reported as missing.
      TextView btnGrantLocalPermission = rootView.findViewById(id);
      if (btnGrantLocalPermission == null) {
        break missingId;
      }

      id = R.id.card_return_top_view;
      missingId = "cardReturnTopView";
      ReturnTopView cardReturnTopView = rootView.findViewById(id);
      if (cardReturnTopView == null) {
        break missingId;
      }

      id = R.id.errorPage;
      missingId = "errorPage";
      NewsCardPagerErrorView errorPage = rootView.findViewById(id);
      if (errorPage == null) {
        break missingId;
      }

      id = R.id.news_card_list_container;
      missingId = "newsCardListContainer";
      LinearLayout newsCardListContainer = rootView.findViewById(id);
      if (newsCardListContainer == null) {
        break missingId;
      }

      id = R.id.pull_refresh_recycler_view;
      missingId = "pullRefreshRecyclerView";
      PullToRefreshRecyclerView pullRefreshRecyclerView = rootView.findViewById(id);
      if (pullRefreshRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvPermissionMsg;
      missingId = "tvPermissionMsg";
      TextView tvPermissionMsg = rootView.findViewById(id);
      if (tvPermissionMsg == null) {
        break missingId;
      }

      id = R.id.vgGrantLocalPermission;
      missingId = "vgGrantLocalPermission";
      LinearLayout vgGrantLocalPermission = rootView.findViewById(id);
      if (vgGrantLocalPermission == null) {
        break missingId;
      }

      return new PrireRaNewsCardLocalBinding(rootView, btnGrantLocalPermission, cardReturnTopView,
          errorPage, newsCardListContainer, pullRefreshRecyclerView, tvPermissionMsg,
          vgGrantLocalPermission);
    }
    // Only reached via a break. For example, if tvPermissionMsg and vgGrantLocalPermission are
    // both absent, tvPermissionMsg is checked first, so the message is "Missing required view with
    // ID: tvPermissionMsg".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
