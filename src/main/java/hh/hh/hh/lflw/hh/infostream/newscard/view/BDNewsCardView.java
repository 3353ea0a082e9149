/*
 * Card that hosts a scrolling video layout from the video SDK, which needs an Activity as its
 * context. The constructor tries to build the layout; with any other context it adds a text tip
 * instead and leaves the layout null. Each show builds the layout if it is missing, parses the
 * channel's SDK channel id, hands it and the position id to the layout and refreshes it.
 * releaseCard clears the layout, removes it and drops it, so the next show starts over.
 * onCardCreateNoLoad and releaseCard pair the SDK's setEnv and unsetEnv calls for the same
 * Activity.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaodutv.BDVSDK;
import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.xiaodutv.libnetmodule.model.ChannelLabelListData;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class BDNewsCardView extends AbsNewsCardView {

    private static final String TAG = "BDNewsCardView";
    /**
     * Stays -1 until a channel id parses; a failed parse keeps the last good value.
     */
    private int mChannelId = -1;
    private String mPositionId = "default";

    private TextView mFailText;
    private Context mContext;
    private ScrollVideoRelativeLayout mRootView;

    private MultiChannel mChannel;

    public BDNewsCardView(Context context, MultiChannel multiChannel, PrireRaPage prireRaPage) {
        super(context, multiChannel, prireRaPage);
        mContext = context;
        mChannel = multiChannel;
        initBDCardView();
    }

    public final void initBDCardView() {
        // The tip view is made on every call, even when the layout builds, so mFailText is never
        // null for hideFailTip and showFailTip.
        mFailText = new TextView(mContext);
        if (!(mContext instanceof Activity)) {
            DebugLogUtil.d(TAG, "can't support bd video view.");
            initFailView();
            return;
        }
        mRootView = ScrollVideoRelativeLayout.createView(mContext);
        mRootView.setActivity((Activity) mContext);
        // The layout fills the card with the content margin on the left and right only, centred
        // horizontally.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.smart_info_card_content_margin);
        lp.setMargins(margin, 0, margin, 0);
        lp.addRule(CENTER_HORIZONTAL);
        mRootView.setLayoutParams(lp);
        addView(mRootView);
    }

    private void initFailView() {
        mFailText.setText(R.string.smart_info_data_load_fail);
        mFailText.setTextSize(15);
        mFailText.setTextColor(Color.parseColor("#66000000"));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // The tip is hidden only when the layout exists; without it the tip must stay visible.
        if (mRootView != null) {
            hideFailTip();
        }
        // The SDK takes only an Activity; with any other context the card shows its fail tip.
        if (mContext instanceof Activity) {
            BDVSDK.setEnv((Activity) mContext);
        }
    }

    @Override
    public void create() {
    }

    @Override
    public void show(boolean isForeground) {
        DebugLogUtil.d(TAG, "show -->");
        super.show(isForeground);
        // A released card, or one whose layout failed to build, gets another try here.
        if (mRootView == null) {
            initBDCardView();
        }
        // Still null after the retry means no layout could be built, so nothing is loaded.
        if (mRootView == null) {
            showFailTip();
            return;
        }

        try {
            // For example an SDK channel id of "12" sets 12; a non-numeric or missing value
            // throws, is caught, and the previous id (-1 at first) is passed to init.
            mChannelId = Integer.valueOf(mChannel.getFirstChannel().getSdkChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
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

        if (mContext instanceof Activity) {
            BDVSDK.unsetEnv((Activity) mContext);
        }
        // With no layout (another context, or already released) there is nothing to clear.
        if (mRootView != null) {
            mRootView.clearData();
            mRootView.resetChannelId(mChannelId);
            mRootView.refresh();
            removeView(mRootView);
        }
        // Removing and dropping the layout makes the next show build a new one in its place.
        mRootView = null;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    private List<ChannelLabelListData.ChannelLabel> mChannels = new ArrayList<>();

    /**
     * Keeps the list only when it is non-empty, so a null or empty result leaves the earlier list
     * in place.
     */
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

    /**
     * The listener is registered before the load starts so the result reaches it.
     */
    private void loadChannels() {
        BDVSDK.setOnVideoChannelLoadListener(mOnVideoChannelLoadListener);
        BDVSDK.loadVideoChannel("");
    }
}
