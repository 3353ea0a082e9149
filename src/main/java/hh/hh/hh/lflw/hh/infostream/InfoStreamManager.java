/*
 * Holds the info stream's config and channel data, loads them from preferences at start and keeps
 * them fresh from the network. start launches a worker HandlerThread; every load, fetch and
 * reschedule runs serially there as a message, and triggers from alarms, network reconnects and
 * callers only post messages. Each config pass checks whether the request interval has elapsed or
 * the host version changed before fetching, then sets a single AlarmManager broadcast for the next
 * pass, which the registered receiver turns back into a trigger. Channel results feed the ad, DP,
 * location and cache helpers, and are reported per posId to main-thread listeners and to the
 * registered pager widgets.
 */
package hh.hh.hh.lflw.hh.infostream;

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

import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuManager;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.event.NetworkChangeListener;
import hh.hh.hh.lflw.hh.infostream.common.event.NetworkChangeManager;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamActivityAdResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamConfigBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamConfigResponse;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.network.InternetManager;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.InfoStreamCache;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.tt.DPHolder;
import hh.hh.hh.lflw.hh.ui.DownloadDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * 资讯流配置、事件管理
 */
public class InfoStreamManager implements NetworkChangeListener {

    private static final String TAG = "InfoStreamConfigManager";

    /**
     * Extra key that carries the int request reason from the alarm intent back into
     * triggerRequest.
     */
    private static final String INTENT_REASON = "reason";

    private Context mContext;
    /**
     * Starts as an empty response and is replaced on the worker thread by the copy parsed from
     * preferences, then merged with each fetched config.
     */
    private InfoStreamConfigResponse mConfigResponse = new InfoStreamConfigResponse();

    /**
     * 渠道配置
     */
    private InfoStreamChannelResponse mChannelResponse = new InfoStreamChannelResponse();


    private InfoStreamActivityAdResponse mActivityAdResponce = new InfoStreamActivityAdResponse();

    /**
     * Guards start and stop so that each runs once per start/stop cycle.
     */
    private boolean mIsStarted;

    private static volatile InfoStreamManager sInstance;

    /**
     * The one pending alarm broadcast; each new alarm cancels it first, so at most one update
     * alarm is pending at a time.
     */
    private PendingIntent mUpdatePendingIntent;

    /**
     * Host versions saved in preferences when config and channel data were last fetched; a
     * difference from PrireRaStream's current host version forces a refetch.
     */
    public String mReqCfgHostVer;
    public String mReqChannelHostVer;

    public Context getContext() {
        return mContext;
    }

    public InfoStreamConfigResponse getConfigResponse() {
        return mConfigResponse;
    }

    public InfoStreamConfigBean getConfig() {
        // Goes through the singleton, so on the single instance this is the same as
        // getConfigResponse().getData().
        return getInstance().getConfigResponse().getData();
    }

    public InfoStreamChannelResponse getChannelResponse() {
        // Recreates an empty response if the field was set to null, so callers never get null from
        // here.
        if (mChannelResponse == null){
            mChannelResponse = new InfoStreamChannelResponse();
        }
        return mChannelResponse;
    }

    public InfoStreamActivityAdResponse getActivityAdResponse() {
        if (mActivityAdResponce == null){
            mActivityAdResponce = new InfoStreamActivityAdResponse();
        }
        return mActivityAdResponce;
    }

    /**
     * 广播接收器，用于收到定时alarm广播后触发更新配置的消息
     */
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
                DebugLogUtil.d(TAG, "onReceive: " + intent.getAction());
                // Strips the app's package name from the action, so for a package "pkg" the action
                // "pkg.smart.system.info.action.ALARM_REQUEST_CONFIG" matches the case below; runs
                // on the main thread and only posts a message.
                switch (intent.getAction().replace(mContext.getPackageName(), "")) {
                    case ".smart.system.info.action.ALARM_REQUEST_CONFIG":
                        // Reason 0 is used if the alarm intent has no reason extra; it matches
                        // none of the reason constants and is passed on unchanged.
                        int intentReason = intent.getIntExtra(INTENT_REASON, 0);
                        triggerRequest(intentReason);
                        break;
                }
            }
        }
    };

    private static final int MSG_INIT_LOCAL_CONFIG = 100;

    /**
     * Message codes for the worker handler; obj is used only by MSG_TRIGGER_REQUEST_CONFIG, where
     * it holds the reason.
     */
    private static final int MSG_TRIGGER_REQUEST_CONFIG = 200;//请求/config
    private static final int MSG_TRIGGER_REQUEST_CHANNEL = 300;//请求/chan
    private static final int MSG_TRIGGER_REQUEST_CHANNEL_CHANGE = 400;//请求channel change
    private static final int MSG_TRIGGER_REQUEST_CONFIG_CHANGE = 500;//请求config change

    /**
     * Used to move listener notifications and widget calls off the worker thread, since those
     * collections are touched only on the main thread.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    private HandlerThread mThread;
    private Handler mHandler;
    /**
     * Runs on the worker thread, one message at a time, so the blocking network fetches below
     * never overlap and never run on the main thread.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_LOCAL_CONFIG:
                    DebugLogUtil.d(TAG, "handleMessage: 100");
                    handleInitLocalConfig();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG: {
                    DebugLogUtil.d(TAG, "handleMessage: 200, reason: " + msg.obj);
                    // obj is the Integer boxed by triggerRequest.
                    handleTriggerRequest((int) msg.obj);
                    break;
                }
                case MSG_TRIGGER_REQUEST_CHANNEL: {
                    DebugLogUtil.d(TAG, "handleMessage: 300");
                    handleTriggerRequestChannel();
                    break;
                }
                case MSG_TRIGGER_REQUEST_CHANNEL_CHANGE:
                    requestChannelChange();
                    break;
                case MSG_TRIGGER_REQUEST_CONFIG_CHANGE: {
                    DebugLogUtil.d(TAG, "handleMessage: 500");
                    requestConfigChange();
                    break;
                }
            }
            // Returning false lets the Handler's own handleMessage run too; it has no override
            // here.
            return false;
        }
    };

    private InfoStreamManager() {
    }

    public static InfoStreamManager getInstance() {
        if (null == sInstance) {
            // Locks on PrireRaStream.class rather than this class; the volatile field makes the
            // double-checked creation visible across threads.
            synchronized (PrireRaStream.class) {
                if (null == sInstance) {
                    sInstance = new InfoStreamManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The first call stores the context and starts the worker; later calls do nothing until stop
     * runs.
     */
    public void start(Context context) {
        if (mIsStarted) {
            return;
        }
        mContext = context;

        mThread = new HandlerThread("smart_info_config_thread");
        mThread.start();
        try {
            // getLooper blocks until the new thread has prepared its looper, which is why the
            // thread is started first.
            mHandler = new Handler(mThread.getLooper(), mCallback);
            // Queued first, so the local config is loaded before any trigger message is handled.
            mHandler.sendEmptyMessage(MSG_INIT_LOCAL_CONFIG);

            // Any exception from the handler setup or registration is swallowed, and the manager
            // is still marked started below.
            mContext.registerReceiver(mUpdateReceiver,
                    new IntentFilter(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG"));
        } catch (Exception e) {
        }
        // A reconnect after this point posts a request with reason UPDATE_REASON_NETWORK.
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        mIsStarted = true;
    }


    /**
     * 保存已添加的PagerView
     */
    private List<IPrireRaWidget> mPagerViewList = new ArrayList<>();

    /**
     * Registered widgets get channel refresh calls in requestChannelChange and permission results
     * in notifyRequestPermissionsResult.
     */
    public void addPagerView(IPrireRaWidget pagerView) {
        CommonUtils.addIfNotExist(mPagerViewList, pagerView);
    }

    /**
     * Removes one matching entry; a widget that was never added is ignored.
     */
    public void removePagerView(IPrireRaWidget pagerView) {
        mPagerViewList.remove(pagerView);
    }


    /**
     * 读取本地配置信息
     */
    private void handleInitLocalConfig() {
        //初始化请求配置的版本号
        mReqCfgHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_cfg", null);
        mReqChannelHostVer = InfoStreamPreferences.getInstance(mContext).getStringPreferences("host_version_req_channel", null);
        DebugLogUtil.d(TAG, "handleInitLocalConfig  mReqCfgHostVer: " + mReqCfgHostVer + ", mReqChannelHostVer:" + mReqChannelHostVer);

        //初始化本地缓存Config
        String configStr = InfoStreamPreferences.getInstance(mContext).readConfigResponse();
        DebugLogUtil.d(TAG, "handleInitLocalConfig read from prefs: " + configStr);

        try {
            // A malformed string throws JsonSyntaxException and leaves the previous response in
            // place.
            mConfigResponse = new Gson().fromJson(configStr, InfoStreamConfigResponse.class);
        } catch (JsonSyntaxException e) {
            DebugLogUtil.e(TAG, "handleInitLocalConfig parse failed :", e);
        }

        if (null != mHandler) {
            // Drops any trigger messages queued while loading, so exactly one init trigger
            // follows.
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG);
        }
        //首次触发请求config & Channel
        triggerRequest(UPDATE_REASON_INIT);
    }

    /**
     * 外部触发请求
     */
    public void triggerRequest(int reason) {
        // Safe to call from any thread; before start or after stop the handler is null and the
        // request is dropped.
        if (null != mHandler) {
            mHandler.obtainMessage(MSG_TRIGGER_REQUEST_CONFIG, reason).sendToTarget();
        }
    }

    /**
     * 请求发生的原因
     * 1. 初始化时
     * 2. 定时任务达到
     * 3. 网络重新连接
     */
    private static final int UPDATE_REASON_INIT = 1;
    private static final int UPDATE_REASON_ALARM = 2;
    private static final int UPDATE_REASON_NETWORK = 3;
    private static final int UPDATE_REASON_ERROR = 5;
    /**
     * The only public reason, for callers outside this class that use triggerRequest.
     */
    public static final int UPDATE_REASON_REFRESH_CLICK = 4;


    /**
     * 处理触发请求（config & channel）事件
     *
     * @param reason 定时事件的请求原因
     */
    private void handleTriggerRequest(int reason) {
        // An error alarm is passed on as an alarm reason, so the next config alarm is not counted
        // against the error retry cap; the channel pass always runs second, after any new channel
        // version from the config fetch is stored.
        handleTriggerRequestConfig(reason == UPDATE_REASON_ERROR ? UPDATE_REASON_ALARM : reason);
        handleTriggerRequestChannel();
    }

    /**
     * 处理触发请求（config）事件
     *
     * @param reason
     */
    private void handleTriggerRequestConfig(int reason) {

        //上次请求时间
        long lastTime = mConfigResponse.getLastRequestTimeMillis();
        //配置的间隔时间
        long intervalConfig = mConfigResponse.getData().getRequestConfigInterval();
        //当前时间
        long currentTime = System.currentTimeMillis();
        //间隔时间
        long currentInterval = Math.abs(currentTime - lastTime);
        //是否到达可以请求时间 ｜ 用于第一次初始化
        boolean timeOut = currentInterval >= intervalConfig;

        //host是否发生了变化
        boolean hostVerChanged = !Objects.equals(mReqCfgHostVer, PrireRaStream.getInstance().getHostVersion());

        DebugLogUtil.d(TAG, String.format(Locale.getDefault(), "handleTriggerRequestConfig: lastTime: %d, intervalConfig: %d, " +
                        "currentTime: %d, currentInterval: %d, hostVerChanged:%s",
                lastTime, intervalConfig, currentTime, currentInterval, hostVerChanged));
        // The elapsed time is taken with Math.abs, so a clock set backwards still counts as time
        // passed. If the time has come but the network is down, no alarm is set; the next trigger
        // then comes from onNetworkStateChange or a caller.
        if (timeOut || hostVerChanged) {
            //满足时间要求时检查网络
            if (checkNetCondition()) { //可满足网络条件
                requestConfig(reason);
            }
        } else { //未到达预期时
            // Waits out the rest of the interval, e.g. an interval of 3600000 ms with 1000000 ms
            // elapsed sets the alarm 2600000 ms from now.
            setNextUpdateAlarm(reason, (intervalConfig - currentInterval));
        }
    }

    /**
     * Blocking fetch on the worker thread; any exception from fetching, merging or saving is
     * counted as a failure and retried in five minutes.
     */
    private void requestConfig(int reason) {
        try {
            InfoStreamConfigResponse tempConfig = InternetManager.getInstance(mContext).getInfoStreamConfig();
            updateCurrentConfig(tempConfig);
            // Saved after the merge, so the new last-request time survives a restart and the
            // interval is honoured then.
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_cfg",
                    PrireRaStream.getInstance().getHostVersion());
            DebugLogUtil.d(TAG, "requestChannel: " + mChannelResponse.toString());
            setNextUpdateAlarm(reason, mConfigResponse.getData().getRequestConfigInterval());
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.34.18",1);
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.34.18",2);
            DebugLogUtil.e(TAG, "requestConfig failed: ", e);
            setRetry(reason);
        }
    }

    /**
     * Sets the last request time back so the interval ends five minutes from now, e.g. with a
     * 3600000 ms interval it becomes now minus 3300000, and any trigger in five minutes finds
     * timeOut true.
     */
    private void setRetry(int reason) {
        long requestCycle = mConfigResponse.getData().getRequestConfigInterval();
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis() - requestCycle + 5 * 60 * 1000L);
        setNextUpdateAlarm(reason, 5 * 60 * 1000L);
    }

    private void updateCurrentConfig(InfoStreamConfigResponse tempConfig) {
        // Config data is replaced only when the data version differs, so a response with the same
        // version keeps the current data.
        if (mConfigResponse.getVer().getConfigDataVersion() != tempConfig.getVer().getConfigDataVersion()) {
            mConfigResponse.setData(tempConfig.getData());
            mConfigResponse.getVer().setConfigDataVersion(tempConfig.getVer().getConfigDataVersion());
        }

        // A new channel version is stored here and queues a channel pass, which then sees the
        // config and local channel versions differ.
        if (mConfigResponse.getVer().getChannelDataVersion() != tempConfig.getVer().getChannelDataVersion()) {
            mConfigResponse.getVer().setChannelDataVersion(tempConfig.getVer().getChannelDataVersion());
            if (null != mHandler) {
                mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL);
            }
        }

        // Stamped on every successful fetch, whether or not any version changed.
        mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
    }

    private boolean checkNetCondition() {
        boolean canRequest = true;
        // 0: 需要wifi, 1: 需要可用网络, 2: 忽略网络条件；当前固定为1
        int type = 1;
        switch (type) {
            case 0:
                canRequest = NetWorkUtils.isWifi(mContext);
                DebugLogUtil.d(TAG, "checkNetCondition: need wifi and return " + canRequest);
                break;
            case 1:
                // Requires any usable network, not only wifi.
                canRequest = NetWorkUtils.isNetworkAvailable(mContext);
                DebugLogUtil.d(TAG, "checkNetCondition: need available and return " + canRequest);
                break;
            case 2:
                canRequest = true;
                DebugLogUtil.d(TAG, "checkNetCondition: ignore condition and return true");
                break;
            default:
                canRequest = NetWorkUtils.isWifi(mContext);
                DebugLogUtil.d(TAG, "checkNetCondition: default need wifi and return " + canRequest);
                break;
        }
        return canRequest;
    }

    /**
     * Only a reconnect triggers a request; losing the network does nothing.
     */
    @Override
    public void onNetworkStateChange(Context context, boolean networkState) {
        if (networkState) {
            DebugLogUtil.d(TAG, "network recovered ,retry config");
            triggerRequest(UPDATE_REASON_NETWORK);
        }
    }

    /**
     * Counts error alarms since the last successful channel fetch in handleTriggerRequestChannel,
     * which is the only place it is reset.
     */
    private int errorRequestCount = 0;

    /**
     * 触发Alarm定时
     *
     * @param toNextTime
     */
    private void setNextUpdateAlarm(int reason, long toNextTime) {

        // Error retries come only from failed channel requests; after two such alarms later channel
        // failures schedule nothing until a channel fetch succeeds.
        if (reason == UPDATE_REASON_ERROR) {
            errorRequestCount++;
            if (errorRequestCount > 2) { //错误重试定时最多设置2次
                return;
            }
        }

        if (mContext != null) {
            DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + toNextTime + " reason:" + reason);

            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);


            if (null != alarmManager) {
                if (null != mUpdatePendingIntent) {
                    // Cancelling the previous pending intent means a new alarm of any reason
                    // replaces an older one, including an error retry.
                    alarmManager.cancel(mUpdatePendingIntent);
                }

                Intent updateIntent = new Intent(mContext.getPackageName() + ".smart.system.info.action.ALARM_REQUEST_CONFIG");
                updateIntent.putExtra(INTENT_REASON, reason);
                // Request code 1 with FLAG_UPDATE_CURRENT keeps one intent identity and overwrites
                // its reason extra with the latest one.
                mUpdatePendingIntent = PendingIntent.getBroadcast(mContext, 1, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                long triggerAtMillis = System.currentTimeMillis() + toNextTime;
                DebugLogUtil.d(TAG, "set next fetchConfigs after -----> " + new Date(triggerAtMillis));
                // RTC uses wall-clock time and does not wake the device, so the broadcast can
                // arrive later if the device is asleep.
                alarmManager.set(AlarmManager.RTC, triggerAtMillis, mUpdatePendingIntent);
            }
        }
    }

    /**
     * 定时请求渠道信息
     */
    private void handleTriggerRequestChannel() {

        DebugLogUtil.d(TAG, "handleTriggerRequestChannel channelVer:" + mChannelResponse.getVer());
        InfoStreamChannelResponse channelResp = mChannelResponse;

        // Version 0 is taken to mean nothing is loaded in memory yet. Gson returns null for a null
        // string, so an empty preference makes transformMultiChannel throw, and channelResp stays
        // as the in-memory response.
        if(channelResp.getVer() == 0L){
            //表示没有初始化，尝试从本地获取缓存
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
        DebugLogUtil.d(TAG, "handleTriggerRequestChannel cfgChannelVer:" + cfgChannelVer + ", channelResp.getVer():" + ((channelResp != null) ? channelResp.getVer() : 0L)
                + ", hostVerChanged:" + hostVerChanged);
        //本地缓存为空，或者本地版本与config指定的版本号不一致，或者是host环境发生变化，就需要重新请求渠道
        if (channelResp == null || (cfgChannelVer != 0L && cfgChannelVer != channelResp.getVer()) || channelResp.getVer() == 0L || hostVerChanged) {
            try {
                InfoStreamChannelResponse remoteChannelResp = InternetManager.getInstance(mContext).getInfoStreamChannel();
                DebugLogUtil.d(TAG, "handleTriggerRequestChannel remoteChannelResp:" + remoteChannelResp);
                InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(remoteChannelResp));
                InfoStreamPreferences.getInstance(mContext).setStringPreferences("host_version_req_channel",
                        PrireRaStream.getInstance().getHostVersion());
                channelResp = remoteChannelResp;
                // A successful fetch resets the error count, so the two-alarm cap starts again for
                // later failures.
                errorRequestCount = 0;
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "requestChannel failed: ", e);
                // On failure the cached or in-memory response below is still passed to the
                // helpers.
                setNextUpdateAlarm(UPDATE_REASON_ERROR, 5000 * 60L);
            }
        }
        CpuManager.getInstance().initBdCpu(mContext, channelResp);
        DPHolder.getInstance().initWhenChannelChanged(channelResp);
        initLocationManager(channelResp);
        // Drops cached news for channels that are no longer in the channel list.
        InfoStreamCache.removeNonExistCache(channelResp.getAllChannels());

        mChannelResponse = channelResp;
        // Reads mChannelResponse when the runnable runs on the main thread, not the local
        // variable.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyPosIdChanged(mChannelResponse);
            }
        });
    }

    /**
     * Fetches the channel list without checking versions, then pushes it to the helpers and tells
     * every widget to refresh its channels; cache pruning and the saved host version are not
     * updated here.
     */
    private void requestChannelChange() {
        try {
            mChannelResponse = InternetManager.getInstance(mContext).getInfoStreamChannel();
            InfoStreamPreferences.getInstance(mContext).writeChannelResponse(new Gson().toJson(mChannelResponse));
            CpuManager.getInstance().initBdCpu(mContext, mChannelResponse);
            DPHolder.getInstance().initWhenChannelChanged(mChannelResponse);
            initLocationManager(mChannelResponse);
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
            setNextUpdateAlarm(UPDATE_REASON_ERROR, 5 * 60 * 1000L);
        }
    }

    /**
     * Initialises LocationManager once any channel in the list is a local channel; with an empty
     * or null list nothing happens.
     */
    private void initLocationManager(InfoStreamChannelResponse response) {
        List<ChannelBean> chs = response.getDataResp();
        boolean hasLocalChannel = false;
        if (!hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils.isEmpty(chs)) {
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
     * Set while requestConfigChange runs, so sendRequestConfig and a repeated message return early
     * instead of fetching again.
     */
    private boolean isReqCfgWhenVerChanged = false;

    private void requestConfigChange() {
        DebugLogUtil.d(TAG, "requestConfigChange: isReqCfgWhenVerChanged：" + isReqCfgWhenVerChanged);
        if(isReqCfgWhenVerChanged){
            return;
        }
        isReqCfgWhenVerChanged = true;
        try {
            InfoStreamConfigResponse tempConfig = InternetManager.getInstance(mContext).getInfoStreamConfig();

            // Only the config data version is compared here, so no channel pass is queued from
            // this method.
            if (mConfigResponse.getVer().getConfigDataVersion() != tempConfig.getVer().getConfigDataVersion()) {
                mConfigResponse.setData(tempConfig.getData());
                mConfigResponse.getVer().setConfigDataVersion(tempConfig.getVer().getConfigDataVersion());
            }

            mConfigResponse.setLastRequestTimeMillis(System.currentTimeMillis());
            InfoStreamPreferences.getInstance(mContext).writeConfigResponse(new Gson().toJson(mConfigResponse));
            // The next regular alarm is set with the init reason and the full interval; on failure
            // no new alarm is set and any pending alarm stays.
            setNextUpdateAlarm(UPDATE_REASON_INIT, mConfigResponse.getData().getRequestConfigInterval());
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.34.18",1);
            DebugLogUtil.d(TAG, "requestConfigChange success: " + mChannelResponse.toString());
        } catch (Exception e) {
            InfoStreamStatisticsPolicy.infosRequestConfigSstatistics(getContext(), "1.34.18",2);
            DebugLogUtil.e(TAG, "requestConfigChange failed: ", e);
        }
        // Cleared after both success and failure, so the guard never stays set.
        isReqCfgWhenVerChanged = false;
    }

    /**
     * Tears down in order: listeners, alarm, queued messages, worker thread, receiver, context;
     * mIsStarted is cleared even if a step throws, so start can run again.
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
            if (null != alarmManager && mUpdatePendingIntent != null) {
                alarmManager.cancel(mUpdatePendingIntent);
            }
            mUpdatePendingIntent = null;

            if (mHandler != null) {
                // A null token removes every queued message and callback, so no fetch starts after
                // this.
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandler = null;
            // quitSafely lets the message in progress finish and then ends the looper.
            mThread.quitSafely();
            mThread = null;
            try {
                // Kept in its own try because unregistering a receiver that is not registered
                // throws IllegalArgumentException.
                mContext.unregisterReceiver(mUpdateReceiver);
            } catch (Exception e) {

            }

            mContext = null;
        } catch (Exception e) {
            DebugLogUtil.e(TAG, e.getMessage());
        }
        mIsStarted = false;
    }

    // 触发请求渠道信息
    public void sendRequestChannel() {
        // Not deduplicated: each call queues one unconditional channel fetch.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CHANNEL_CHANGE);
        }
    }

    // 触发请求配置信息
    public void sendRequestConfig() {
        DebugLogUtil.d(TAG, "sendRequestConfig isReqCfgWhenVerChanged:" + isReqCfgWhenVerChanged);
        // Skips while a config change is running, and removing the queued message first collapses
        // repeated calls into one pending fetch.
        if(isReqCfgWhenVerChanged){
            return;
        }
        if (null != mHandler) {
            mHandler.removeMessages(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
            mHandler.sendEmptyMessage(MSG_TRIGGER_REQUEST_CONFIG_CHANGE);
        }
    }

    /**
     * False until setUsePrireRaDetailPage is called.
     */
    private boolean useDetailPage;

    public boolean isUsePrireRaDetailPage(){
        return useDetailPage;
    }

    public void setUsePrireRaDetailPage(boolean ds){
        useDetailPage = ds;
    }

    public void dismissDialog(){
        DownloadDialog.dismiss();
    }

    /**
     * Cleared in stop, so it must be set again after a restart.
     */
    private ClickDetailPageListener mClickDetailPageListener;

    public interface ClickDetailPageListener{
        void onDetailPageClick(InfoStreamNewsBean newsBean);
    }

    public void setClickDetailPageListener(ClickDetailPageListener l){
        mClickDetailPageListener = l;
    }

    public ClickDetailPageListener getClickDetailPageListener(){
        return mClickDetailPageListener;
    }

    // key:posId   value:isJumpStatus
    private HashMap<String,Boolean> mIsJumpOtherPageMap = new HashMap();
    /**
     * A null posId is ignored; a repeated posId overwrites the earlier value.
     */
    public void setIsJumpOtherPage(String posId,boolean isJump){
        if(posId!=null){
            mIsJumpOtherPageMap.put(posId,isJump);
        }
    }

    /**
     * Unknown or null posIds return false.
     */
    public boolean isJumpOtherPage(String posId){
        Boolean v = mIsJumpOtherPageMap.get(posId);
        return v!=null? v.booleanValue():false;
    }

    /**
     * Listeners per posId, read and changed only on the main thread; a listener added twice is
     * called twice.
     */
    private Map<String, ArrayList<PrireRaStream.OnPosIdChangeListener>> mPosIdChangeCallbacks = new HashMap<>();

    /**
     * Calls the new listener at once with the current channel state, so listeners added after a
     * fetch still get a result.
     */
    @MainThread
    public void addPosIdChangedListener(String posId, PrireRaStream.OnPosIdChangeListener l){
        if(posId==null || l==null){
            return;
        }
        ArrayList<PrireRaStream.OnPosIdChangeListener> ls = mPosIdChangeCallbacks.get(posId);
        if(ls==null){
            mPosIdChangeCallbacks.put(posId, ls = new ArrayList<>());
        }
        ls.add(l);
        notifyPosIdChanged(mChannelResponse, posId, l);
    }

    /**
     * Removes the first matching entry; an empty list stays in the map.
     */
    @MainThread
    public void removePosIdChangeListener(String posId, PrireRaStream.OnPosIdChangeListener l){
        if(posId==null || l==null){
            return;
        }
        ArrayList<PrireRaStream.OnPosIdChangeListener> ls = mPosIdChangeCallbacks.get(posId);
        if(ls!=null){
            ls.remove(l);
        }
    }

    /**
     * For each registered posId, reports true when the channel list has at least one MultiChannel
     * for that posId, e.g. two entries give true and none give false; a null response notifies
     * nobody.
     */
    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse channels){
        if(channels!=null){
            for(Map.Entry<String, ArrayList<PrireRaStream.OnPosIdChangeListener>> entry : mPosIdChangeCallbacks.entrySet()){
                String posId = entry.getKey();
                List<MultiChannel> list = channels.getChannelsByPosId(posId);
                ArrayList<PrireRaStream.OnPosIdChangeListener> listeners = entry.getValue();
                for(PrireRaStream.OnPosIdChangeListener l:listeners){
                    l.onChanged(posId, !hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils.isEmpty(list));
                }
            }
        }
    }

    /**
     * Same test as above for a single listener; nothing is called when channels is null.
     */
    @MainThread
    public void notifyPosIdChanged(InfoStreamChannelResponse channels, String posId, PrireRaStream.OnPosIdChangeListener l){
        if(channels!=null){
            List<MultiChannel> list = channels.getChannelsByPosId(posId);
            l.onChanged(posId, !hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils.isEmpty(list));
        }
    }

    /**
     * Passes permission results on to every registered widget.
     */
    public void notifyRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        for(IPrireRaWidget prireRaWidget:mPagerViewList){
            prireRaWidget.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
