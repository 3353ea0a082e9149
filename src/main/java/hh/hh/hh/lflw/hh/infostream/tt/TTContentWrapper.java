/*
 * Base for content views hosted in a TTNewsCardView. The constructor takes the channel, error
 * view, content container and page from the card view, and subclasses then build their widget into
 * that container in initDPWidgetFragment, which in the base only sets the added flag. The class
 * also keeps per-key click counts for subclasses and a helper that reads map values as strings.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

import android.app.Activity;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.newscard.view.TTNewsCardView;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.util.HashMap;
import java.util.Map;

public abstract class TTContentWrapper {
    protected ChannelBean mChannel;
    protected Activity mActivity;
    protected TTNewsCardView mNewsCardView;
    protected NewsCardPagerErrorView mErrorView;
    protected FrameLayout mContentCntr;
    /**
     * Per-key counts, written only through addClickCount and read through getClickCount.
     */
    private HashMap<String, Integer> mDramaAdClickCount = new HashMap<>();
    protected boolean mIsFragmentAdded;
    protected final PrireRaPage mPrireRaPage;

    public TTContentWrapper(Activity activity, TTNewsCardView newsCardView) {
        this.mActivity = activity;
        this.mChannel = newsCardView.getChannelBean();
        this.mNewsCardView = newsCardView;
        this.mErrorView = newsCardView.getErrorView();
        this.mContentCntr = newsCardView.getContentCntr();
        mPrireRaPage = newsCardView.getPrireRaPage();
    }

    /**
     * Subclasses override this to attach their content and must call super so isFragmentAdded
     * returns true.
     */
    public void initDPWidgetFragment(Activity activity) {
        this.mIsFragmentAdded = true;
    }

    public void show(boolean isAdded) {
    }

    public void hide() {

    }

    public boolean isFragmentAdded() {
        return mIsFragmentAdded;
    }

    public abstract boolean onBackPressed();

    public abstract void onDestroy();

    /**
     * Returns null only for a null map; a missing key or a null value gives the string "null",
     * because String.valueOf(Object) turns null into "null".
     */
    public static String getValue(Map<String, Object> map, String key) {
        if (map != null) {
            Object val = map.get(key);
            return String.valueOf(val);
        }
        return null;
    }

    /**
     * A key never stored, including null, counts as 0.
     */
    protected int getClickCount(String key) {
        Integer count = mDramaAdClickCount.get(key);
        return count != null ? count : 0;
    }

    /**
     * Stores count as given, replacing any earlier value rather than adding to it; a null key is
     * ignored.
     */
    protected void addClickCount(String key, int count) {
        if (key != null) {
            mDramaAdClickCount.put(key, count);
        }
    }
}
