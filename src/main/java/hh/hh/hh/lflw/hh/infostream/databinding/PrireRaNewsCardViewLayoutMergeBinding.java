/*
 * Binds the merge form of the news card layout, whose children are added straight into a parent
 * supplied by the caller, so that parent becomes the binding root. inflate attaches the content to
 * the parent and then calls bind on the parent. bind finds the return-top view, the error view and
 * the pull-to-refresh list by ID, and throws naming the first one not found. Unlike the non-merge
 * binding, it has no NewsCardView field and does not cast the root.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.PullToRefreshRecyclerView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ReturnTopView;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public final class PrireRaNewsCardViewLayoutMergeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ReturnTopView cardReturnTopView;

  @NonNull
  public final NewsCardPagerErrorView errorView;

  @NonNull
  public final PullToRefreshRecyclerView pullRefreshRecyclerView;

  private PrireRaNewsCardViewLayoutMergeBinding(@NonNull View rootView,
      @NonNull ReturnTopView cardReturnTopView, @NonNull NewsCardPagerErrorView errorView,
      @NonNull PullToRefreshRecyclerView pullRefreshRecyclerView) {
    this.rootView = rootView;
    this.cardReturnTopView = cardReturnTopView;
    this.errorView = errorView;
    this.pullRefreshRecyclerView = pullRefreshRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaNewsCardViewLayoutMergeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check turns a null parent into a NullPointerException with the message "parent" before
    // inflation starts, because this layout's content has to be placed into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, and this overload does not
    // return a separate root to bind.
    inflater.inflate(R.layout.smart_info_news_card_view_layout_merge, parent);
    // Binding the parent means each lookup scans the parent's whole subtree, including any
    // children it had before this call.
    return bind(parent);
  }

  @NonNull
  public static PrireRaNewsCardViewLayoutMergeBinding bind(@NonNull View rootView) {
    String missingId;
    // A failed lookup stores that field's name and breaks to the throw below, so the message names
    // the first missing view in the order cardReturnTopView, errorView, pullRefreshRecyclerView.
    missing: {
      ReturnTopView cardReturnTopView = rootView.findViewById(R.id.card_return_top_view);
      if (cardReturnTopView == null) {
        missingId = "cardReturnTopView";
        break missing;
      }

      NewsCardPagerErrorView errorView = rootView.findViewById(R.id.errorView);
      if (errorView == null) {
        missingId = "errorView";
        break missing;
      }

      PullToRefreshRecyclerView pullRefreshRecyclerView = rootView.findViewById(R.id.pull_refresh_recycler_view);
      if (pullRefreshRecyclerView == null) {
        missingId = "pullRefreshRecyclerView";
        break missing;
      }

      return new PrireRaNewsCardViewLayoutMergeBinding(rootView, cardReturnTopView, errorView,
          pullRefreshRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
