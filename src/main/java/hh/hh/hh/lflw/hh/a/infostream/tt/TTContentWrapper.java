/*
 * Base for widgets that put SDK content into a news card. The constructor pulls the channel, error
 * view, container and page from the card view. Subclasses attach their content in
 * initDPWidgetFragment and free it in onDestroy, and the base keeps a per-key click counter for
 * them.
 */
package hh.hh.hh.lflw.hh.a.infostream.tt;

import android.app.Activity;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;

import java.util.HashMap;
import java.util.Map;

public abstract class TTContentWrapper {

    protected final PrireRaPage mPrireRaPage;

    protected boolean mIsFragmentAdded;

    protected Activity mActivity;

    protected TTNewsCardView mNewsCardView;
    protected ChannelBean mChannel;
    protected NewsCardPagerErrorView mErrorView;
    protected FrameLayout mContentCntr;

    private HashMap<String, Integer> mDramaAdClickCount = new HashMap<>();

    public TTContentWrapper(Activity activity, TTNewsCardView newsCardView) {
        mActivity = activity;
        mChannel = newsCardView.getChannelBean();
        mNewsCardView = newsCardView;
        mErrorView = newsCardView.getErrorView();
        mContentCntr = newsCardView.getContentCntr();
        mPrireRaPage = newsCardView.getPrireRaPage();
    }

    public void initDPWidgetFragment(Activity activity) {
        mIsFragmentAdded = true;
    }

    /**
     * return true if handled.
     */
    public abstract boolean onBackPressed();

    public void show(boolean isForegrond) {

    }

    public void hide() {

    }

    public abstract void onDestroy();

    public boolean isFragmentAdded() {
        return mIsFragmentAdded;
    }

    /**
     * Returns null only for a null map; a missing key or null value gives the string "null"
     * through String.valueOf.
     */
    public static String getValue(Map<String, Object> map, String key) {
        if (map != null) {
            Object obj = map.get(key);
            return String.valueOf(obj);
        }
        return null;
    }

    protected int getClickCount(String key) {
        Integer c = mDramaAdClickCount.get(key);
        if (c != null) {
            return c.intValue();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the stored count rather than adding to it, so callers pass the new total, for
     * example getClickCount(k) + 1; a null key is ignored, and getClickCount keeps returning 0 for
     * it.
     */
    protected void addClickCount(String key, int count) {
        if (key != null) {
            mDramaAdClickCount.put(key, count);
        }
    }
}
