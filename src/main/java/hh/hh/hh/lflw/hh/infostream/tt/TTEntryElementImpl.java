/*
 * Wraps one video card from the com.bytedance.sdk.dp content SDK as a feed entry element. The
 * content position id given to the constructor picks the card kind: -24, -14 and -1 are fixed
 * kinds, and a positive value is a custom card height in dp. loadEntryElement asks DPHolder for
 * that card and keeps the delivered IDPElement, unless destroy() has already run, in which case
 * the element is destroyed instead. Until a load succeeds, getView, refresh, reportShow and
 * destroy skip the SDK calls. relayoutViews then restyles the SDK view through its SDK view ids,
 * and two listener fields log SDK callbacks and send click, show and request stats tagged with the
 * posId and the content position id.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPVideoSingleCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.infostream.entity.IEntryElement;
import hh.hh.hh.lflw.hh.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.EntryElementCache;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;

import java.util.List;
import java.util.Map;

public class TTEntryElementImpl implements IEntryElement {
    private static final String TAG = "TTEntryElementImpl";
    /**
     * Null until a load succeeds in the onSuccess callback; every method that uses it checks for
     * null first.
     */
    private IDPElement mIDPElement;     // 视频Feed
    /**
     * Set by destroy(), even before any load. onSuccess reads it so that an element arriving after
     * destruction is destroyed rather than stored.
     */
    private boolean mIsDestroyed = false;
    /**
     * Read as a long in getExpectHeight and relayoutViews and as an int in loadEntryElement. Zero
     * and other negative values match no branch, so nothing loads, no relayout happens and the
     * expected height is WRAP_CONTENT.
     */
    private final long ttContentPosID;  // -24/-14/-1 选择卡片类型，正数为自定义卡片高度(dp)
    private NewsEntry ttNewsEntry;
    /**
     * Only stored and returned here. Its meaning is set by whoever calls setLastUseTime.
     */
    private long mLastUseTime;
    /**
     * Attached as "posId" to every stats event, and passed to InfoStreamManager when a card is
     * clicked.
     */
    private String mPosId;

    public TTEntryElementImpl(String posId, long ttContentPosID) {
        this.ttContentPosID = ttContentPosID;
        mPosId = posId;
    }

    @Override
    public void setNewsEntry(NewsEntry entry) {
        ttNewsEntry = entry;
    }

    @Override
    public NewsEntry getNewsEntry() {
        return ttNewsEntry;
    }

    @Override
    public Object getElement() {
        return mIDPElement;
    }

    @Override
    public void setLastUseTime(long useTime) {
        this.mLastUseTime = useTime;
    }

    @Override
    public long getLastUseTime() {
        return this.mLastUseTime;
    }

    @Override
    public void destroy() {
        mIsDestroyed = true;
        if (mIDPElement != null) {
            mIDPElement.destroy();
        }
    }

    private boolean isDestroyed() {
        return mIsDestroyed;
    }

    @Override
    public void refresh() {
        if (mIDPElement != null) {
            mIDPElement.refresh();
        }
    }

    @Override
    public void reportShow() {
        if (mIDPElement != null) {
            mIDPElement.reportShow();
        }
    }

    @Override
    public View getView() {
        // Returns null while no element has loaded, so callers must handle a missing view.
        return mIDPElement != null ? mIDPElement.getView() : null;
    }

    @Override
    public int getExpectHeight(Context ctx) {
        // Only the single-card kind reserves a fixed 240 dp, converted to pixels by
        // DeviceUtils.dp2px. The custom-height kind still returns WRAP_CONTENT, because its height
        // is passed to the SDK through cardHeight at load time.
        if (ttContentPosID == -1L) {
            return DeviceUtils.dp2px(ctx, 240);
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void relayoutViews(Context ctx, View entryItemView, View slotElementView, TextSize textSize) {
        // This branch covers the multi-video cards: small video (-24), horizontal video (-14) and
        // custom height (any positive value).
        if (ttContentPosID == -24L
                || ttContentPosID == -14L
                ||
                // 支持指定高度的视频
                ttContentPosID > 0) {
            // The item padding is cleared so the SDK card spans the whole item. Insets are then
            // added back as margins on the title row and the list.
            entryItemView.setPadding(0, 0, 0, 0);
            Resources resources = ctx.getResources();

            // Each SDK child is looked up by SDK id and null-checked, because a card kind may not
            // contain it. The cast requires the parent to give MarginLayoutParams; otherwise it
            // throws ClassCastException.
            View videoCardTitleView = slotElementView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_title_layout);
            if (videoCardTitleView != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoCardTitleView.getLayoutParams();
                lp.topMargin = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
                lp.leftMargin = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
                videoCardTitleView.setLayoutParams(lp);
            }

            // 隐藏不喜欢按钮
            View videoCardDislikeView = slotElementView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_dislike);
            if (videoCardDislikeView != null) {
                videoCardDislikeView.setVisibility(View.GONE);
            }

            View videoCardRv = slotElementView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_rv);
            if (videoCardRv != null) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) videoCardRv.getLayoutParams();
                // The list's bottom margin uses the same dimension as the title's top margin, so
                // the card has equal space above and below.
                lp.bottomMargin = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
                videoCardRv.setLayoutParams(lp);
            }

            View videoCardTitleTextView = slotElementView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_title_tv);
            // The instanceof test also excludes null, so a missing or non-text title view is
            // skipped.
            if (videoCardTitleTextView instanceof TextView) {
                TextView videoTitleTV = (TextView) videoCardTitleTextView;
                // The caller's text size is used only when both textSize and its size are set.
                // Otherwise the title falls back to the dimension resource, applied in px because
                // getDimensionPixelSize already returns pixels and the value must not be scaled
                // again.
                if (textSize != null && textSize.size != null) {
                    CommonUtils.setTextSize(videoTitleTV, textSize);
                } else {
                    videoTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.smart_info_card_item_title_text_size));
                }
            }

        } else if (-1L == ttContentPosID) {
            // 单个视频卡片
            entryItemView.setPadding(0, 0, 0, 0);
            Resources resources = ctx.getResources();
            // Unlike the multi-video branch, the single card is inset by padding on the item view
            // itself, using the same top/bottom and start/end dimensions.
            int paddingTopOrBottom = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
            int paddingStartOrEnd = resources.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
            entryItemView.setPadding(paddingStartOrEnd, paddingTopOrBottom, paddingStartOrEnd, paddingTopOrBottom);

            View videoTitleView = slotElementView.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_single_card_news_title);
            if (videoTitleView instanceof TextView) {
                TextView videoTitleTV = (TextView) videoTitleView;
                // The fixed label is written only when the SDK left the title empty, so any
                // SDK-supplied title is kept.
                if (TextUtils.isEmpty(videoTitleTV.getText())) {
                    videoTitleTV.setText("精彩小视频>");
                }

                if (textSize != null && textSize.size != null) {
                    CommonUtils.setTextSize(videoTitleTV, textSize);
                } else {
                    videoTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.smart_info_card_item_title_text_size));
                }
            }
        }
    }

    /**
     * The load is asynchronous and the result arrives only through the Callback. For a card kind
     * that matches no case, neither the callback nor cb is ever invoked. cb may be null.
     */
    @Override
    public void loadEntryElement(Context ctx, EntryElementCache.LoadEntryCallback cb) {
        IDPWidgetFactory.Callback callback = new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int i, String s) {
                // The SDK error code and message are passed through unchanged.
                if (cb != null) {
                    cb.onError(i, s);
                }
            }

            @Override
            public void onSuccess(final IDPElement idpElement) {
                // The caller's callback hears first, with the element, before this wrapper decides
                // to keep or destroy it.
                if (cb != null) {
                    cb.onSuccess(idpElement);
                }
                // A null element is passed to cb but otherwise ignored, so mIDPElement keeps its
                // previous value.
                if (idpElement != null) {
                    if (!isDestroyed()) {
                        mIDPElement = idpElement;
                    } else {
                        idpElement.destroy();
                    }
                }
            }
        };
        // The narrowing cast is needed because a switch cannot take a long. Positive values are
        // treated as dp heights in the default branch.
        int ttContentPosId = (int) ttContentPosID;
        switch (ttContentPosId) {
            // The -24 and -14 kinds, and custom heights, share mIDPVideoCardListenerImpl. The -1
            // kind uses mIDPVideoSingleCardListenerImpl.
            case -24:
                // 小视频卡片
                DPHolder.getInstance().loadSmallVideoCard(DPWidgetVideoCardParams.obtain()
                        .hideTitle(false)
                        .listener(mIDPVideoCardListenerImpl), callback);
                break;
            case -14:
                // 横版视频卡片
                DPHolder.getInstance().loadVideoCard(DPWidgetVideoCardParams.obtain()
                        .hideTitle(false)
                        .listener(mIDPVideoCardListenerImpl), callback);
                break;
            case -1:
                // 单个视频卡片
                DPHolder.getInstance().loadVideoSingleCard4News(DPWidgetVideoSingleCardParams.obtain()
                        .hidePlay(false)
                        .hideTitle(false)
                        .hideBottomInfo(false)
                        .listener(mIDPVideoSingleCardListenerImpl), callback);
                break;

            // 正数：加载指定高度(dp)的视频卡片
            default:
                // For example, 300 requests a custom card whose height is dp2px(ctx, 300) pixels.
                // Zero and negative ids other than the three cases load nothing.
                if (ttContentPosId > 0) {
                    DPHolder.getInstance().loadCustomVideoCard(DPWidgetVideoCardParams.obtain()
                                    .hideTitle(false)
                                    .cardHeight(DeviceUtils.dp2px(ctx, ttContentPosId))
                                    .listener(mIDPVideoCardListenerImpl), callback);
                }
                break;
        }
    }

    /**
     * Callbacks for the multi-video card kinds. Each override calls the base listener first, then
     * logs with the content position id, and a few also send stats. The outer fields are read when
     * each callback runs.
     */
    private IDPVideoCardListener mIDPVideoCardListenerImpl = new IDPVideoCardListener() {

        @Override
        public void onDPItemClick(Map<String, Object> map) {
            super.onDPItemClick(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPItemClick id:" + ttContentPosID + ", " + map);

            // A click marks this posId as having jumped to another page before the click event is
            // recorded.
            InfoStreamManager.getInstance().setIsJumpOtherPage(mPosId, true);
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_click", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID));
        }

        @Override
        public void onDPLSwipeEnter() {
            super.onDPLSwipeEnter();
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPLSwipeEnter id:" + ttContentPosID);
        }

        @Override
        public void onDPClientShow(@Nullable Map<String, Object> map) {
            super.onDPClientShow(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClientShow id:" + ttContentPosID + ", " + map);

            // A show reported by the SDK is recorded as a show event for this posId and content
            // position id.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_show", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID));
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRefreshFinish id:" + ttContentPosID);
        }

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPPageChange id:" + ttContentPosID + ", " + i);
        }

        @Override
        public void onDPPageChange(int position, Map<String, Object> map) {
            super.onDPPageChange(position, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPPageChange id:" + ttContentPosID + ", " + position + ", " + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            super.onDPVideoPlay(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoPlay id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            super.onDPVideoPause(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoPause id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            super.onDPVideoContinue(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoContinue id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoCompletion id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoOver id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClose id:" + ttContentPosID);
        }

        // This one-argument overload only defers to the base listener and logs nothing. The
        // two-argument overload below does the logging.
        @Override
        public void onDPReportResult(boolean b) {
            super.onDPReportResult(b);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPReportResult id:" + ttContentPosID + ", " + b + ", " + map);
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRequestStart id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
            super.onDPRequestFail(i, s, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRequestFail id:" + ttContentPosID + ", " + i + ", " + s + ", " + map);
            // Failure and success share the request event name and differ only in "ret": "0" here,
            // "1" on success.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_req", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID).append("ret", "0"));
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            super.onDPRequestSuccess(list);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRequestSuccess id:" + ttContentPosID + ", " + list);
            // Success is recorded with "ret" = "1", pairing with the failure event above.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_req", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID).append("ret", "1"));
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            super.onDPClickAvatar(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickAvatar id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            super.onDPClickAuthorName(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickAuthorName id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            super.onDPClickComment(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickComment id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPClickLike(boolean b, Map<String, Object> map) {
            super.onDPClickLike(b, map);
            // The boolean argument is not included in this log line; only the map is.
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickLike id:" + ttContentPosID + ", " + map);
        }
    };

    /**
     * Callbacks for the -1 single-card kind. They mirror the card listener, except that the click
     * arrives as onDPClick. Log lines keep the "IDPVideoCardListener" prefix, so only the id tells
     * the two listeners apart in logs.
     */
    private IDPVideoSingleCardListener mIDPVideoSingleCardListenerImpl = new IDPVideoSingleCardListener() {
        @Override
        public void onDPClick(Map<String, Object> map) {
            super.onDPClick(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClick id:" + ttContentPosID + ", " + map);

            // A click behaves as in the card listener: this posId is marked as having jumped to
            // another page, and a click event is recorded.
            InfoStreamManager.getInstance().setIsJumpOtherPage(mPosId, true);
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_click", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID));
        }

        @Override
        public void onDPClientShow(@Nullable Map<String, Object> map) {
            super.onDPClientShow(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClientShow id:" + ttContentPosID + ", " + map);

            // The show event uses the same name and fields as the card listener, so stats do not
            // show which card kind was displayed beyond contentPosId.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_show", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID));
        }

        @Override
        public void onDPRefreshFinish() {
            super.onDPRefreshFinish();
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRefreshFinish id:" + ttContentPosID);
        }

        @Override
        public void onDPPageChange(int i) {
            super.onDPPageChange(i);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPPageChange id:" + ttContentPosID + ", " + i);
        }

        @Override
        public void onDPPageChange(int position, Map<String, Object> map) {
            super.onDPPageChange(position, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPPageChange id:" + ttContentPosID + ", " + position + ", " + map);
        }

        @Override
        public void onDPVideoPlay(Map<String, Object> map) {
            super.onDPVideoPlay(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoPlay id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPVideoPause(Map<String, Object> map) {
            super.onDPVideoPause(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoPause id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPVideoContinue(Map<String, Object> map) {
            super.onDPVideoContinue(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoContinue id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPVideoCompletion(Map<String, Object> map) {
            super.onDPVideoCompletion(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoCompletion id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPVideoOver(Map<String, Object> map) {
            super.onDPVideoOver(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPVideoOver id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPClose() {
            super.onDPClose();
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClose id:" + ttContentPosID);
        }

        @Override
        public void onDPReportResult(boolean b) {
            // This overload only defers to the base listener and logs nothing.
            super.onDPReportResult(b);
        }

        @Override
        public void onDPReportResult(boolean b, Map<String, Object> map) {
            super.onDPReportResult(b, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPReportResult id:" + ttContentPosID + ", " + b + ", " + map);
        }

        @Override
        public void onDPRequestStart(@Nullable Map<String, Object> map) {
            super.onDPRequestStart(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRequestStart id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
            super.onDPRequestFail(i, s, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRequestFail id:" + ttContentPosID + ", " + i + ", " + s + ", " + map);
            // A failed request is recorded with "ret" = "0", under the same event name as a
            // success.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_req", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID).append("ret", "0"));
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            super.onDPRequestSuccess(list);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRequestSuccess id:" + ttContentPosID + ", " + list);
            // A successful request is recorded with "ret" = "1", pairing with the failure event
            // above.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_req", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID).append("ret", "1"));
        }

        @Override
        public void onDPClickAvatar(Map<String, Object> map) {
            super.onDPClickAvatar(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickAvatar id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPClickAuthorName(Map<String, Object> map) {
            super.onDPClickAuthorName(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickAuthorName id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPClickComment(Map<String, Object> map) {
            super.onDPClickComment(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickComment id:" + ttContentPosID + ", " + map);
        }

        @Override
        public void onDPClickLike(boolean b, Map<String, Object> map) {
            super.onDPClickLike(b, map);
            // As in the card listener, the like flag is not logged; only the map is.
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickLike id:" + ttContentPosID + ", " + map);
        }
    };
}
