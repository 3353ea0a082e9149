/*
 * Attaches the pull-to-refresh list layout into a required parent, then binds the list and the
 * refresh count hint found under it, with the parent serving as the root. inflate adds the
 * layout's content to the parent and calls bind on that parent. bind throws naming the first of
 * the two views it cannot find.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.HeaderHintViewContainer;
import hh.hh.hh.lflw.hh.infostream.newscard.view.PrireRaRecyclerView;

public final class PrireRaPulltorefreshRecyclerviewBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PrireRaRecyclerView list;

  @NonNull
  public final HeaderHintViewContainer refreshCountHint;

  private PrireRaPulltorefreshRecyclerviewBinding(@NonNull View rootView,
      @NonNull PrireRaRecyclerView list, @NonNull HeaderHintViewContainer refreshCountHint) {
    this.rootView = rootView;
    this.list = list;
    this.refreshCountHint = refreshCountHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaPulltorefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message "parent"
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.smart_info_pulltorefresh_recyclerview, parent);
    // bind runs on the parent, so the lookups scan the parent's whole subtree, including children
    // added before this call.
    return bind(parent);
  }

  @NonNull
  public static PrireRaPulltorefreshRecyclerviewBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      // The list is found by the platform ID android.R.id.list, not an app-defined ID, so the
      // layout's list view must carry that ID.
      PrireRaRecyclerView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        missingId = "list";
        break missing;
      }

      HeaderHintViewContainer refreshCountHint = rootView.findViewById(R.id.refresh_count_hint);
      if (refreshCountHint == null) {
        missingId = "refreshCountHint";
        break missing;
      }

      // Nothing is cast here, so any view type is accepted as the root.
      return new PrireRaPulltorefreshRecyclerviewBinding(rootView, list, refreshCountHint);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
