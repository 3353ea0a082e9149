/*
 * Attaches the default refresh header layout into a required parent and binds its ProgressBar and
 * TextView, with the parent as the root. inflate adds the content to the parent and calls bind on
 * it. bind throws naming the first of the two views it cannot find.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.ProgressBar;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

public final class PrireRaRefreshHeaderDefaultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This field shares its ID with the animated header's Lottie view but is typed ProgressBar. The
   * view found under that ID must be a ProgressBar, or assigning the findViewById result throws
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar headerProgressbar;

  @NonNull
  public final TextView headerText;

  private PrireRaRefreshHeaderDefaultBinding(@NonNull View rootView,
      @NonNull ProgressBar headerProgressbar, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerProgressbar = headerProgressbar;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaRefreshHeaderDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException with the message "parent" before
    // inflation, since the content is always added into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.smart_info_refresh_header_default, parent);
    // Binding the parent means both lookups scan all of its children, not only the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static PrireRaRefreshHeaderDefaultBinding bind(@NonNull View rootView) {
    String missingId;
    // If headerProgressbar is missing, the block breaks at once and headerText is never looked up,
    // so the message names only the progress bar.
    missing: {
      ProgressBar headerProgressbar = rootView.findViewById(R.id.header_progressbar);
      if (headerProgressbar == null) {
        missingId = "headerProgressbar";
        break missing;
      }

      TextView headerText = rootView.findViewById(R.id.header_text);
      if (headerText == null) {
        missingId = "headerText";
        break missing;
      }

      return new PrireRaRefreshHeaderDefaultBinding(rootView, headerProgressbar, headerText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
