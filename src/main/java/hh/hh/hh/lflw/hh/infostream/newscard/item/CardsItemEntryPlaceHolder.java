/*
 * Fills a list row with a view taken from the page's entry-element cache, rather than with card
 * content of its own. On bind, it gives the entry a content position id if it has none and asks
 * the cache for an element. On a hit it moves that element's view into the row's frame, records an
 * exposure and a show, and relays the view out with the title size kept by setViewTextSize. Every
 * bind ends by asking the cache to preload for the channel and this entry's position, whether or
 * not an element was found. Recycling hides and empties the frame, stamps the entry's recycled
 * time and hands the element back to the cache.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.IEntryElement;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.newscard.view.RecyclerViewAdapter;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.widget.ViewUtils;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private static final String TAG = "CardsItemEntryPlaceHolder";

    private FrameLayout mRootView;
    /**
     * Set only by setViewTextSize and passed to relayoutViews, so it stays null until that method
     * has run.
     */
    private TextSize mTitleTextSize;

    private NewsEntry mNewsEntry;

    /**
     * Holds the element from the last cache lookup even when it had no inner element, so
     * onViewRecycled returns any non-null wrapper to the cache.
     */
    @Nullable
    private IEntryElement mIEntryElement;

    public CardsItemEntryPlaceHolder(Context context,
                                     View rootView,
                                     BitmapDisplayManager imgManager,
                                     boolean darkMode,
                                     PrireRaPage prireRaPage) {
        super(context, rootView, imgManager, darkMode, prireRaPage);

        mType = -22;

        mRootView = rootView.findViewById(R.id.entry_place);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> mImageViews) {
        // do nothing!
    }

    @Override
    public void setTitleColor(int color) {
        // do nothing!
    }

    @Override
    public void setViewTextSize(PrireRaWidgetParams param) {
        super.setViewTextSize(param);

        mTitleTextSize = param.getTextSizeTitle();
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        // The cast throws ClassCastException if anything other than a NewsEntry is bound to this
        // holder.
        NewsEntry newsEntry = (NewsEntry) newsBean;
        mNewsEntry = newsEntry;

        //设置内容Id
        if (newsEntry.getContentPosId() == 0) {
            newsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }

        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + newsEntry);

        mIEntryElement = mPrireRaPage.getEntryElementCache().getEntryElement(newsEntry);
        // Both the wrapper and its inner element must be present; otherwise nothing is added to
        // the frame, and with logcat enabled a long toast is shown.
        if (mIEntryElement != null && mIEntryElement.getElement() != null) {
            // Zero clears the timestamp that onViewRecycled set when this entry's row was last
            // recycled.
            newsEntry.setRecycledTime(0);

            View contentRoot = mIEntryElement.getView();
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that still has one, so the cached view is detached from wherever it last sat.
            ViewUtils.removeFromParent(contentRoot);

            mRootView.setVisibility(View.VISIBLE);
            mRootView.removeAllViews();

            // Full width, with the height the element reports for this context.
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIEntryElement.getExpectHeight(mContext));
            mRootView.addView(contentRoot, fp);
            RecyclerViewAdapter adapter = getAdapter();
            // The exposure counts as visible only when the card view is both resumed and in the
            // foreground.
            boolean isVisible = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();

            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
                    "hh.hh.hh.lflw.hh.infostream.BuildConfig.VERSION_NAME", mMultiChannel.getPositionId(), mMultiChannel.getId(),
                    -1, newsEntry.getCpKey(), "",
                    5, mMultiChannel.getListADPlaceId(),
                    String.valueOf(newsEntry.getDisplay()), isVisible, newsEntry.getUseScene());
            mIEntryElement.reportShow();

            mIEntryElement.relayoutViews(mContext, itemView, contentRoot, mTitleTextSize);
        } else {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        }

        // Runs after both branches, so the cache is asked to preload even after a miss.
        mPrireRaPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), newsEntry.getContentPosId());
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();

        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");

        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        // Uses elapsed realtime, so the stamp is not moved by wall-clock changes.
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());

        if (mIEntryElement != null) {
            mPrireRaPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }
}
