/*
 * Wraps the view tree of the smart_info_activity_custom_detail layout, whose root is a
 * SwipeBackLayout. It keeps references to a back control, a content frame and a SwipeBackLayout
 * found by id. inflate creates the tree and delegates to bind. bind resolves the three ids once
 * and returns a holder, or throws naming the first missing one. Callers get the top-level view
 * through getRoot.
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
import hh.hh.hh.lflw.hh.infostream.widget.SwipeBackLayout;

public final class PrireRaActivityCustomDetailBinding implements ViewBinding {
  /**
   * The layout root. bind casts the passed view to SwipeBackLayout, so passing any other root type
   * throws ClassCastException.
   */
  @NonNull
  private final SwipeBackLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this id,
   * and callers get only View methods.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final FrameLayout contentView;

  /**
   * findViewById also matches the view it is called on. If the root carries the swipeBackLayout
   * id, this field and getRoot return the same object.
   */
  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  private PrireRaActivityCustomDetailBinding(@NonNull SwipeBackLayout rootView,
      @NonNull View btnBack, @NonNull FrameLayout contentView,
      @NonNull SwipeBackLayout swipeBackLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contentView = contentView;
    this.swipeBackLayout = swipeBackLayout;
  }

  @Override
  @NonNull
  public SwipeBackLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaActivityCustomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaActivityCustomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the view parent-derived layout params. When
    // attachToParent is true the view is added manually, and parent must be non-null.
    View root = inflater.inflate(R.layout.smart_info_activity_custom_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaActivityCustomDetailBinding bind(@NonNull View rootView) {
    // Holds the name of the view being looked up, reported if it is missing.
    String missingId;
    // Each step records the name before searching, so a break reports the right view. For example,
    // if btnBack exists but contentView does not, the message ends with "contentView".
    missingId: {
      missingId = "btnBack";
      View btnBack = rootView.findViewById(R.id.btnBack);
      if (btnBack == null) {
        break missingId;
      }

      missingId = "contentView";
      FrameLayout contentView = rootView.findViewById(R.id.contentView);
      if (contentView == null) {
        break missingId;
      }

      missingId = "swipeBackLayout";
      SwipeBackLayout swipeBackLayout = rootView.findViewById(R.id.swipeBackLayout);
      if (swipeBackLayout == null) {
        break missingId;
      }

      return new PrireRaActivityCustomDetailBinding((SwipeBackLayout) rootView, btnBack,
          contentView, swipeBackLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
