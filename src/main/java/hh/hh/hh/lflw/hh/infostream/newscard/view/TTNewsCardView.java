/*
 * Card view that hosts one channel's content from the DP SDK, and keeps an error or loading page
 * over it. It picks a TTContentWrapper by the first channel's cp key and sdk channel id. The
 * content fragment is created only by createTTNewsIfNeed, which runs from show, onAttachedToWindow
 * and a bus listener for DPStartEvent; its gates make whichever of these comes last do the load.
 * SDK start results reach the card through the bus: success triggers the load, failure shows the
 * error page, and the retry button shows loading and asks DPHolder to start the SDK again. destroy
 * unregisters the bus listener and destroys the wrapper.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.DPSdk;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.tt.DPHolder;
import hh.hh.hh.lflw.hh.infostream.tt.TTContentWrapper;
import hh.hh.hh.lflw.hh.infostream.tt.TTDoubleFeedVideo;
import hh.hh.hh.lflw.hh.infostream.tt.TTDrawDrama;
import hh.hh.hh.lflw.hh.infostream.tt.TTDrawVideo;
import hh.hh.hh.lflw.hh.infostream.tt.TTGridVideo;
import hh.hh.hh.lflw.hh.infostream.tt.TTNews;
import hh.hh.hh.lflw.hh.infostream.ui.bus.Bus;
import hh.hh.hh.lflw.hh.infostream.ui.bus.BusEvent;
import hh.hh.hh.lflw.hh.infostream.ui.bus.IBusListener;
import hh.hh.hh.lflw.hh.infostream.ui.bus.event.DPStartEvent;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;
import hh.hh.hh.lflw.hh.infostream.widget.ViewUtils;

/**
 * 头条SDK卡片view
 */
public class TTNewsCardView extends AbsNewsCardView {
    public final static String TAG = "TTNewsCardView";
    private TTContentWrapper mTTContentWrapper;
    private ChannelBean mChannelBean;
    private boolean mShowCalled = false;
    private NewsCardPagerErrorView mErrorView;
    private FrameLayout mContentCntr;
    /**
     * Kept so that destroy can remove this same listener instance from the Bus.
     */
    private IBusListener mIBusListener;

    public TTNewsCardView(Context context, MultiChannel channel, PrireRaPage infoPage) {
        super(context, channel, infoPage);
        inflate(context, R.layout.smart_info_tt_news_card_view, this);
        mErrorView = (NewsCardPagerErrorView) findViewById(R.id.errorPage);
        mContentCntr = (FrameLayout) findViewById(R.id.ttNewsCardCntr);
        // 每张卡片的内容容器各有一个id，否则各频道的fragment都会放进第一个找到的容器里
        mContentCntr.setId(ViewUtils.generateViewId());
        mChannelBean = channel.getFirstChannel();
        // The card itself also gets a generated id, which the log below prints to tell cards
        // apart.
        setId(ViewUtils.generateViewId());
        // May be null when the cp key or sdk channel id matches no wrapper; every later use checks
        // for null.
        mTTContentWrapper = newTTContentWrapper(mChannelBean, infoPage);
        DebugLogUtil.d(TAG, "TTNewsCardView view id:" + getId());
        Bus.getInstance().addListener(mIBusListener = new IBusListener() {
            @Override
            public void onBusEvent(BusEvent event) {
                if (event instanceof DPStartEvent) {
                    DebugLogUtil.d(TAG, "onBusEvent %s", event);
                    DPStartEvent dpStartEvent = (DPStartEvent) event;
                    // On success the load still passes through every gate of createTTNewsIfNeed,
                    // so a hidden or detached card does not load yet.
                    if (dpStartEvent.isSuccess) {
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

    /**
     * Shown by the error page; the outcome of the retry arrives later as a DPStartEvent on the bus
     * listener.
     */
    OnClickListener mRetryOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mErrorView.showLoadingPage();
            DPHolder.getInstance().retryInitSDK();
        }
    };

    @Override
    public void show(boolean forground) {
        super.show(forground);
        DebugLogUtil.d(TAG, "show forground:" + forground);
        // Set before createTTNewsIfNeed, because that method refuses to load until show has been
        // called.
        mShowCalled = true;
        createTTNewsIfNeed();
        if (mTTContentWrapper != null) {
            mTTContentWrapper.show(forground);
        }
        if (forground) {//卡片显示到前台
            //展示加载状态：加载中或加载失败；
            Boolean result = DPHolder.getInstance().getStartDPSdkResult();
            if (result != null && !result) {
                mErrorView.showLoadErrorPage(mRetryOnClickListener);
            } else {
                if (null != mTTContentWrapper) {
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
        // setGone hides the error or loading page, whichever state it was in.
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
     * Returns early at the first unmet condition, checked in this order: show was called, the card
     * is in the foreground, a wrapper exists with no fragment added yet, the context is an
     * Activity, the view is attached to a window, and the SDK has started. The isFragmentAdded
     * check keeps repeated calls from adding a second fragment.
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
        if (mTTContentWrapper == null || mTTContentWrapper.isFragmentAdded()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed mTTContentWrapper is null or isFragmentAdded");
            return;
        }
        if (!(getContext() instanceof Activity)) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed ctx is not Activity");
            return;
        }
        //最后判断是否已附着在window上了
        if (!isAttachedToWindow()) {
            DebugLogUtil.d(TAG, "createTTNewsIfNeed view is not AttachedToWindow");
            return;
        }
        boolean startSuccess = DPSdk.isStartSuccess();
        DebugLogUtil.d(TAG, "createTTNewsIfNeed isStartSuccess[%s]", startSuccess);
        if (startSuccess) {
            mTTContentWrapper.initDPWidgetFragment((Activity) getContext());
        }
    }

    /**
     * Chooses by cp key, then, for the short-video key, by sdk channel id. Any unmatched key or id
     * leaves the result null, so the card shows no content.
     */
    private TTContentWrapper newTTContentWrapper(ChannelBean channelBean, PrireRaPage infoPage) {
        TTContentWrapper contentWrapper = null;
        Activity activity = (Activity) getContext();
        if ("chuanshanjia-xiaoshipin".equals(channelBean.getCpKey())) {
            String sdkChannelId = channelBean.getSdkChannelId();
            if ("draw".equals(sdkChannelId)) {
                contentWrapper = new TTDrawVideo(activity, this);
            } else if ("grid".equals(sdkChannelId)) {
                contentWrapper = new TTGridVideo(activity, this);
            } else if ("double_feed".equals(sdkChannelId)) {
                contentWrapper = new TTDoubleFeedVideo(activity, this);
            }
        } else if ("chuanshanjia-shipin".equals(channelBean.getCpKey()) || "chuanshanjia-tuwen".equals(channelBean.getCpKey())) {
            contentWrapper = new TTNews(activity, this);
        } else if ("chuanshanjia-drama".equals(channelBean.getCpKey())) {
            contentWrapper = new TTDrawDrama(activity, this);
        }
        return contentWrapper;
    }

    @Override
    public boolean onBackPressed(boolean finishIfRealBackPressed) {
        DebugLogUtil.d(TAG, "onBackPressed realExit:" + finishIfRealBackPressed + ", mTTContentWrapper:" + mTTContentWrapper);
        if (mTTContentWrapper != null && mTTContentWrapper.onBackPressed()) {
            return true;
        }
        return false;
    }

    @Override
    public void destroy() {
        Bus.getInstance().removeListener(mIBusListener);
        if (mTTContentWrapper != null) {
            mTTContentWrapper.onDestroy();
        }
    }
}
