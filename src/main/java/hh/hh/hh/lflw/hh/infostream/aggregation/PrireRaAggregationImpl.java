/*
 * Adapts a BdAggregation to IPrireRaAggregation, building its card view lazily and reporting
 * clicks, closes and one impression to the listener and stats. The first handleImpression call
 * registers the shown view with the SDK, records the item as shown in AggregationManager and sends
 * an exposure event; later calls do nothing. SDK "CLICK" notifications trigger the listener's
 * onClick and a click event, while the card's close button triggers onClose and a close event.
 * Every stats event carries the CPU app id and the scene.
 */
package hh.hh.hh.lflw.hh.infostream.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;

import hh.hh.hh.lflw.hh.infostream.IPrireRaAggregation;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.stats.DataMap;
import hh.hh.hh.lflw.hh.infostream.stats.StatsAgent;

import java.util.ArrayList;
import java.util.List;

public class PrireRaAggregationImpl implements IPrireRaAggregation,View.OnClickListener{
    static final String TAG = "PrireRaAggregationImpl";

    private AggregationView mView;
    private final BdAggregation mBdAggregation;
    /**
     * Guards handleImpression so registration, the shown record and the exposure event happen at
     * most once per instance.
     */
    private boolean mHasHandleImpression = false;
    private Listener mListener;
    private final String mScene;

    public PrireRaAggregationImpl(Context context, @NonNull BdAggregation mAggregation, String scene) {
        this.mBdAggregation = mAggregation;
        mScene = scene;
    }

    /**
     * Builds the card once with the application context and registers this object as the
     * close-button listener.
     */
    private void initView() {
        if (mView == null) {
            mView = new AggregationView(PrireRaStream.getAppCtx());
            mView.fillView(mBdAggregation);
            //关闭按钮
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

    /**
     * Uses this object's own card as the impression view, creating it first if needed.
     */
    @Override
    public void handleImpression() {
        initView();
        handleImpression(mView);
    }

    /**
     * The given view is registered as both the root and the only clickable view, so a tap anywhere
     * on it reaches the SDK.
     */
    @Override
    public void handleImpression(View view) {
        if(mHasHandleImpression) return;
        mHasHandleImpression = true;

        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);

        mBdAggregation.registerViewForInteraction(view, clickViews, new IBasicCPUAggregation.ICpuHotNativeStatus() {
            @Override
            public void onNotifyPerformance(String act) {
                DebugLogUtil.d(TAG,"performance: " + act + ",ContentId = " + mBdAggregation.getContentId() + ",title = " + mBdAggregation.getTitle());
                if("CLICK".equals(act)) {
                    if(mListener != null) {
                        mListener.onClick();
                    }
                    //点击
                    StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_agg_click", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid()).append("scene",mScene));
                }
            }
        });

        // 处理专题热榜的本地曝光记录
        AggregationManager.getInstance().handleExpAggregation(mBdAggregation);

        //曝光
        StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_agg_exp", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid()).append("scene",mScene));
    }

    @Override
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Only the close button has this listener, and it is attached in initView, so mView exists
     * whenever this runs.
     */
    @Override
    public void onClick(View v) {
        if(v == mView.getBtnClose()) {
            if(mListener != null) {
                mListener.onClose();
            }
            //关闭
            StatsAgent.onEvent(PrireRaStream.getAppCtx(), "info_agg_close", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid()).append("scene",mScene));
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
