/*
 * Inflates a layout into a container the caller supplies and binds three views beneath it: a
 * TextView, an error view and a FrameLayout container. The container doubles as the binding's
 * root, so getRoot returns exactly what the caller passed in.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public final class PrireRaTtNewsCardViewDramaBinding implements ViewBinding {
  /**
   * Not created here. It is the parent from inflate or the view handed to bind.
   */
  @NonNull
  private final View rootView;

  /**
   * Looked up first in bind, so when this view is absent no other lookup runs.
   */
  @NonNull
  public final TextView btnChasingDrama;

  @NonNull
  public final NewsCardPagerErrorView errorPage;

  @NonNull
  public final FrameLayout ttNewsCardCntr;

  private PrireRaTtNewsCardViewDramaBinding(@NonNull View rootView,
      @NonNull TextView btnChasingDrama, @NonNull NewsCardPagerErrorView errorPage,
      @NonNull FrameLayout ttNewsCardCntr) {
    this.rootView = rootView;
    this.btnChasingDrama = btnChasingDrama;
    this.errorPage = errorPage;
    this.ttNewsCardCntr = ttNewsCardCntr;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaTtNewsCardViewDramaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Catches a null that slipped past the annotation, which would otherwise reach the inflater
    // and then findViewById.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With no attach flag, a non-null parent means the views are attached, so each call adds
    // another copy of the layout's views to parent.
    inflater.inflate(R.layout.smart_info_tt_news_card_view_drama, parent);
    return bind(parent);
  }

  @NonNull
  public static PrireRaTtNewsCardViewDramaBinding bind(@NonNull View rootView) {
    String missingId;
    // Three lookups run in a fixed order. For example, if only errorPage is missing,
    // btnChasingDrama is found, errorPage fails, ttNewsCardCntr is never searched, and the message
    // ends in errorPage.
    missingId: {
      TextView btnChasingDrama = rootView.findViewById(R.id.btnChasingDrama);
      if (btnChasingDrama == null) {
        missingId = "btnChasingDrama";
        break missingId;
      }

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

      return new PrireRaTtNewsCardViewDramaBinding(rootView, btnChasingDrama, errorPage,
          ttNewsCardCntr);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
