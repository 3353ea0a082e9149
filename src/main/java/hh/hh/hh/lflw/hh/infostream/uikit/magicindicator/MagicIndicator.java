/*
 * A FrameLayout that holds one IPagerNavigator and forwards the three ViewPager page callbacks to
 * it; callbacks that arrive while no navigator is set are dropped. Swapping navigators detaches
 * the old one and clears the child views. If the new navigator is a View, it is then added filling
 * the container, and only after that is it told it is attached.
 */
package hh.hh.hh.lflw.hh.infostream.uikit.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.uikit.magicindicator.abs.IPagerNavigator;

/**
 * 整个框架的入口，核心
 * <p/>
 * 本身只是导航器（{@link IPagerNavigator}）的容器：持有一个导航器，把 ViewPager 的翻页回调转给它。
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    /**
     * 设置导航器，导航器本身是View时铺满本容器
     */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again is a no-op, so it is not detached and reattached.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        // Runs even when the new navigator is null, so passing null leaves the container empty
        // with nothing attached.
        removeAllViews();
        if (mNavigator == null) {
            return;
        }
        if (mNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) mNavigator, lp);
        }
        // Called after addView, so a View navigator is already in the hierarchy when it is
        // notified.
        mNavigator.onAttachToMagicIndicator();
    }
}
