/*
 * Presents one aggregation item for a given scene. The view is built lazily on the application
 * context. The first impression registers the view with the SDK, reports the item to
 * AggregationManager as shown, and logs an exposure event. Clicks arrive through the SDK's
 * performance callback with act "CLICK" and are forwarded to the listener. The close icon reports
 * onClose. Each of these events is also logged through StatsAgent with the app sid and the scene.
 */
package hh.hh.hh.lflw.hh.a.infostream.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;

import hh.hh.hh.lflw.hh.a.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.a.infostream.stats.StatsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度专题热搜实现
 */

public class PrireRaAggregationImpl implements IPrireRaAggregation, View.OnClickListener {
    static final String TAG = "PrireRaAggregationImpl";
    private final BdAggregation mBdAggregation;
    private Listener mListener;
    /**
     * Makes impression handling run once per instance, whichever handleImpression overload is
     * called first.
     */
    private boolean mHasHandleImpression = false;
    private AggregationView mView;
    private final String mScene;

    public PrireRaAggregationImpl(Context ctx, @NonNull BdAggregation aggregation,
                                    String scene) {
        this.mBdAggregation = aggregation;
        this.mScene = scene;
    }

    /**
     * Built once, so getView and handleImpression() share one view whose close icon routes to
     * onClick.
     */
    private void initView(){
        if(mView == null){
            mView = new AggregationView(PrireRaStream.getAppCtx());
            mView.fillView(mBdAggregation);
            mView.getBtnClose().setOnClickListener(this);
        }
    }

    @Override
    public BdAggregation getAggData() {
        return mBdAggregation;
    }

    @Override
    public View getView() {
        initView();
        return mView;
    }

    @Override
    public void handleImpression() {
        initView();
        handleImpression(mView);
    }

    @Override
    public void handleImpression(View view) {
        if(mHasHandleImpression){
            return;
        }
        mHasHandleImpression = true;
        final List<View> clickViews = new ArrayList<View>();
        clickViews.add(view);
        mBdAggregation.registerViewForInteraction(
                view, clickViews,
                new IBasicCPUAggregation.ICpuHotNativeStatus() {
                    //负责处理百度sdk内部事件
                    @Override
                    public void onNotifyPerformance(String act) {
                        DebugLogUtil.d(TAG, "performance: " + act +
                                ",ContentId = " + mBdAggregation.getContentId() +
                                ",title = " + mBdAggregation.getTitle());
                        // mListener is read when the event fires, so setListener takes effect for
                        // any later click or close.
                        if("CLICK".equals(act)){
                            if(mListener != null){
                                mListener.onClick();
                            }
                            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_agg_click",
                                    DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                                            .append("scene", mScene));
                        }
                    }
                });
        // Marks the item shown, so the manager drops it from its cache and persists its id.
        AggregationManager.getInstance().handleExpAggregation(mBdAggregation);
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_agg_exp",
                DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("scene", mScene));
    }

    @Override
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // mView is non-null here because this click listener is attached only in initView.
        if(v == mView.getBtnClose()){
            if(mListener != null){
                mListener.onClose();
            }
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_agg_close",
                    DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                            .append("scene", mScene));
        }
    }

    @Override
    public String toString() {
        return "PrireRaAggregationImpl{" +
                "mBdAggregation=" + mBdAggregation +
                ", mHasHandleImpression=" + mHasHandleImpression +
                '}';
    }
}
