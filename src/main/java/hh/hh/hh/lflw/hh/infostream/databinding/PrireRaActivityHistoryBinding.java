/*
 * Binds the history screen layout, rooted in a SwipeBackLayout, to its action bar, back and delete
 * buttons, error page, list, inner container and swipe-back view. It matches the favorites binding
 * except for the extra btnDelete lookup. inflate builds the view and defers to bind, which
 * validates every ID before the private constructor stores the references. Callers therefore never
 * see a partly filled instance; either all seven views are present or bind throws.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.PrireRaRecyclerView;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;
import hh.hh.hh.lflw.hh.infostream.widget.SwipeBackLayout;

public final class PrireRaActivityHistoryBinding implements ViewBinding {
  /**
   * Outer view returned by getRoot. It is different from rootView below, which is the inner
   * RelativeLayout tagged with the ID rootView.
   */
  @NonNull
  private final SwipeBackLayout root;

  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Extra button that distinguishes this layout. A history layout without it cannot be bound even
   * if every other view exists.
   */
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final NewsCardPagerErrorView errorPage;

  @NonNull
  public final PrireRaRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  private PrireRaActivityHistoryBinding(@NonNull SwipeBackLayout root,
      @NonNull FrameLayout actionBar, @NonNull ImageButton btnBack, @NonNull ImageButton btnDelete,
      @NonNull NewsCardPagerErrorView errorPage, @NonNull PrireRaRecyclerView recyclerView,
      @NonNull RelativeLayout rootView, @NonNull SwipeBackLayout swipeBackLayout) {
    this.root = root;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.errorPage = errorPage;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.swipeBackLayout = swipeBackLayout;
  }

  @Override
  @NonNull
  public SwipeBackLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrireRaActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is created detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching is done by addView
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.smart_info_activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each lookup stops the block on the first null, leaving missingId set to that view's ID name.
    // A layout missing errorPage, for instance, gets past actionBar, btnBack and btnDelete, then
    // throws naming errorPage without searching recyclerView, rootView or swipeBackLayout.
    missingId: {
      id = R.id.actionBar;
      FrameLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        missingId = "actionBar";
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        missingId = "btnBack";
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        missingId = "btnDelete";
        break missingId;
      }

      id = R.id.errorPage;
      NewsCardPagerErrorView errorPage = rootView.findViewById(id);
      if (errorPage == null) {
        missingId = "errorPage";
        break missingId;
      }

      id = R.id.recyclerView;
      PrireRaRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }

      id = R.id.rootView;
      RelativeLayout rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        missingId = "rootView";
        break missingId;
      }

      id = R.id.swipeBackLayout;
      SwipeBackLayout swipeBackLayout = rootView.findViewById(id);
      if (swipeBackLayout == null) {
        missingId = "swipeBackLayout";
        break missingId;
      }

      // The bound view must itself be a SwipeBackLayout for this cast to succeed.
      return new PrireRaActivityHistoryBinding((SwipeBackLayout) rootView, actionBar, btnBack,
          btnDelete, errorPage, recyclerView, rootView_, swipeBackLayout);
    }
    // Thrown only after a break. The successful path returns from inside the block and never
    // reaches this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
