/*
 * Wraps DPSdk for the info stream. A caller passes each channel response to
 * initWhenChannelChanged, which picks the first TT app id, initializes DPSdk with it and starts
 * it. The start result is stored in mStartResult and posted on Bus as a DPStartEvent, so views can
 * either wait for the event or read getStartDPSdkResult. retryInitSDK repeats init and start with
 * the stored id. The build and load methods forward their params to DPSdk.factory() unchanged.
 */
package hh.hh.hh.lflw.hh.infostream.tt;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.EntryCpId;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.infostream.ui.bus.Bus;
import hh.hh.hh.lflw.hh.infostream.ui.bus.event.DPStartEvent;

import java.util.List;

/**
 * 穿山甲内容 SDK（DP）的封装：判断宿主是否集成了 SDK 和小说 SDK，按频道下发的 TTAppId 初始化并
 * 启动 SDK，启动结果通过 Bus 发出 DPStartEvent；各类组件与视频卡片都经由这里创建。
 */
public class DPHolder {
    private static final String TAG = "DPHolder";

    /**
     * Lazily filled flags where null means not checked yet. After the first check, the answer is
     * reused for the life of this singleton.
     */
    private Boolean mSupportDpSdk;
    private Boolean mSupportNovelSdk;
    /** 已用于初始化的 TTAppId，未初始化时为 null */
    private String mAppId;
    /** 启动结果：null 表示未启动或启动中 */
    private volatile Boolean mStartResult;
    /**
     * True from start() until the start listener fires. While it is set, a second init for the
     * same app id is blocked, and so is any retry.
     */
    private boolean mStarting;

    private DPHolder() {
    }

    private static class SingletonHolder {
        private static final DPHolder INSTANCE = new DPHolder();
    }

    public static DPHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isSupportDpSdk() {
        if (mSupportDpSdk == null) {
            mSupportDpSdk = CommonUtils.findClass("com.bytedance.sdk.dp.DPSdk");
        }
        return mSupportDpSdk;
    }

    /**
     * 穿山甲小说依赖内容 SDK
     */
    public boolean isSupportNovelSdk() {
        if (mSupportNovelSdk == null) {
            // The && short-circuits, so the novel class is never looked up when the content SDK is
            // absent, and false is cached in that case.
            mSupportNovelSdk = isSupportDpSdk() && CommonUtils.findClass("com.bytedance.novel.pangolin.NovelSDK");
        }
        return mSupportNovelSdk;
    }

    @Nullable
    public Boolean getStartDPSdkResult() {
        // Read without the lock; the volatile field makes a result written by the start callback
        // visible here.
        return mStartResult;
    }

    /**
     * 频道变化后调用：取第一个穿山甲频道（或穿山甲入口卡片）配置的 TTAppId 初始化并启动 SDK。
     * 已用同一 appId 启动成功或正在启动时不重复处理。
     */
    public synchronized void initWhenChannelChanged(InfoStreamChannelResponse channelResponse) {
        if (!isSupportDpSdk() || channelResponse == null) {
            return;
        }
        // Example: channels [plain, TT news with id "a", TT drama with id "b"] give "a".
        // Reordering the channels can change the id and start the SDK again.
        String appId = findTTAppId(channelResponse.getDataResp());
        DebugLogUtil.d(TAG, "initWhenChannelChanged appId:" + appId + ", mAppId:" + mAppId + ", mStartResult:" + mStartResult);
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // Skips only when the id is unchanged and a start is pending or has succeeded. A new id,
        // or an earlier failure with the same id, inits and starts again.
        if (appId.equals(mAppId) && (mStarting || Boolean.TRUE.equals(mStartResult))) {
            return;
        }
        // Stored before init so that retryInitSDK can reuse it even if this start fails.
        mAppId = appId;
        DPSdk.init(PrireRaStream.getAppCtx(), appId);
        start();
    }

    /**
     * 启动失败后重试；还没有 appId 时直接通知失败
     */
    public synchronized void retryInitSDK() {
        DebugLogUtil.d(TAG, "retryInitSDK mAppId:" + mAppId + ", mStarting:" + mStarting);
        if (mStarting) {
            return;
        }
        // With no SDK, or no id ever found, failure is reported at once so listeners waiting for
        // DPStartEvent still get an answer.
        if (!isSupportDpSdk() || TextUtils.isEmpty(mAppId)) {
            mStartResult = false;
            Bus.getInstance().post(new DPStartEvent(false));
            return;
        }
        DPSdk.init(PrireRaStream.getAppCtx(), mAppId);
        start();
    }

    private void start() {
        mStarting = true;
        mStartResult = null;
        DPSdk.start(new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean isSuccess, String message) {
                DebugLogUtil.d(TAG, "onStartComplete isSuccess:" + isSuccess + ", message:" + message);
                // The callback takes the same lock as the synchronized init methods before
                // changing the state. The event is posted after the lock is released, and Bus
                // delivers it on the UI thread.
                synchronized (DPHolder.this) {
                    mStarting = false;
                    mStartResult = isSuccess;
                }
                Bus.getInstance().post(new DPStartEvent(isSuccess));
            }
        });
    }

    @Nullable
    private static String findTTAppId(@Nullable List<ChannelBean> channels) {
        if (CommonUtils.isEmpty(channels)) {
            return null;
        }
        for (ChannelBean ch : channels) {
            // A TT channel of any of the four kinds supplies its SDK bean's app id; otherwise an
            // entry card whose cp is TT can supply one. The first channel in list order that
            // matches either rule decides.
            boolean ttChannel = ch.isTTSmallVideoChannel() || ch.isTTNewsContentChannel()
                    || ch.isTTNovelChannel() || ch.isTTDramaChannel();
            if (ttChannel && !TextUtils.isEmpty(ch.getSDKBean().getTTAppId())) {
                return ch.getSDKBean().getTTAppId();
            }
            ChannelBean.EntryContent ec = ch.getEntryContent();
            if (ec != null && EntryCpId.TT.equals(ec.getCp()) && !TextUtils.isEmpty(ec.getAppId())) {
                return ec.getAppId();
            }
        }
        return null;
    }

    public IDPWidget buildGridWidget(DPWidgetGridParams params) {
        return DPSdk.factory().createGrid(params);
    }

    public IDPWidget buildDoubleFeedWidget(DPWidgetGridParams params) {
        return DPSdk.factory().createDoubleFeed(params);
    }

    public IDPWidget buildNewsOneTabWidget(DPWidgetNewsParams params) {
        return DPSdk.factory().createNewsOneTab(params);
    }

    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }

    /**
     * 小视频卡片
     */
    public void loadSmallVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        DPSdk.factory().loadSmallVideoCard(params, callback);
    }

    /**
     * 横版视频卡片
     */
    public void loadVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        DPSdk.factory().loadVideoCard(params, callback);
    }

    /**
     * 指定高度的视频卡片
     */
    public void loadCustomVideoCard(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        DPSdk.factory().loadCustomVideoCard(params, callback);
    }

    /**
     * 资讯流中的单个视频卡片
     */
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        DPSdk.factory().loadVideoSingleCard4News(params, callback);
    }
}
