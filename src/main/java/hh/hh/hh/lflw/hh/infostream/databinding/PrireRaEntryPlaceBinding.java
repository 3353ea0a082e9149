/*
 * Binds the smart_info_entry_place layout, whose FrameLayout root holds a single FrameLayout
 * child, entry_place. inflate builds the tree, and bind checks that the child exists before
 * wrapping both views.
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

public final class PrireRaEntryPlaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout entryPlace;

  private PrireRaEntryPlaceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout entryPlace) {
    this.rootView = rootView;
    this.entryPlace = entryPlace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and with no parent, so no container layout params are applied.
   */
  @NonNull
  public static PrireRaEntryPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrireRaEntryPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. It is added to explicitly, and a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.smart_info_entry_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrireRaEntryPlaceBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block. The name is fixed in the throw, so a
    // missing entry_place gives Missing required view with ID: entryPlace.
    FrameLayout entryPlace = rootView.findViewById(R.id.entry_place);
    if (entryPlace == null) {
      String missingId = "entryPlace";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a FrameLayout.
    return new PrireRaEntryPlaceBinding((FrameLayout) rootView, entryPlace);
  }
}
