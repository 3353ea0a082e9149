/*
 * Wraps the view tree of the smart_info_activity_custom_detail_content layout: an outer
 * FrameLayout holding a custom recycler view, an inner FrameLayout with id rootView, and a second
 * frame container. inflate creates the tree from the resource and delegates to bind. bind finds
 * each child once and constructs the holder only if all three exist. If one is missing it throws a
 * NullPointerException naming the first view it could not find.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.newscard.view.PrireRaRecyclerView;

public final class PrireRaActivityCustomDetailContentBinding implements ViewBinding {
  /**
   * The outer view returned by getRoot. It is kept apart from the public rootView field, which is
   * the child found by the rootView id.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final PrireRaRecyclerView recyclerView;

  /**
   * findViewById also matches the view it is called on. If the outer frame carries the rootView
   * id, this field equals rootLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout vgBottomFloatAd;

  private PrireRaActivityCustomDetailContentBinding(@NonNull FrameLayout rootLayout,
      @NonNull PrireRaRecyclerView recyclerView, @NonNull FrameLayout rootView,
      @NonNull FrameLayout vgBottomFloatAd) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.vgBottomFloatAd = vgBottomFloatAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PrireRaActivityCustomDetailContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaActivityCustomDetailContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the view parent-derived layout params. Attaching
    // happens below only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.smart_info_activity_custom_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaActivityCustomDetailContentBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Searches stop at the first miss. For example, if recyclerView and rootView are found but
    // vgBottomFloatAd is not, the message ends with "vgBottomFloatAd".
    missingId: {
      missingId = "recyclerView";
      PrireRaRecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "rootView";
      FrameLayout rootView2 = rootView.findViewById(R.id.rootView);
      if (rootView2 == null) {
        break missingId;
      }

      missingId = "vgBottomFloatAd";
      FrameLayout vgBottomFloatAd = rootView.findViewById(R.id.vgBottomFloatAd);
      if (vgBottomFloatAd == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout and throws ClassCastException otherwise.
      // The arguments follow the constructor's parameter order.
      return new PrireRaActivityCustomDetailContentBinding((FrameLayout) rootView, recyclerView,
          rootView2, vgBottomFloatAd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
