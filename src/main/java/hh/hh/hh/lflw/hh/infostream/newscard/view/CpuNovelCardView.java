/*
 * Feed card that embeds the novel view supplied by Baidu's mobads novel SDK. On a show call while
 * no novel view is held yet, fetchCPUVideo attaches the novel SDK if needed, installs a trace
 * delegate that only logs, builds a CPUNovelAd with the app sid and request parameters, and adds
 * its view to fill the card. dispatchTouchEvent keeps the parent from intercepting gestures that
 * start near the top of the card.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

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

import hh.hh.hh.lflw.hh.infostream.PrireRaPage;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeDataLoader;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuUtils;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

public class CpuNovelCardView extends AbsNewsCardView {

    private static final String TAG = "CpuNovelCardView";
    private View mNovelView;

    public CpuNovelCardView(Context context, MultiChannel multiChannel, PrireRaPage prireRaPage) {
        super(context, multiChannel, prireRaPage);
    }

    @Override
    public void show(boolean isExposure) {
        // The parent's show runs first; the fetch happens only while mNovelView is null, so it
        // runs once unless the SDK returned no view, in which case the next show tries again.
        super.show(isExposure);
        if (mNovelView == null) {
            fetchCPUVideo();
        }
    }

    private void fetchCPUVideo() {
        boolean initNovelSDK = NovelSDKConfig.isInitNovelSDK();
        DebugLogUtil.d(TAG, "CpuNovelCardView initNovelSDK:" + initNovelSDK);
        // The SDK is attached with the Application context, the novel app sid and the host app
        // name only when it reports itself not yet initialized, so repeated fetches don't attach
        // it again.
        if (!initNovelSDK) {
            NovelSDKConfig.attachBaseContext((Application) getContext().getApplicationContext(), CpuManager.getInstance().getBdNovelAppSid(), PrireRaStream.getInstance().getAppName());
        }

        // The delegate is installed through a static API and only writes log entries; each fetch
        // replaces whichever delegate was set before.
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

        // The request carries the user id from CpuNativeDataLoader and a locknews extra taken from
        // CpuUtils.
        CPUWebAdRequestParam cpuWebAdRequestParam = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(CpuNativeDataLoader.getUserId(getContext()))
                .addExtra("locknews", CpuUtils.getLockNewsValue())
                .build();
        // The ad listener callbacks only write log entries.
        CPUNovelAd cpuNovelVideoAd = new CPUNovelAd(getContext(), CpuManager.getInstance().getBdNovelAppSid(),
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
                    public void onReadTime(long l) {
                        DebugLogUtil.e(TAG, "onReadTime:  = " + l);
                    }
                });

        // If getNovelView returns null nothing is added and mNovelView stays null, which lets a
        // later show retry the fetch.
        mNovelView = cpuNovelVideoAd.getNovelView();
        if (mNovelView != null) {
            // MATCH_PARENT in both directions plus CENTER_IN_PARENT, so the novel view fills the
            // card.
            RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mNovelView, reLayoutParams);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; requestDisallowInterceptTouchEvent(true) lasts for the rest
        // of that gesture, since the framework clears the flag when a new gesture starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float y = ev.getY();
            // 顶部区域按下时不让父容器拦截触摸事件
            if (y < 300) {
                // y is in this view's own coordinates, in pixels: a press 120 px from the top
                // blocks interception, while one at 450 px leaves the parent free to intercept as
                // usual.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        // The event always continues through normal dispatch; the check above only changes whether
        // the parent may intercept.
        return super.dispatchTouchEvent(ev);
    }
}
