/*
 * Shows a pre-built entry element from the page's entry-element cache inside a FrameLayout card.
 * On each bind, setNewsBean gives the entry a content position id if it has none and looks up the
 * cached element. When one exists, it moves the element's view into the container at the element's
 * expected height, records an exposure statistic, reports the show and relays the element out.
 * Whether or not an element was found, it then asks the cache to preload by channel position and
 * content id. onViewRecycled hides and empties the container, stamps the entry's recycled time and
 * hands the element back to the cache for a later bind.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.IEntryElement;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayManager;
import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.a.infostream.newscard.view.RecyclerViewAdapter;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.widget.ViewUtils;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;

public class CardsItemEntryPlaceHolder extends CardsItemBaseViewHolder {

    private static final String TAG = "CardsItemEntryPlaceHolder";
    private FrameLayout mRootView;

    private NewsEntry mNewsEntry;
    @Nullable
    private IEntryElement mIEntryElement;
    private TextSize mTitleTextSize;

    public CardsItemEntryPlaceHolder(Context context, View itemView, BitmapDisplayManager bitmapDisplayManager, boolean darkMdoe, PrireRaPage prireRaPage) {
        super(context, itemView, bitmapDisplayManager, darkMdoe, prireRaPage);
        mType = -22;
        mRootView = (FrameLayout) itemView.findViewById(R.id.entry_place);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> bitmapDisplayViews) {

    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, final int position) {
        mNewsEntry = (NewsEntry) newsBean;
        // A content position id of 0 means none has been assigned yet. The next id is taken from
        // the channel and stored on the entry, so later binds, the cache lookup and the preload
        // below all see the same value.
        if (mNewsEntry.getContentPosId() == 0) {
            mNewsEntry.setContentPosId(mMultiChannel.getNextTTContentId());
        }
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder setNewsBean " + mNewsEntry);
        // When this returns null, or an element without an inner element, nothing is attached. A
        // toast appears only when logcat logging is enabled.
        mIEntryElement = mPrireRaPage.getEntryElementCache().getEntryElement(mNewsEntry);
        if (mIEntryElement != null && mIEntryElement.getElement() != null) {
            // Zero marks the entry as on screen again. onViewRecycled replaces it with
            // elapsedRealtime when the card leaves.
            mNewsEntry.setRecycledTime(0);
            View adView = mIEntryElement.getView();
            //  从已经有的父布局移除
            ViewUtils.removeFromParent(adView);
            //  添加到容器中
            mRootView.setVisibility(View.VISIBLE);
            // Drops whatever view an earlier bind left in the container before this element's view
            // is added.
            mRootView.removeAllViews();
            // The height comes from the element instead of wrap_content, while the width fills the
            // container.
            int expectHeight = mIEntryElement.getExpectHeight(mContext);
            mRootView.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, expectHeight));

            RecyclerViewAdapter adapter = getAdapter();
            // Exposure is reported as visible only when the card view is both resumed and in the
            // foreground.
            boolean visible = adapter.getAbsCardView().isResume() && adapter.getAbsCardView().isForeground();
            InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(
                    mContext,
                    mMultiChannel,
                    "1.34.18",
                    mMultiChannel.getPositionId(), mMultiChannel.getId(), -1, mNewsEntry.getCpKey(), "", 5, mMultiChannel.getListADPlaceId(), String.valueOf(mNewsEntry.getDisplay()),
                    visible, mNewsEntry.getUseScene());

            mIEntryElement.reportShow();
            // mTitleTextSize stays null until setViewTextSize has run, so relayout sees whatever
            // size was last supplied.
            mIEntryElement.relayoutViews(mContext, itemView, adView, mTitleTextSize);
        } else {
            if (DebugLogUtil.isLogcatEnable()) {
                Toast.makeText(mContext, "没有入口填充", Toast.LENGTH_LONG).show();
            }
        }

        // Runs on every bind, including when no element was found.
        mPrireRaPage.getEntryElementCache().preload(mContext, mMultiChannel.getPositionId(), mNewsEntry.getContentPosId());
    }

    @Override
    public void setViewTextSize(PrireRaWidgetParams prireRaWidgetParams) {
        super.setViewTextSize(prireRaWidgetParams);
        // The stored size is not applied here; it reaches the element through relayoutViews on the
        // next setNewsBean.
        mTitleTextSize = prireRaWidgetParams.getTextSizeTitle();
    }

    @Override
    public void setTitleColor(int color) {
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        DebugLogUtil.d(TAG, "CardsItemEntryPlaceHolder onViewRecycled");
        mRootView.setVisibility(View.GONE);
        mRootView.removeAllViews();
        // Assumes setNewsBean has already run, since mNewsEntry is assigned only there.
        mNewsEntry.setRecycledTime(SystemClock.elapsedRealtime());
        if (mIEntryElement != null) {
            // mIEntryElement still holds the last lookup result; only a non-null element goes back
            // to the cache.
            mPrireRaPage.getEntryElementCache().recycleEntryElement(mNewsEntry, mIEntryElement);
        }
    }
}
