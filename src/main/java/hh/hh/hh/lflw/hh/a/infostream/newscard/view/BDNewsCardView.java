/*
 * Hosts a scrolling video view from BDVSDK inside the card, and that view needs an Activity
 * context. The constructor builds the view, or a centered fail message when the context is not an
 * Activity. onCardCreateNoLoad registers the Activity with the SDK, and show rebuilds the view if
 * needed and binds it to the first channel's SDK id. releaseCard unregisters the Activity and
 * drops the view, so the next show builds a new one.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaodutv.BDVSDK;
import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.xiaodutv.libnetmodule.model.ChannelLabelListData;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频卡片，上下文不是 Activity 时显示加载失败提示
 */

public class BDNewsCardView extends AbsNewsCardView {

    private static final String TAG = "BDNewsCardView";

    private Context mContext;
    private TextView mFailText;
    private ScrollVideoRelativeLayout mRootView;
    /**
     * Holds -1 until the first channel's SDK id parses as an integer, and a failed parse keeps the
     * previous value. The same value is passed to resetChannelId on release.
     */
    private int mChannelId = -1;
    private String mPositionId = "default";
    private MultiChannel mChannel;

    public BDNewsCardView(Context context, MultiChannel channel, PrireRaPage prireRaPage) {
        super(context, channel, prireRaPage);
        mContext = context;
        mChannel = channel;
        initBDCardView();
    }

    /**
     * 小度视频必须传入Activity
     */
    public final void initBDCardView() {
        mFailText = new TextView(mContext);
        // Without an Activity the SDK view is never created, so mRootView stays null and show
        // retries this method and then shows the fail tip.
        if (!(mContext instanceof Activity)) {
            DebugLogUtil.d(TAG, "can't support bd video view.");
            initFailView();
            return;
        }
        mRootView = ScrollVideoRelativeLayout.createView(mContext);
        mRootView.setActivity((Activity) mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The SDK view fills the card except for equal left and right margins taken from the
        // content-margin dimension, and it is centered horizontally.
        int margin = getResources().getDimensionPixelSize(R.dimen.smart_info_card_content_margin);
        lp.setMargins(margin, 0, margin, 0);
        lp.addRule(CENTER_HORIZONTAL);
        mRootView.setLayoutParams(lp);
        addView(mRootView);
    }

    private void initFailView() {
        mFailText.setText(R.string.smart_info_data_load_fail);
        // setTextSize(float) takes scaled pixels, so the 15 follows the user's font scale, and the
        // color is a semi-transparent black.
        mFailText.setTextSize(15);
        mFailText.setTextColor(Color.parseColor("#66000000"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        mFailText.setLayoutParams(lp);
        addView(mFailText);
    }

    public void hideFailTip() {
        mFailText.setVisibility(GONE);
    }

    public void showFailTip() {
        mFailText.setVisibility(VISIBLE);
    }


    @Override
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad -->");
        if (mRootView != null) {
            hideFailTip();
        }
        // The SDK takes only an Activity; with any other context the card shows its fail tip.
        if (mContext instanceof Activity) {
            BDVSDK.setEnv((Activity) mContext);
        }
    }

    @Override
    public void show(boolean foreground) {
        DebugLogUtil.d(TAG, "show -->");
        // The flags are updated before any early return, so the card counts as shown even when
        // only the fail tip appears.
        super.show(foreground);
        // After releaseCard, or after a failed first attempt, the view is rebuilt here, and the
        // second null check catches the non-Activity case.
        if (mRootView == null) {
            initBDCardView();
        }
        if (mRootView == null) {
            showFailTip();
            return;
        }
        try {
            // For example, an SDK id of "12" gives 12. A non-numeric id throws, is printed and
            // leaves mChannelId unchanged, which is -1 on a first show.
            mChannelId = Integer.valueOf(mChannel.getFirstChannel().getSdkChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every show binds the SDK view to the channel and to this card's position id before
        // refresh loads its content.
        mRootView.init(mChannelId, getPositionId());
        mRootView.refresh();
        DebugLogUtil.d(TAG, "show mChannelId = " + mChannelId + " posId = " + getPositionId());
    }

    @Override
    public void hide() {
        DebugLogUtil.d(TAG, "hide -->");
        super.hide();
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard -->");
        // This pairs with the setEnv call in onCardCreateNoLoad and is likewise skipped when the
        // context is not an Activity.
        if (mContext instanceof Activity) {
            BDVSDK.unsetEnv((Activity) mContext);
        }
        // The SDK view is cleared, reset and removed before the reference is dropped, so the next
        // show builds a fresh view in its place. With no view (another context, or already
        // released) there is nothing to clear.
        if (mRootView != null) {
            mRootView.clearData();
            mRootView.resetChannelId(mChannelId);
            mRootView.refresh();
            removeView(mRootView);
        }
        mRootView = null;
    }

    /**
     * These legacy hooks stay empty, and the SDK view is driven only from onCardCreateNoLoad, show
     * and releaseCard.
     */
    @Override
    public void create() {}

    @Override
    public void resume() {}

    @Override
    public void pause() {}

    @Override
    public void stop() {}

    @Override
    public void destroy() {}

    private List<ChannelLabelListData.ChannelLabel> mChannels = new ArrayList<>();
    private BDVSDK.OnVideoChannelLoadListener mOnVideoChannelLoadListener = new BDVSDK.OnVideoChannelLoadListener() {
        @Override
        public void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList) {
            if (channelList != null && channelList.size() > 0) {
                mChannels = channelList;
                for (int i = 0; i < mChannels.size(); i++) {
                    DebugLogUtil.d(TAG, "channelList id = " + mChannels.get(i).id);
                }
            }
        }

        @Override
        public void onLoadFailed() {
        }
    };

    private void loadChannels() {
        BDVSDK.setOnVideoChannelLoadListener(mOnVideoChannelLoadListener);
        BDVSDK.loadVideoChannel("");
    }

}
