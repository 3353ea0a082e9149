/*
 * Hosts a Baidu CPU novel feed inside a news card. A show() while no novel view exists builds one.
 * If the novel SDK is not yet initialised, it is first attached to the application context. A
 * trace delegate that only logs is installed, and a CPUNovelAd is created with the user id and the
 * locknews extra. Its view is then added to fill the card. Touch handling lets presses near the
 * top of the card keep their gesture from being intercepted by the parent.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novelinterface.NovelTraceApi;
import com.baidu.searchbox.novelinterface.NovelTraceDelegate;
import com.baidu.searchbox.novelinterface.info.NovelInfo;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;

public class CpuNovelCardView extends AbsNewsCardView {
    private static final String TAG = "CpuNovelCardView";
    /**
     * Novel view from the SDK. While it stays null, each show() tries to build it again, so a null
     * result from getNovelView is retried on the next show rather than kept.
     */
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel channel, PrireRaPage prireRaPage) {
        super(context, channel, prireRaPage);
    }

    @Override
    public void show(boolean foreground) {
        super.show(foreground);
        if (mNovelView == null) {
            fetchCPUVideo();
        }
    }

    // 加载百度小说视图并添加到卡片中
    private void fetchCPUVideo() {
        boolean initNovelSDK = NovelSDKConfig.isInitNovelSDK();
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + initNovelSDK);
        // The SDK is attached only when isInitNovelSDK reports false, so creating more cards does
        // not attach it again. It uses the application context and the same novel app sid as the
        // ad request below.
        if (!initNovelSDK) {
            NovelSDKConfig.attachBaseContext((Application) getContext().getApplicationContext(),
                    CpuManager.getInstance().getBdNovelAppSid(), PrireRaStream.getInstance().getAppName());
        }
        // The delegate only logs feed and reader events, and it is set again on every build
        // attempt.
        NovelTraceApi.setTraceDelegate(new NovelTraceDelegate() {
            @Override
            public void feedShow(long l) {
                DebugLogUtil.d(TAG, "feedShow: l = " + l);
            }

            @Override
            public void feedQuit(long l) {
                DebugLogUtil.d(TAG, "feedQuit: l = " + l);
            }

            @Override
            public void feedDuration(float v) {
                DebugLogUtil.d(TAG, "feedDuration: v = " + v);
            }

            @Override
            public void enterReader(NovelInfo novelInfo) {
                DebugLogUtil.d(TAG, "enterReader: " + novelInfo.novelName);
            }

            @Override
            public void quitReader(NovelInfo novelInfo) {
                DebugLogUtil.d(TAG, "quitReader: " + novelInfo.readerDuration);
            }
        });
        // Request params carry the custom user id and the locknews value from CpuUtils as an
        // extra.
        CPUWebAdRequestParam cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder()// 选填 自定义用户
                // id
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .build();
        CPUNovelAd cpuNovelAd = new CPUNovelAd(getContext(),
                CpuManager.getInstance().getBdNovelAppSid(),
                cpuWebAdRequestParam,
                new CPUNovelAd.CpuNovelListener() {

                    @Override
                    public void onAdClick() {
                        DebugLogUtil.e(TAG, "onAdClick: ");
                    }

                    @Override
                    public void onAdImpression() {
                        DebugLogUtil.e(TAG, "onAdImpression: ");
                    }

                    @Override
                    public void onReadTime(long time) {
                        DebugLogUtil.e(TAG, "onReadTime:  = " + time);
                    }
                });
        // 接口调用来实现cpu小说视图的获取
        mNovelView = cpuNovelAd.getNovelView();
        // Adds the view centred and sized to match this card. Nothing is added when the SDK
        // returns no view.
        if (mNovelView != null) {
            RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, reLayoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN with y below 300 px from this view's top, for example y = 120, the parent
        // is told not to intercept, so the gesture stays with the novel content. A lower press,
        // say y = 450, leaves interception to the parent. Every event is still passed on to super.
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            float downY = ev.getY();
            if(downY < 300.0F){
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
