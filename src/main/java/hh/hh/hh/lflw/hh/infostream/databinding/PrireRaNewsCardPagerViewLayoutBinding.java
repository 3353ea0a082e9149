/*
 * Collects five views from a laid-out tree into typed, non-null fields. inflate attaches the
 * layout to the parent and then binds against the parent, so getRoot returns that parent; bind can
 * also be used directly on an existing tree. Views are found in a fixed order, and the instance is
 * built only if every one is found. The first missing one is reported by field name in a
 * NullPointerException.
 */
package hh.hh.hh.lflw.hh.infostream.databinding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.LinearLayout;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.MagicIndicator;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

public final class PrireRaNewsCardPagerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, so whatever class sits at this id is accepted; only its absence is an
   * error.
   */
  @NonNull
  public final View btnSetting;

  @NonNull
  public final NewsCardPagerErrorView loadFailContainer;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final LinearLayout viewPagerContainer;

  private PrireRaNewsCardPagerViewLayoutBinding(@NonNull View rootView,
      @NonNull View btnSetting, @NonNull NewsCardPagerErrorView loadFailContainer,
      @NonNull MagicIndicator magicIndicator, @NonNull LinearLayout tabLayout,
      @NonNull LinearLayout viewPagerContainer) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.loadFailContainer = loadFailContainer;
    this.magicIndicator = magicIndicator;
    this.tabLayout = tabLayout;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrireRaNewsCardPagerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards at run time what @NonNull only declares; the NullPointerException carries the message
    // "parent", and no inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached under parent because it is non-null; the returned view is
    // not used.
    inflater.inflate(R.layout.smart_info_news_card_pager_view_layout, parent);
    return PrireRaNewsCardPagerViewLayoutBinding.bind(parent);
  }

  @NonNull
  public static PrireRaNewsCardPagerViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one not found breaks out with its name.
    int id;
    String missingId;
    missingId: {
      id = R.id.btnSetting;
      missingId = "btnSetting";
      View btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      // Reported names are field names: a missing load_fail_container gives "Missing required view
      // with ID: loadFailContainer".
      id = R.id.load_fail_container;
      missingId = "loadFailContainer";
      NewsCardPagerErrorView loadFailContainer = rootView.findViewById(id);
      if (loadFailContainer == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      missingId = "magicIndicator";
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      missingId = "tabLayout";
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      missingId = "viewPagerContainer";
      LinearLayout viewPagerContainer = rootView.findViewById(id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      return new PrireRaNewsCardPagerViewLayoutBinding(rootView, btnSetting, loadFailContainer,
          magicIndicator, tabLayout, viewPagerContainer);
    }
    // Only the first failure is reported, since each lookup breaks out of the block as soon as it
    // finds null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
