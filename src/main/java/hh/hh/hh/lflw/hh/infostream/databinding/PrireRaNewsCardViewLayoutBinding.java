/*
 * Inflates or wraps the news card layout and turns its four required child views into final
 * fields, with a NewsCardView as the root. Both inflate overloads hand the new root to bind. bind
 * looks up each child by ID in a fixed order and either builds the holder or throws, naming the
 * first view it could not find. The private constructor sets the fields once, so callers can only
 * get the views through a binding returned by inflate or bind.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.NewsCardView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.PullToRefreshRecyclerView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.ReturnTopView;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public final class PrireRaNewsCardViewLayoutBinding implements ViewBinding {
  @NonNull
  private final NewsCardView rootView;

  @NonNull
  public final ReturnTopView cardReturnTopView;

  @NonNull
  public final NewsCardPagerErrorView errorView;

  @NonNull
  public final NewsCardView newsCardView;

  @NonNull
  public final PullToRefreshRecyclerView pullRefreshRecyclerView;

  private PrireRaNewsCardViewLayoutBinding(@NonNull NewsCardView rootView,
      @NonNull ReturnTopView cardReturnTopView, @NonNull NewsCardPagerErrorView errorView,
      @NonNull NewsCardView newsCardView,
      @NonNull PullToRefreshRecyclerView pullRefreshRecyclerView) {
    this.rootView = rootView;
    this.cardReturnTopView = cardReturnTopView;
    this.errorView = errorView;
    this.newsCardView = newsCardView;
    this.pullRefreshRecyclerView = pullRefreshRecyclerView;
  }

  @Override
  @NonNull
  public NewsCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaNewsCardViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params taken from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaNewsCardViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets it build layout params for the
    // root from the parent. The attach step is left to the lines below. When attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.smart_info_news_card_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaNewsCardViewLayoutBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup records a field name and breaks out of this labelled block to the throw
    // at the end. Only the first missing view in lookup order is reported. For example, if both
    // errorView and newsCardView are absent, the message ends with "errorView".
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

      // findViewById also tests the view it is called on, so this field can be the same object as
      // the root when the root carries this ID.
      NewsCardView newsCardView = rootView.findViewById(R.id.news_card_view);
      if (newsCardView == null) {
        missingId = "newsCardView";
        break missing;
      }

      PullToRefreshRecyclerView pullRefreshRecyclerView = rootView.findViewById(R.id.pull_refresh_recycler_view);
      if (pullRefreshRecyclerView == null) {
        missingId = "pullRefreshRecyclerView";
        break missing;
      }

      // The cast throws ClassCastException if bind is given a root that is not a NewsCardView.
      return new PrireRaNewsCardViewLayoutBinding((NewsCardView) rootView, cardReturnTopView,
          errorView, newsCardView, pullRefreshRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
