/*
 * A feed card that hosts DPSdk-based content through a wrapper picked from the channel's cp key
 * and sdk channel id. createTTNewsIfNeed builds the content lazily and is retried from show,
 * onAttachedToWindow and a bus listener for SDK start events. It proceeds only once show has run,
 * the card is foreground and attached, the context is an Activity and the SDK has started. An
 * error view overlays loading or failure states. Its retry button re-inits the SDK, whose start
 * event loops back into createTTNewsIfNeed. destroy must be called to unregister the bus listener.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPSdk;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.tt.DPHolder;
import hh.hh.hh.lflw.hh.a.infostream.tt.TTContentWrapper;
import hh.hh.hh.lflw.hh.a.infostream.tt.TTDoubleFeedVideo;
import hh.hh.hh.lflw.hh.a.infostream.tt.TTDrawDrama;
import hh.hh.hh.lflw.hh.a.infostream.tt.TTDrawVideo;
import hh.hh.hh.lflw.hh.a.infostream.tt.TTGridVideo;
import hh.hh.hh.lflw.hh.a.infostream.tt.TTNews;
import hh.hh.hh.lflw.hh.a.infostream.ui.bus.Bus;
import hh.hh.hh.lflw.hh.a.infostream.ui.bus.BusEvent;
import hh.hh.hh.lflw.hh.a.infostream.ui.bus.IBusListener;
import hh.hh.hh.lflw.hh.a.infostream.ui.bus.event.DPStartEvent;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;
import hh.hh.hh.lflw.hh.a.infostream.widget.ViewUtils;
import hh.hh.hh.lflw.hh.infostream.R;

public class TTNewsCardView extends AbsNewsCardView {
    public static final String TAG = "TTNewsCardView";
    /**
     * Null when the channel's keys match no known wrapper; every use checks for null.
     */
    private TTContentWrapper mTTContentWrapper;
    private ChannelBean mChannelBean;
    /**
     * Set on the first show and never cleared; createTTNewsIfNeed does nothing until it is true.
     */
    private boolean mShowCalled = false;
    private FrameLayout mContentCntr;
    private NewsCardPagerErrorView mErrorView;
    /**
     * Kept so destroy can unregister the same instance.
     */
    private IBusListener mIBusListener;

    public TTNewsCardView(Context context, MultiChannel channel, PrireRaPage infoPage) {
        super(context, channel, infoPage);
        inflate(context, R.layout.smart_info_tt_news_card_view, this);
        mErrorView =  findViewById(R.id.errorPage);
        mContentCntr = findViewById(R.id.ttNewsCardCntr);
        // Only the first channel of the MultiChannel drives this card.
        mChannelBean = channel.getFirstChannel();
        setId(ViewUtils.generateViewId());
        // Must run after mChannelBean is assigned, since the wrapper choice reads it.
        mTTContentWrapper = newTTContentWrapper(mChannelBean, infoPage);
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());

        // A successful SDK start retries content creation; a failed start shows the error page
        // with the retry action.
        Bus.getInstance().addListener(mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent busEvent) {
                if (busEvent instanceof DPStartEvent) {
                    DebugLogUtil.d(TAG, "onBusEvent %s", busEvent);
                    DPStartEvent startEvent = (DPStartEvent) busEvent;
                    if (startEvent.isSuccess) {
                        createTTNewsIfNeed();
                    } else {
                        mErrorView.showLoadErrorPage(mRetryOnClickListener);
                    }
                }
            }
        });
    }

    public ChannelBean getChannelBean() {
        return mChannelBean;
    }

    public FrameLayout getContentCntr() {
        return mContentCntr;
    }

    public NewsCardPagerErrorView getErrorView() {
        return mErrorView;
    }

    View.OnClickListener mRetryOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Loading shows at once; the retry outcome arrives later as a DPStartEvent through the
            // bus listener.
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

    @Override
    public void show(boolean foreground) {
        super.show(foreground);
        DebugLogUtil.d(TAG, "show foreground:" + foreground);
        // Set before createTTNewsIfNeed because that method returns early while this is false.
        mShowCalled = true;
        createTTNewsIfNeed();
        if (mTTContentWrapper != null) {
            mTTContentWrapper.show(foreground);
        }
        if (foreground) {
            // Three states: null means start has not finished and is handled like success, so only
            // an explicit false shows the error page.
            Boolean result = DPHolder.getInstance().getStartDPSdkResult();
            if (result != null && !result) { // 初始化失败
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            } else {
                // With no wrapper and no failed start, the error view is left unchanged.
                if (mTTContentWrapper !=null) {
                    // 初始化未失败, 显示加载页
                    mErrorView.showLoadingPage();
                }
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (mTTContentWrapper != null) {
            mTTContentWrapper.hide();
        }
        // Hides the overlay too, so a later foreground show re-chooses loading or error.
        mErrorView.setGone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
        createTTNewsIfNeed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onAttachedToWindow " + getId());
    }

    /**
     * Checks run in order; any failed check returns quietly and relies on a later trigger to call
     * again. The wrapper's isFragmentAdded check prevents a second init.
     */
    private void createTTNewsIfNeed() {
        if (!mShowCalled) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed show not called");
            return;
        }

        if (!isCardForeground()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed 不在前台显示, 不加载");
            return;
        }

        if (mTTContentWrapper != null && !mTTContentWrapper.isFragmentAdded()) {
            if (!(getContext() instanceof Activity)) {
                DebugLogUtil.d(TAG, "createTTNewsIfNeed ctx is not Activity");
                return;
            }

            if (!isAttachedToWindow()) {
                DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
                return;
            }

            boolean isStartSuccess = DPSdk.isStartSuccess();
            DebugLogUtil.d(TAG, "createTTNewsIfNeed isStartSuccess[%s]", isStartSuccess);
            // If the SDK has not started, nothing happens now; a later successful DPStartEvent
            // calls back in.
            if (isStartSuccess) {
                mTTContentWrapper.initDPWidgetFragment((Activity) getContext());
            }
        } else {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mTTContentWrapper is null or isFragmentAdded");
        }
    }

    /**
     * Unmatched combinations, including the short-video key with an unknown sdk channel id, yield
     * null.
     */
    private TTContentWrapper newTTContentWrapper(ChannelBean channelBean, PrireRaPage infoPage) {
        TTContentWrapper wrapper = null;
        Activity activity = ((Activity) getContext());
        if ("chuanshanjia-xiaoshipin".equals(channelBean.getCpKey())) {
            String sdkChId = channelBean.getSdkChannelId();
            if ("draw".equals(sdkChId)) {
                wrapper = new TTDrawVideo(activity, this);
            } else if ("grid".equals(sdkChId)) {
                wrapper = new TTGridVideo(activity, this);
            } else if ("double_feed".equals(sdkChId)) {
                wrapper = new TTDoubleFeedVideo(activity, this);
            }
        } else if ("chuanshanjia-shipin".equals(channelBean.getCpKey()) || "chuanshanjia-tuwen".equals(channelBean.getCpKey())) {
            wrapper = new TTNews(activity, this);
        } else if ("chuanshanjia-drama".equals(channelBean.getCpKey())) {
            wrapper = new TTDrawDrama(activity, this);
        }
        return wrapper;
    }

    @Override
    public boolean onBackPressed(boolean realExit) {
        DebugLogUtil.d(TAG, "onBackPressed realExit:" + realExit + ", mTTContentWrapper:" + mTTContentWrapper);
        // Reports false without a wrapper, otherwise the wrapper's answer; realExit is only
        // logged.
        return mTTContentWrapper != null && mTTContentWrapper.onBackPressed();
    }

    @Override
    public void destroy() {
        // The listener is removed first so no start event can create content while the wrapper is
        // torn down.
        Bus.getInstance().removeListener(mIBusListener);
        if (mTTContentWrapper != null) {
            mTTContentWrapper.onDestroy();
        }
    }
}
