/*
 * Keeps the info-stream config and channel list in step with the server, saving both in
 * preferences and reporting channel availability per posId to main-thread listeners. start()
 * creates a background HandlerThread, and all config and channel work runs there as ordered
 * messages. The first message loads the saved config and queues a config check, which is followed
 * by a channel check. The next check is armed with one AlarmManager broadcast that the registered
 * receiver turns back into a trigger; network recovery also triggers one. stop() tears all of this
 * down so start() can run again.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smart.system.commonlib.CommonUtils;

import hh.hh.hh.lflw.hh.a.DownloadDialog;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import shaded.vendor.sdk.feed.lib.core.infostream.common.event.NetworkChangeListener;
import shaded.vendor.sdk.feed.lib.core.infostream.common.event.NetworkChangeManager;
import shaded.vendor.sdk.feed.lib.core.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamActivityAdResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamConfigBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.network.InternetManager;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.InfoStreamCache;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.tt.DPHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class InfoStreamManager implements NetworkChangeListener {

    private static final String TAG = "InfoStreamConfigManager";
    /**
     * Extra key that carries the UPDATE_REASON_* value in the alarm broadcast; the receiver reads
     * it back with 0 as the default when it is absent.
     */
    private static final String INTENT_REASON = "reason";

    /**
     * Message codes for the background handler; mCallback maps each one to its handler method.
     */
    private static final int MSG_INIT_LOCAL_CONFIG = 100;
    private static final int MSG_TRIGGER_REQUEST_CONFIG = 200;
    private static final int MSG_TRIGGER_REQUEST_CHANNEL = 300;
    private static final int MSG_TRIGGER_REQUEST_CHANNEL_CHANGE = 400;

    private static final int MSG_TRIGGER_REQUEST_CONFIG_CHANGE = 500;

    /**
     * Why a check was triggered. UPDATE_REASON_ERROR marks retries scheduled after a channel
     * failure and is the only reason counted against the retry limit in setNextUpdateAlarm;
     * handleTriggerRequest turns it into UPDATE_REASON_ALARM for the config step.
     */
    private static final int UPDATE_REASON_INIT = 1;
    private static final int UPDATE_REASON_ALARM = 2;
    private static final int UPDATE_REASON_NETWORK = 3;
    /**
     * Public so outside callers can pass it to triggerRequest; no branch here treats it
     * differently from the other non-error reasons.
     */
    public static final int UPDATE_REASON_REFRESH_CLICK = 4;
    private static final int UPDATE_REASON_ERROR = 5;

    /**
     * Set by start() and cleared by stop(); most methods here dereference it without a null check,
     * so they must run between those two calls.
     */
    private Context mContext;
    /**
     * These start as empty objects so the getters work before handleInitLocalConfig replaces the
     * config with the saved one.
     */
    private InfoStreamConfigResponse mConfigResponse = new InfoStreamConfigResponse();
    private InfoStreamChannelResponse mChannelResponse = new InfoStreamChannelResponse();
    private InfoStreamActivityAdResponse mActivityAdResponce = new InfoStreamActivityAdResponse();

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile InfoStreamManager sInstance;
    /**
     * Guards start() and stop() against running twice in a row.
     */
    private boolean mIsStarted;
    private boolean useDetailPage;

    /**
     * The single outstanding refresh alarm; each new schedule cancels and replaces it, so at most
     * one alarm is pending.
     */
    private PendingIntent mUpdatePendingIntent;
    private ClickDetailPageListener mClickDetailPageListener;

    /** 网络请求后，本地保存的请求配置时的host_version */
    public String mReqCfgHostVer;
    /** 网络请求后，本地保存的请求频道时的host_version */
    public String mReqChannelHostVer;

    /**
     * Set through setClickDetailPageListener and cleared in stop().
     */
    public interface ClickDetailPageListener{
        void onDetailPageClick(InfoStreamNewsBean newsBean);
    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from both constructing one. The lock object
     * is PrireRaStream.class, not this class.
     */
    public static InfoStreamManager getInstance() {
        if (null == sInstance) {
            synchronized (PrireRaStream.class) {
                if (null == sInstance) {
                    sInstance = new InfoStreamManager();
                }
            }
        }
        return sInstance;
    }

    private InfoStreamManager() {
    }

    public Context getContext() {
        return mContext;
    }

    public InfoStreamConfigResponse getConfigResponse() {
        return mConfigResponse;
    }

    public InfoStreamConfigBean getConfig(){
        // Goes through getInstance(), which returns this same singleton.
        return getInstance().getConfigResponse().getData();
    }

    public InfoStreamChannelResponse getChannelResponse() {
        // Recreates an empty response if the field was null, so callers never get null here.
        if (mChannelResponse == null) {
            mChannelResponse = new InfoStreamChannelResponse();
        }
        return mChannelResponse;
    }

    public InfoStreamActivityAdResponse getActivityAdResponse() {
        if (mActivityAdResponce == null) {
            mActivityAdResponce = new InfoStreamActivityAdResponse();
        }
        return mActivityAdResponce;
    }

    /**
     * Receives the refresh alarm. The package-name prefix is stripped before matching, so the
     * action built in setNextUpdateAlarm hits the case, and its reason extra re-enters the normal
     * path through triggerRequest.
     */
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent || TextUtils.isEmpty(intent.getAction())) {
                return;
            }

            DebugLogUtil.d(TAG, "onReceive: " + intent.getAction());
            switch (intent.getAction().replace(mContext.getPackageName(), "")) {
                case ".smart.system.info.action.ALARM_REQUEST_CONFIG":
                    int intentReason = intent.getIntExtra(INTENT_REASON, 0);
                    triggerRequest(intentReason);
                    break;
                default:
                    break;
            }
        }
    };

    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in start(). All network and preference work for config and channels runs on this
     * thread's looper in message order, so the handle and request methods never overlap with each
     * other.
     */
    private HandlerThread mThread;
    private Handler mHandler;
    /**
     * Returning false lets the Handler also call its own handleMessage, which does nothing for a
     * plain Handler.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_LOCAL_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: " + MSG_INIT_LOCAL_CONFIG);
                    handleInitLocalConfig();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: " + MSG_TRIGGER_REQUEST_CONFIG + ", reason: " + msg.obj);
                    // msg.obj is the boxed reason put there by triggerRequest; the cast unboxes
                    // it.
                    handleTriggerRequest((int) msg.obj);
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL:
                    DebugLogUtil.d(TAG, "handleMessage: " + MSG_TRIGGER_REQUEST_CHANNEL);
                    handleTriggerRequestChannel();
                    break;
                case MSG_TRIGGER_REQUEST_CHANNEL_CHANGE:
                    requestChannelChange();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG_CHANGE:
                    DebugLogUtil.d(TAG, "handleMessage: " + MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
                    requestConfigChange();
                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Must run before any trigger: until it does, mHandler is null and triggerRequest,
     * sendRequestChannel and sendRequestConfig silently do nothing.
     */
    public void start(Context context) {
        if (mIsStarted) {
            return;
        }
        mContext = context;

        mThread = new HandlerThread("smart_info_config_thread");
        mThread.start();
        // Failures creating the handler or registering the receiver are swallowed, and mIsStarted
        // is still set afterwards.
        try {
            mHandler = new Handler(mThread.getLooper(), mCallback);
            mHandler.sendEmptyMessage(MSG_INIT_LOCAL_CONFIG);
            mContext.registerReceiver(mUpdateReceiver, new IntentFilter(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG"));
        } catch (Exception e) {
        }
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        mIsStarted = true;
    }

    private List<IPrireRaWidget> mPagerViewList = new ArrayList<>();

    /**
     * Registered views receive permission results and, after requestChannelChange, a
     * channel-refresh request.
     */
    public void addPagerView(IPrireRaWidget pagerView) {
        CommonUtils.addIfNotExist(mPagerViewList, pagerView);
    }

    public void removePagerView(IPrireRaWidget pagerView) {
        mPagerViewList.remove(pagerView);
    }

    /**
     * Runs first on the handler thread. It restores the host versions recorded at the last
     * successful config and channel fetches, which later checks compare against to force a
     * refetch, then restores the saved config JSON. A JSON syntax error is logged and leaves the
     * default config in place.
     */
    private void handleInitLocalConfig() {
        mReqCfgHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_cfg", null);
        mReqChannelHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_channel", null);

        DebugLogUtil.d(TAG, "handleInitLocalConfig  mReqCfgHostVer: " + mReqCfgHostVer + ", mReqChannelHostVer:" + mReqChannelHostVer);

        String configStr = InfoStreamPreferences.getInstance(mContext).readConfigResponse();
        DebugLogUtil.d(TAG, "handleInitLocalConfig read from prefs: " + configStr);
        try {
            mConfigResponse = new Gson().fromJson(configStr, InfoStreamConfigResponse.class);
        } catch (JsonSyntaxException e) {
            DebugLogUtil.e(TAG, "handleInitLocalConfig parse failed :", e);
        }
        if (null != mHandler) {
            // Drops any config check queued before init, so the init-triggered check is the one
            // that runs.
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG);
        }
        triggerRequest(UPDATE_REASON_INIT);
    }

    public void triggerRequest(int reason) {
        if (null != mHandler) {
            mHandler.obtainMessage(MSG_TRIGGER_REQUEST_CONFIG, reason).sendToTarget();
        }
    }

    /**
     * The config step runs before the channel step, so the channel step compares against the
     * channel data version just fetched.
     */
    private void handleTriggerRequest(int reason) {
        handleTriggerRequestConfig(reason == UPDATE_REASON_ERROR ? UPDATE_REASON_ALARM : reason);
        handleTriggerRequestChannel();

    }

    private void handleTriggerRequestConfig(int reason) {
        long lastTime = mConfigResponse.getLastRequestTimeMillis();
        long intervalConfig = mConfigResponse.getData().getRequestConfigInterval();
        long currentTime = System.currentTimeMillis();

        // Math.abs keeps the gap positive if the clock moved back below lastTime. For example,
        // with a 7,200,000 ms interval and a last request 1,800,000 ms ago, nothing is due, so an
        // alarm is set for the remaining 5,400,000 ms. If lastTime is 0, the gap is the whole
        // epoch time and the request runs at once.
        long currentInterval = Math.abs(currentTime - lastTime);
        boolean timeOut = currentInterval >= intervalConfig;

        boolean hostVerChanged = !Objects.equals(mReqCfgHostVer, PrireRaStream.getInstance().getHostVersion());

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "handleTriggerRequestConfig: lastTime: %d" +
                ", intervalConfig: %d, currentTime: %d, currentInterval: %d, hostVerChanged:%s", lastTime, intervalConfig, currentTime, currentInterval, hostVerChanged));

        // When a request is due but the network check fails, no alarm is set here;
        // onNetworkStateChange triggers the next attempt when connectivity returns.
        if (timeOut || hostVerChanged) {
            if (checkNetCondition()) {
                requestConfig(reason);
            }
        } else {
            setNextUpdateAlarm(reason, intervalConfig - currentInterval);
        }
    }

    /**
     * Fetches the config, merges it, saves the merged config and the current host version, and
     * arms the next alarm one full interval away. Any exception, including one from the fetch, is
     * reported with status 2 and goes to setRetry.
     */
    private void requestConfig(int reason) {
        try {
            InfoStreamConfigResponse tempConfig = InternetManager.getInstance(mContext).getInfoStreamConfig();
            updateCurrentConfig(tempConfig);
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_cfg", PrireRaStream.getInstance().getHostVersion());
            DebugLogUtil.d(TAG, "requestChannel: " + mChannelResponse.toString());
            setNextUpdateAlarm(reason, mConfigResponse.getData().getRequestConfigInterval());

            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.34.18", 1);
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.34.18", 2);
            DebugLogUtil.e(TAG, "requestConfig failed: ", e);
            setRetry(reason);
        }
    }

    /**
     * 请求配置失败5分钟后重试
     */
    private void setRetry(int reason) {
        // Backdates the last request time so the config counts as due exactly five minutes from
        // now. For example, with a 3,600,000 ms interval lastTime becomes now minus 3,300,000;
        // when the alarm fires 300,000 ms later, the gap equals the interval and
        // handleTriggerRequestConfig requests again.
        long requestCycle = mConfigResponse.getData().getRequestConfigInterval();
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis() - requestCycle + 300000L);
        setNextUpdateAlarm(reason, 300000L);
    }

    /**
     * 请求配置成功后，把网络请求的配置更新到本地
     */
    private void updateCurrentConfig(InfoStreamConfigResponse tempConfig) {
        // Data is replaced only when the config data version differs; the channel data version is
        // tracked separately below.
        if (mConfigResponse.getVer().getConfigDataVersion()
                != tempConfig.getVer().getConfigDataVersion()) {
            mConfigResponse.setData(tempConfig.getData());
            mConfigResponse.getVer().setConfigDataVersion(
                    tempConfig.getVer().getConfigDataVersion());
        }
        // A new channel data version queues a channel check. When called from requestConfig,
        // handleTriggerRequest also runs the channel step directly right after, so the queued
        // message runs that step a second time.
        if (mConfigResponse.getVer().getChannelDataVersion()
                != tempConfig.getVer().getChannelDataVersion()) {
            mConfigResponse.getVer().setChannelDataVersion(
                    tempConfig.getVer().getChannelDataVersion());
            //通知页面刷新，只刷新一个接口，把tab栏的列表变化告知其他模块
            if (null != mHandler) {
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL);
            }
        }
        // Stamped on every successful fetch, even when neither version changed, so the interval
        // restarts from now.
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
    }

    // network condition: 0 = wifi only, 1 = any available network, 2 = no condition
    private boolean checkNetCondition() {
        // The switch value is fixed at 1, so only the any-network branch runs; no value here
        // reaches the other branches.
        switch (1) {
            case 2:
                DebugLogUtil.d(TAG, "checkNetCondition: ignore condition and return true");
                return true;
            case 1:
                boolean available = NetWorkUtils.isNetworkAvailable(mContext);
                DebugLogUtil.d(TAG, "checkNetCondition: need available and return " + available);
                return available;
            case 0:
                boolean isWifi = NetWorkUtils.isWifi(mContext);
                DebugLogUtil.d(TAG, "checkNetCondition: need wifi and return " + isWifi);
                return isWifi;
            default:
                isWifi = NetWorkUtils.isWifi(mContext);
                DebugLogUtil.d(TAG, "checkNetCondition: default need wifi and return " + isWifi);
                return isWifi;
        }
    }

    @Override
    public void onNetworkStateChange(Context context, boolean networkState) {
        if (networkState) {
            DebugLogUtil.d(TAG, "network recovered ,retry config");
            triggerRequest(UPDATE_REASON_NETWORK);
        }
    }

    /**
     * Counts error-reason schedules since the last successful fetch in
     * handleTriggerRequestChannel; a successful requestChannelChange does not reset it.
     */
    private int errorRequestCount = 0;

    /**
     * Schedules the single refresh alarm toNextTime ms from now, and no limit applies to reasons
     * other than ERROR. getBroadcast always gets request code 1 and the same action, so it returns
     * the same PendingIntent, with FLAG_UPDATE_CURRENT replacing the reason extra. The cancel
     * drops the old trigger time, so the latest call wins: a five-minute error retry replaces a
     * pending two-hour config alarm.
     */
    private void setNextUpdateAlarm(int reason, long toNextTime) {
        // Error retries stop scheduling alarms after the second one. The counter is never reset
        // here, so once it passes 2 all later error retries are dropped until a channel fetch
        // succeeds.
        if (reason == UPDATE_REASON_ERROR) { //only retry for ERROR reason,defensive for repeating for alarm
            errorRequestCount++;
            if (errorRequestCount > 2) {
                return;
            }
        }

        if (mContext == null) {
            return;
        }

        DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + toNextTime + " reason:" + reason);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (null != alarmManager) {
            if (null != mUpdatePendingIntent) {
                alarmManager.cancel(mUpdatePendingIntent);
            }
            Intent updateIntent = new Intent(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG");
            updateIntent.putExtra(INTENT_REASON, reason);
            mUpdatePendingIntent = PendingIntent.getBroadcast(mContext,
                    1,
                    updateIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            long triggerAtMillis = System.currentTimeMillis() + toNextTime;
            DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + new Date(triggerAtMillis));
            // RTC uses wall-clock time and does not wake the device; an alarm due while the device
            // sleeps is delivered when it next wakes.
            alarmManager.set(AlarmManager.RTC, triggerAtMillis, mUpdatePendingIntent);
        }
    }

    /**
     * Resolves the channel list from the in-memory copy if loaded, otherwise from the saved copy,
     * then from the server when needed. A version of 0 means not loaded; a parse failure keeps the
     * in-memory response.
     */
    private void handleTriggerRequestChannel() {
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel channelVer:" + mChannelResponse.getVer());
        InfoStreamChannelResponse channelResp = mChannelResponse;
        if (channelResp.getVer() == 0) {
            String channelStr = InfoStreamPreferences.getInstance(mContext).readChannelResponse();
            DebugLogUtil.d(TAG, "handleTriggerRequestChannel read from prefs: " + channelStr);
            try {
                InfoStreamChannelResponse localChannelResp = new Gson().fromJson(channelStr, InfoStreamChannelResponse.class);
                localChannelResp.transformMultiChannel(mContext);
                channelResp = localChannelResp;
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "handleTriggerRequestChannel parse failed :", e);
            }
        }

        boolean hostVerChanged = !Objects.equals(mReqChannelHostVer, PrireRaStream.getInstance().getHostVersion());
        long cfgChannelVer = mConfigResponse.getVer().getChannelDataVersion();
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel cfgChannelVer:" + cfgChannelVer + ", channelResp.getVer():" + (channelResp != null ? channelResp.getVer() : 0) + ", hostVerChanged:" + hostVerChanged);

        // Because && binds tighter than ||, this fetches when there is no response, when the
        // config names a nonzero channel version that differs from the held one, when the held
        // version is still 0, or when the host version differs from the one stored at the last
        // fetch. Example: config version 7 against held 6 fetches, while config version 0 leaves
        // the decision to the other conditions.
        if (channelResp == null || cfgChannelVer != 0 && cfgChannelVer != channelResp.getVer() || channelResp.getVer() == 0 || hostVerChanged) {
            try {
                InfoStreamChannelResponse remoteChannelResp = InternetManager.getInstance(mContext).getInfoStreamChannel();
                DebugLogUtil.d(TAG, "handleTriggerRequestChannel remoteChannelResp:" + remoteChannelResp);
                InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(remoteChannelResp));
                InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_channel", PrireRaStream.getInstance().getHostVersion());
                channelResp = remoteChannelResp;
                // Only a successful fetch here resets the error retry budget.
                errorRequestCount = 0;
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "requestChannel failed: ", e);
                // On failure channelResp stays the local copy, and an ERROR-reason retry is
                // scheduled, subject to the limit in setNextUpdateAlarm.
                setNextUpdateAlarm(UPDATE_REASON_ERROR, 300000L);
            }
        }

        // 如果有本地新闻频道，则进行城市信息获取
        CpuManager.getInstance().initBdCpu(mContext, channelResp);
        // Whichever response was chosen, fetched or local, goes to each dependent before being
        // stored.
        DPHolder.getInstance().initWhenChannelChanged(channelResp);
        initLocationManager(channelResp);
        // Drops cached cards for channels that are no longer in the list.
        InfoStreamCache.removeNonExistCache(channelResp.getAllChannels());

        // Stored before the post so the posted runnable reads the new response.
        mChannelResponse = channelResp;
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyPosIdChanged(mChannelResponse);
            }
        });
    }

    /**
     * Unconditional channel fetch requested through sendRequestChannel. Unlike
     * handleTriggerRequestChannel, it neither records the host version nor resets the error
     * counter, and on success it also asks every registered pager view to refresh its channels. A
     * failure schedules the same five-minute ERROR retry.
     */
    private void requestChannelChange() {
        try {
            mChannelResponse = InternetManager.getInstance(mContext).getInfoStreamChannel();
            InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(mChannelResponse));
            CpuManager.getInstance().initBdCpu(mContext, mChannelResponse);
            DPHolder.getInstance().initWhenChannelChanged(mChannelResponse);
            initLocationManager(mChannelResponse);

            // Posted so the @MainThread notify and the pager view calls run on the main thread.
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyPosIdChanged(mChannelResponse);
                    for (int i = 0; i < mPagerViewList.size(); i++) {
                        mPagerViewList.get(i).getNewsCardPagerPresenter().onRequestRefreshChannel("refresh_channel_from_ver_change");
                    }
                }
            });
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "requestChannel failed: ", e);
            setNextUpdateAlarm(UPDATE_REASON_ERROR, 300000L);
        }
    }

    /**
     * Starts LocationManager only when at least one channel is local; the loop stops at the first
     * one, and an empty list leaves it unstarted.
     */
    private void initLocationManager(InfoStreamChannelResponse response) {
        List<ChannelBean> chs = response.getDataResp();
        boolean hasLocalChannel = false;

        if (!shaded.vendor.sdk.feed.lib.core.infostream.common.util.CommonUtils.isEmpty(chs)) {
            for (int i = 0; i < chs.size(); i++) {
                ChannelBean item = chs.get(i);
                if (item.isLocalChannel()) {
                    hasLocalChannel = true;
                    break;
                }
            }
        }

        if (hasLocalChannel) {
            LocationManager.getInstance().init();
        }
    }

    /**
     * Set while requestConfigChange runs; sendRequestConfig also reads it on the caller's thread
     * to skip queuing during a run.
     */
    private boolean isReqCfgWhenVerChanged = false;
    /** 重新请求配置，已有请求进行中时跳过 */
    private void requestConfigChange() {
        DebugLogUtil.d(TAG, "requestConfigChange: isReqCfgWhenVerChanged：" + isReqCfgWhenVerChanged);
        if (isReqCfgWhenVerChanged) return;
        isReqCfgWhenVerChanged = true;

        // Same version-guarded merge as updateCurrentConfig, except that a changed channel data
        // version queues no channel check, the host version is not recorded, and a failure is only
        // logged with no retry alarm. On success the next alarm is armed one interval away with
        // UPDATE_REASON_INIT.
        try {
            InfoStreamConfigResponse tempConfig = InternetManager.getInstance(mContext).getInfoStreamConfig();
            if (mConfigResponse.getVer().getConfigDataVersion() != tempConfig.getVer().getConfigDataVersion()) {
                mConfigResponse.setData(tempConfig.getData());
                mConfigResponse.getVer().setConfigDataVersion(tempConfig.getVer().getConfigDataVersion());
            }
            mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            setNextUpdateAlarm(UPDATE_REASON_INIT, mConfigResponse.getData().getRequestConfigInterval());

            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.34.18", 1);
            DebugLogUtil.d(TAG, "requestConfigChange success: " + mChannelResponse.toString());
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.34.18", 2);
            DebugLogUtil.e(TAG, "requestConfigChange failed: ", e);
        }
        // Reached after both the success and the failure path, because the catch absorbs the
        // exception.
        isReqCfgWhenVerChanged = false;
    }

    /**
     * Reverses start(): drops the listener, the network callback and the alarm, clears queued
     * messages, then ends the thread. Afterwards mHandler is null, so the public send and trigger
     * methods do nothing until start() runs again. Exceptions are logged, and mIsStarted is
     * cleared regardless.
     */
    public void stop() {
        if (!mIsStarted) {
            return;
        }
        DebugLogUtil.d(TAG, "deInit ----->");

        try {

            mClickDetailPageListener = null;
            NetworkChangeManager.getInstance().removeNetworkChangeListener(this);

            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            if (null != alarmManager && null != mUpdatePendingIntent) {
                alarmManager.cancel(mUpdatePendingIntent);
            }
            mUpdatePendingIntent = null;

            // Messages are removed before quitSafely, which would otherwise still run the ones
            // already due; a message already running finishes.
            if (null != mHandler) { mHandler.removeCallbacksAndMessages(null); }
            mHandler = null;
            mThread.quitSafely();
            mThread = null;
            try {
                mContext.unregisterReceiver(mUpdateReceiver);
            } catch (Exception e) {
            }

            mContext = null;
        } catch (Exception e) {
            DebugLogUtil.e(TAG, e.getMessage());
        }
        mIsStarted = false;
    }

    /**
     * 发送消息触发请求频道
     */
    public void sendRequestChannel() {
        // Does nothing before start() or after stop(). Calls are not collapsed, so each one queues
        // another fetch.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL_CHANGE);
        }
    }

    /*触发配置post*/
    public void sendRequestConfig() {
        DebugLogUtil.d(TAG, "sendRequestConfig isReqCfgWhenVerChanged:" + isReqCfgWhenVerChanged);
        // Skips while a change request is running and removes any queued one first, so
        // back-to-back calls collapse into one queued request.
        if (isReqCfgWhenVerChanged) return;
        if (null != mHandler) {
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
        }
    }

    public boolean isUsePrireRaDetailPage() {
        return useDetailPage;
    }

    public void setUsePrireRaDetailPage(boolean useDetailPage) {
        this.useDetailPage = useDetailPage;
    }

    public void dismissDialog() {
        DownloadDialog.dismiss();
    }

    public void setClickDetailPageListener(ClickDetailPageListener listener) {
        this.mClickDetailPageListener = listener;
    }

    public ClickDetailPageListener getClickDetailPageListener() {
        return mClickDetailPageListener;
    }

    /**
     * Maps a posId to whether its page jumps elsewhere; a posId never set reads as false, and a
     * null posId is never stored.
     */
    private HashMap<String, Boolean> mIsJumpOtherPageMap = new HashMap<>();

    public void setIsJumpOtherPage(String posId, boolean isJump) {
        if (posId != null) {
            mIsJumpOtherPageMap.put(posId, isJump);
        }
    }

    public boolean isJumpOtherPage(String posId) {
        Boolean v = mIsJumpOtherPageMap.get(posId);
        return v != null ? v.booleanValue() : false;
    }

    //region setOnPosIdChangedListener
    private Map<String, ArrayList<PrireRaStream.OnPosIdChangeListener>> mPosIdChangeCallbacks = new HashMap<>();

    /**
     * Adds without a duplicate check, so a listener added twice is called twice. The new listener
     * is told at once whether the current channel list has channels for its posId.
     */
    @MainThread
    public void addPosIdChangedListener(String posId, PrireRaStream.OnPosIdChangeListener l) {
        if (null != posId && null != l) {
            ArrayList<PrireRaStream.OnPosIdChangeListener> ls = mPosIdChangeCallbacks.get(posId);
            if (null == ls) {
                mPosIdChangeCallbacks.put(posId, ls = new ArrayList<>());
            }
            ls.add(l);
            notifyPosIdChanged(mChannelResponse, posId, l);
        }
    }

    /**
     * Removes one occurrence; an emptied list stays in the map and is iterated with no calls.
     */
    @MainThread
    public void removePosIdChangeListener(String posId, PrireRaStream.OnPosIdChangeListener l) {
        if (null != posId && null != l) {
            ArrayList<PrireRaStream.OnPosIdChangeListener> ls = mPosIdChangeCallbacks.get(posId);
            if (null != ls) {
                ls.remove(l);
            }
        }
    }

    /**
     * Calls every listener with whether its posId has any channels in the given response; a null
     * response notifies no one.
     */
    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse channels) {
        if (null != channels) {
            Iterator<Map.Entry<String, ArrayList<PrireRaStream.OnPosIdChangeListener>>> it = mPosIdChangeCallbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ArrayList<PrireRaStream.OnPosIdChangeListener>> entry = it.next();
                String posId = entry.getKey();
                List<MultiChannel> list = channels.getChannelsByPosId(posId);
                ArrayList<PrireRaStream.OnPosIdChangeListener> listeners = entry.getValue();
                for (PrireRaStream.OnPosIdChangeListener l : listeners) {
                    l.onChanged(posId, !shaded.vendor.sdk.feed.lib.core.infostream.common.util.CommonUtils.isEmpty(list));
                }
            }
        }
    }

    /**
     * Notifies one listener only; addPosIdChangedListener uses it on registration.
     */
    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse channels, String posId, PrireRaStream.OnPosIdChangeListener l) {
        if (null != channels) {
            List<MultiChannel> list = channels.getChannelsByPosId(posId);
            l.onChanged(posId, !shaded.vendor.sdk.feed.lib.core.infostream.common.util.CommonUtils.isEmpty(list));
        }
    }

    //region requestPermission
    public void notifyRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
        // Forwards the permission result to every registered pager view.
        for (IPrireRaWidget prireRaWidget : mPagerViewList) {
            prireRaWidget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //endregion
}
