/*
 * Attaches a layout holding an error view and a FrameLayout container into a supplied parent, then
 * binds those two views with the parent as root. inflate must run before bind when the parent
 * starts empty, since bind only finds views already present.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public final class PrireRaTtNewsCardViewBinding implements ViewBinding {
  /**
   * Either the parent given to inflate or the view given to bind. Nothing is cast, so any View
   * type works as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NewsCardPagerErrorView errorPage;

  @NonNull
  public final FrameLayout ttNewsCardCntr;

  private PrireRaTtNewsCardViewBinding(@NonNull View rootView,
      @NonNull NewsCardPagerErrorView errorPage, @NonNull FrameLayout ttNewsCardCntr) {
    this.rootView = rootView;
    this.errorPage = errorPage;
    this.ttNewsCardCntr = ttNewsCardCntr;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaTtNewsCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null up front with the message "parent" instead of failing later inside the
    // lookups.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.smart_info_tt_news_card_view, parent);
    // With a non-null parent the inflater attaches and returns parent itself, so binding parent
    // searches the tree that now holds the new views.
    return bind(parent);
  }

  @NonNull
  public static PrireRaTtNewsCardViewBinding bind(@NonNull View rootView) {
    String missingId;
    // errorPage is checked before ttNewsCardCntr, and only the first missing ID is reported.
    missingId: {
      NewsCardPagerErrorView errorPage = rootView.findViewById(R.id.errorPage);
      if (errorPage == null) {
        missingId = "errorPage";
        break missingId;
      }

      FrameLayout ttNewsCardCntr = rootView.findViewById(R.id.ttNewsCardCntr);
      if (ttNewsCardCntr == null) {
        missingId = "ttNewsCardCntr";
        break missingId;
      }

      return new PrireRaTtNewsCardViewBinding(rootView, errorPage, ttNewsCardCntr);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
