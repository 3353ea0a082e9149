/*
 * Wraps one video card from the DP content SDK as an info-stream entry element, choosing the kind
 * of card from a numeric content position id. loadEntryElement asks DPHolder for the matching card
 * and keeps the IDPElement it returns; refresh, reportShow, getView and destroy then forward to
 * that element, and until a load succeeds they do nothing or return null. relayoutViews restyles
 * the SDK's inflated views to fit the stream's padding and title size. Two listener objects turn
 * SDK clicks, shows and request results into stats events tagged with both position ids. destroy
 * may run before the asynchronous load returns, so a destroyed flag decides whether a late element
 * is kept or released.
 */
package hh.hh.hh.lflw.hh.a.infostream.tt;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPVideoSingleCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DeviceUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.IEntryElement;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.a.infostream.entity.TextSize;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.EntryElementCache;
import hh.hh.hh.lflw.hh.a.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.a.infostream.stats.StatsAgent;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.List;
import java.util.Map;

/**
 * One instance stands for one card slot; the element it holds is created lazily by
 * loadEntryElement and released by destroy.
 */
public class TTEntryElementImpl implements IEntryElement {

    private static final String TAG = "TTEntryElementImpl";
    /**
     * Picks the card kind. -1 is the single video card, -14 and -24 are the two list card kinds,
     * and a positive value is a custom card whose height in dp is this number. Any other value
     * makes loadEntryElement request nothing, so the element stays null.
     */
    private final long ttContentPosID;
    private NewsEntry ttNewsEntry;
    /**
     * Null until a load succeeds on an instance that has not been destroyed, which is why every
     * forwarding method checks it first.
     */
    private IDPElement mIDPElement;
    /**
     * The stream position key. It is sent with every stats event and passed to InfoStreamManager
     * when the user clicks through.
     */
    private String mPosId;
    /**
     * Only stored and returned here; callers set it, and this class never reads it itself.
     */
    private long mLastUseTime;
    /**
     * Set by destroy and never cleared, so once destroyed an instance never adopts an element that
     * arrives later.
     */
    private boolean mIsDestroyed = false;

    public TTEntryElementImpl(String posId, long pos) {
        ttContentPosID = pos;
        mPosId = posId;
    }


    public void setNewsEntry(NewsEntry ttNewsEntry) {
        this.ttNewsEntry = ttNewsEntry;
    }

    public NewsEntry getNewsEntry() {
        return ttNewsEntry;
    }

    /**
     * Returns the raw IDPElement typed as Object, or null when no load has succeeded yet.
     */
    public Object getElement() {
        return mIDPElement;
    }

    public void setLastUseTime(long currentTimeMillis) {
        mLastUseTime = currentTimeMillis;
    }

    public long getLastUseTime() {
        return mLastUseTime;
    }

    /**
     * The flag is raised before the current element is released, so a load still in flight
     * destroys its element on arrival instead of storing it.
     */
    public void destroy() {
        mIsDestroyed = true;
        if (mIDPElement != null) {
            mIDPElement.destroy();
        }
    }

    private boolean isDestroyed() {
        return mIsDestroyed;
    }

    public void refresh() {
        if (mIDPElement != null) {
            mIDPElement.refresh();
        }
    }

    public void reportShow() {
        if (mIDPElement != null) {
            mIDPElement.reportShow();
        }
    }

    /**
     * Returns null while no element is held; callers have to handle a card that is not yet loaded.
     */
    public View getView() {
        if (mIDPElement != null) {
            return mIDPElement.getView();
        }
        return null;
    }

    /**
     * Only the single card gets a fixed height: with id -1 this is 240 dp converted to pixels.
     * Every other id lets the SDK view size itself through WRAP_CONTENT.
     */
    public int getExpectHeight(Context ctx) {
        if (ttContentPosID == -1) {
            return DeviceUtils.dp2px(ctx, 240);
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void relayoutViews(Context ctx, View card, View element, TextSize titleTextSize) {
        // Covers all list card kinds, including custom heights (for example, id 180 takes this
        // branch). The card's own padding is removed and spacing is moved onto the SDK's inner
        // views instead.
        if (ttContentPosID == -14 || ttContentPosID == -24 || ttContentPosID > 0) {
            card.setPadding(0, 0, 0, 0);
            Resources res = ctx.getResources();
            // The SDK ids may be absent from a given layout, so each lookup is null-checked and
            // simply skipped when it finds nothing.
            View title = element.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_title_layout);
            if (title != null) {
                // Assumes the parent layout gives MarginLayoutParams; any other params type would
                // throw ClassCastException here.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
                // Top and left margins of the title reuse the stream's item padding, so the SDK
                // title lines up with other cards.
                params.topMargin = res.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
                params.leftMargin = res.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
                title.setLayoutParams(params);
            }
            View dislike = element.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_dislike);
            if (dislike != null) {
                // The SDK's dislike control is hidden on list cards.
                dislike.setVisibility(View.GONE);
            }
            View rv = element.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_rv);
            if (rv != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rv.getLayoutParams();
                // The bottom margin on the inner list restores the bottom spacing lost when the
                // card padding was zeroed.
                params.bottomMargin = res.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
                rv.setLayoutParams(params);
            }
            View tv = element.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_card_title_tv);
            if (tv != null && tv instanceof TextView) {
                TextView titleTv = (TextView) tv;
                // A configured size is used only when both the TextSize object and its size field
                // are set. Otherwise the dimension resource is applied in raw pixels (unit 0),
                // because getDimensionPixelSize already returns pixels.
                if (titleTextSize != null && titleTextSize.size != null) {
                    CommonUtils.setTextSize(titleTv, titleTextSize);
                } else {
                    int titleSize = res.getDimensionPixelSize(R.dimen.smart_info_card_item_title_text_size);
                    titleTv.setTextSize(0, titleSize);
                }
            }
        } else if (-1 == ttContentPosID) {
            card.setPadding(0, 0, 0, 0);
            Resources res = ctx.getResources();
            int paddingTopOrBottom = res.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);
            int paddingStartOrEnd = res.getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
            card.setPadding(paddingStartOrEnd, paddingTopOrBottom, paddingStartOrEnd, paddingTopOrBottom);
            View title = element.findViewById(com.bytedance.pangrowthsdk.R.id.ttdp_video_single_card_news_title);
            if (title != null && title instanceof TextView) {
                TextView titleTv = (TextView) title;
                // Falls back to a fixed default title when the SDK left the title empty, so the
                // header never shows blank.
                if (TextUtils.isEmpty(titleTv.getText())) {
                    titleTv.setText("精彩小视频>");
                }
                if (titleTextSize != null && titleTextSize.size != null) {
                    CommonUtils.setTextSize(titleTv, titleTextSize);
                } else {
                    int titleSize = res.getDimensionPixelSize(R.dimen.smart_info_card_item_title_text_size);
                    titleTv.setTextSize(0, titleSize);
                }
            }
        }
    }

    /**
     * Starts an asynchronous load. The result reaches both cb and this instance through the
     * callback below, and only ids -1, -14, -24 or a positive value trigger a request.
     */
    public void loadEntryElement(Context ctx, EntryElementCache.LoadEntryCallback cb) {

        IDPWidgetFactory.Callback callback = new IDPWidgetFactory.Callback() {
            @Override
            public void onError(int i, String s) {
                if (cb != null) {
                    cb.onError(i, s);
                }
            }

            @Override
            public void onSuccess(IDPElement element) {
                // cb is told before the destroyed check, so it receives the element even when this
                // instance then destroys it right away.
                if (cb != null) {
                    cb.onSuccess(element);
                }
                if (element != null) {
                    // Keeps the element only while this instance is alive; otherwise the element
                    // is released here, since nothing else holds it.
                    if (!isDestroyed()) {
                        mIDPElement = element;
                    } else {
                        element.destroy();
                    }
                }
            }
        };

        // -1: single video card, -14/-24: video cards, positive values: custom card height in dp
        switch ((int) ttContentPosID) {
            // Title, play button and bottom info are all explicitly shown. Events arrive on the
            // single-card listener, not the list-card one.
            case (int) -1:
                DPHolder.getInstance().loadVideoSingleCard4News(DPWidgetVideoSingleCardParams.obtain()
                                .hidePlay(false)
                                .hideTitle(false)
                                .hideBottomInfo(false)
                                .listener(mIDPVideoSingleCardListenerImpl),
                        callback);
                break;
            // -14 and -24 share the same params and list listener and differ only in which
            // DPHolder loader they call.
            case (int) -14:
                DPHolder.getInstance().loadVideoCard(DPWidgetVideoCardParams.obtain()
                                .hideTitle(false)
                                .listener(mIDPVideoCardListenerImpl),
                        callback);
                break;
            case (int) -24:
                DPHolder.getInstance().loadSmallVideoCard(DPWidgetVideoCardParams.obtain()
                                .hideTitle(false)
                                .listener(mIDPVideoCardListenerImpl),
                        callback);
                break;
            default:
                // The id is truncated to int before the check, so only values that stay positive
                // as an int request a custom card; zero and other negative ids fall through
                // without a request.
                if ((int) ttContentPosID > 0) {
                    DPHolder.getInstance().loadCustomVideoCard(DPWidgetVideoCardParams.obtain()
                                    .hideTitle(false)
                                    .cardHeight(DeviceUtils.dp2px(ctx, (int) ttContentPosID))
                                    .listener(mIDPVideoCardListenerImpl),
                            callback);
                }
                break;
        }
    }

    /**
     * Shared by all list card kinds. Each override first calls the SDK default and then logs with
     * the content id; only clicks, client shows and request results also report stats.
     */
    private IDPVideoCardListener mIDPVideoCardListenerImpl = new IDPVideoCardListener() {
        @Override
        public void onDPItemClick(Map<String, Object> map) {
            super.onDPItemClick(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPItemClick id:" + ttContentPosID + ", " + map);
            // Marks the stream position as having jumped to another page before recording the
            // click event.
            InfoStreamManager.getInstance().setIsJumpOtherPage(mPosId, true);
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_click",
                    DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID));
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
            // The show event is reported when the SDK signals a client-side show; reportShow on
            // the element is a separate path driven by callers.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_show",
                    DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID));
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
        public void onDPPageChange(int page, Map<String, Object> map) {
            super.onDPPageChange(page, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPPageChange id:" + ttContentPosID + ", " + page + ", " + map);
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
            // This overload only defers to the SDK default and, unlike the two-argument form,
            // writes no log.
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
            // Request outcomes share one event name, with ret "0" for failure and "1" for success.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_req",
                    DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID).append("ret", "0"));
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            super.onDPRequestSuccess(list);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRequestSuccess id:" + ttContentPosID + ", " + list);
            // Success reports ret "1"; the returned list appears only in the debug log, not in the
            // stats.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_req",
                    DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID).append("ret", "1"));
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
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickLike id:" + ttContentPosID + ", " + map);
        }
    };

    /**
     * Listener for the single card (id -1). Its log lines reuse the IDPVideoCardListener prefix,
     * so the id value in each line is what tells them apart from list card logs.
     */
    private IDPVideoSingleCardListener mIDPVideoSingleCardListenerImpl = new IDPVideoSingleCardListener() {
        @Override
        public void onDPClick(Map<String, Object> map) {
            super.onDPClick(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClick id:" + ttContentPosID + ", " + map);
            // A single-card click has the same effect as a list card click: it marks the jump and
            // records the same click event.
            InfoStreamManager.getInstance().setIsJumpOtherPage(mPosId, true);
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_click", DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID));
        }

        @Override
        public void onDPClientShow(@Nullable Map<String, Object> map) {
            super.onDPClientShow(map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClientShow id:" + ttContentPosID + ", " + map);
            // Same show event as list cards, told apart only by contentPosId -1.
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
        public void onDPPageChange(int page, Map<String, Object> map) {
            super.onDPPageChange(page, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPPageChange id:" + ttContentPosID + ", " + page + ", " + map);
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
            // Like the list listener, this overload only defers to the SDK default.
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
            // A failed request records ret "0" with both position ids, matching the list
            // listener's event.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_req",
                    DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID).append("ret", "0"));
        }

        @Override
        public void onDPRequestSuccess(List<Map<String, Object>> list) {
            super.onDPRequestSuccess(list);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPRequestSuccess id:" + ttContentPosID + ", " + list);
            // A successful request records ret "1", so request stats from both listeners combine
            // under one event.
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "smart_info_tt_entry_req",
                    DataMap.get().append("posId", mPosId).append("contentPosId", ttContentPosID).append("ret", "1"));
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
            // The like flag b goes to the SDK default but is left out of the log line; only the
            // map is logged.
            super.onDPClickLike(b, map);
            DebugLogUtil.d(TAG, "IDPVideoCardListener.onDPClickLike id:" + ttContentPosID + ", " + map);
        }
    };
}
