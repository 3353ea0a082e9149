/*
 * Acts as the process-wide entry point of the info-stream SDK. It is a lazily created singleton
 * whose init(Context, PrireRaConfig) fills a missing app ID and channel from the manifest and
 * stores the application context. It then starts the network receiver, InfoStreamManager, the web
 * view SDK, the ad SDK and behaviour analysis, in that order. Most other methods forward to
 * InfoStreamManager, AggregationManager, DbUtils, FavUtils or the view classes, so init should run
 * first; setUseDetailPage does nothing until it has. Static flags are global switches that hold
 * whether or not an instance exists. Instance fields hold the config, listeners, host package data
 * and the alive-day counter.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smart.system.advertisement.AdSdkConfig;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DateUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.webview.AdWebViewSdk;
import com.smart.system.webview.WebPlusConfig;

import hh.hh.hh.lflw.hh.a.infostream.activity.PrireRaFavoriteActivity;
import hh.hh.hh.lflw.hh.a.infostream.activity.PrireRaHistoryActivity;
import hh.hh.hh.lflw.hh.a.infostream.activity.PrireRaNewsActivity;
import hh.hh.hh.lflw.hh.a.infostream.aggregation.AggregationManager;
import hh.hh.hh.lflw.hh.a.infostream.common.data.AppConstants;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.event.NetworkChangeManager;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.Pair;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.a.infostream.newscard.cache.AdViewCache;
import hh.hh.hh.lflw.hh.a.infostream.newspagercard.view.NewsCardPagerView;
import hh.hh.hh.lflw.hh.a.infostream.newspagercard.view.NewsCardPagerViewV2;
import hh.hh.hh.lflw.hh.a.infostream.stats.BehaviorAnalysisManager;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.a.infostream.ui.favorite.FavUtils;
import hh.hh.hh.lflw.hh.a.infostream.widget.NewsCardPagerErrorView;
import hh.hh.hh.lflw.hh.infostream.R;

import java.io.File;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SDK 入口
 */
public final class PrireRaStream {
    private static final String TAG = "PrireRaStreamManager";
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a non-null reference to a not yet fully constructed object.
     */
    private static volatile PrireRaStream sInstance;// 私有静态实例，保证实例在使用的时候才被初始化
    /**
     * Set to the application context in init, never to an Activity, so the singleton does not keep
     * a screen alive; null until init runs.
     */
    private Context mContext;//business logic context.
    private boolean mIsInited;
    /**
     * Static copy of the same application context, so code without the instance, such as
     * getAppName's label lookup, can reach it; null before init.
     */
    private static Context sAppCtx;//application context.
    /**
     * Defaults to true and is not tied to init, so it can be changed before or after
     * initialisation.
     */
    private boolean mSupportFullscreen = true;
    private static boolean sGlobalAutoPlay = false;
    private static boolean sOnlyVideoWhenAuditMode = false;
    private static boolean sCanLoadAdFromSDK = true;  //是否请求sdk广告（外部传值）。	默认为true
    private static String sWxAppId = null;
    private static boolean sSupportClickableTips = false;
    private static boolean sPersonalRecommend = true;
    /**
     * Defaults to false, meaning the list page is not forced to auto-play video.
     */
    private boolean mListPageForcePlayVideo;

    /**
     * Replaces any controller set earlier; passing null clears it, which is why the getter is
     * marked nullable.
     */
    public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        this.mCustomSdkController = customSdkController;
    }
    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

    public interface OnStartInfoStreamActivityResult {
        void onResult(boolean working);
    }

    private String disableSdkList = "";

    private PrireRaStream() {
    }

    /**
     * Holds SystemClock.elapsedRealtime() taken at the end of a successful init, so it counts from
     * boot rather than wall-clock time and stays 0 until init completes.
     */
    private long mInitTime = 0;

    /**
     * @return Singleton instance
     */
    public static PrireRaStream getInstance() {
        // The outer check skips the lock on every call after creation; the inner check covers two
        // threads that both passed the outer check before either created the instance.
        if (sInstance == null) { // 只需在第一次创建实例时才同步锁定
            synchronized (PrireRaStream.class) {
                if (sInstance == null) {//防止创建两次
                    sInstance = new PrireRaStream();
                }
            }
        }
        return sInstance;
    }

    public static Context getAppCtx() {
        return sAppCtx;
    }

    public static int FLAG_IS_KEYGUARD = 1;
    public static int FLAG_WINDOW_CHANGE_SERVICE = 2;
    /**
     * Stays null if init has not run or the package lookup failed; the version getters then fall
     * back to "" and 0.
     */
    private PackageInfo mHostPackageInfo;
    /**
     * Empty means the label has not been loaded yet; getAppName fills it on demand.
     */
    private String mAppName = "";

    private String mUmengDeviceToken;

    public void setUmengDeviceToken(String token) {
        mUmengDeviceToken = token;
    }

    public String getUmengDeviceToken() {
        return mUmengDeviceToken;
    }

    /**
     * Requires init to have run, because mPrireRaConfig is only assigned there.
     */
    public boolean isKeyguard() {
        return mPrireRaConfig.isKeyGuard();
    }

    @Deprecated
    public void init(Context context, boolean isKeyGuard) {
        // Returns before reading the manifest, so repeated calls cost nothing.
        if (mIsInited)
            return;
        String appId = CommonUtils.getAppIdFromManifest(context);
        String channel = CommonUtils.getChannelFromManifest(context);
        init(context, appId, channel, isKeyGuard);
    }

    @Deprecated
    public void init(Context context, String appId, String channel, boolean isKeyGuard) {
        // Passes an empty disable list to the five-argument overload.
        init(context, appId, channel, isKeyGuard, "");
    }

    @Deprecated
    public void init(Context context, String appId, String channel, boolean isKeyGuard, String disableSdkList) {
        // Wraps the legacy arguments in a fresh config with app ID, channel and keyguard flag set,
        // then uses the config-based init.
        init(context, PrireRaConfig.obtain().setSmartLibsAppID(appId).setSmartLibsChannel(channel).setKeyGuard(isKeyGuard));
    }

    /**
     * @param context     application context
     * @param appId       接入方的appId
     * @param channel     渠道号
     * @param disableSdkList 未使用
     * @param flag        未使用
     */
    @Deprecated
    public void init(Context context, String appId, String channel, String disableSdkList, int flag) {
        // No keyguard flag is set here, so the config keeps its own default for it.
        init(context, PrireRaConfig.obtain().setSmartLibsAppID(appId).setSmartLibsChannel(channel));
    }

    public void init(Context context, PrireRaConfig config) {
        // A second call is ignored even if it passes a different config; the first config stays in
        // effect for the whole process.
        if (mIsInited)
            return;
        // Only null triggers the manifest lookup; an empty string set by the caller is kept as is.
        if (config.getSmartLibsAppID() == null) {
            config.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(context));
        }
        if (config.getSmartLibsChannel() == null) {
            config.setSmartLibsChannel(CommonUtils.getChannelFromManifest(context));
        }
        // The config and contexts are stored before anything else, because later steps and the
        // getters read them.
        this.mPrireRaConfig = config;
        mContext = sAppCtx = context.getApplicationContext();

        initHostPackageInfo(context);

        // With channel "abc" the tag becomes "abc/Smart_InfoStream_Sdk", since File.separator is
        // "/" on Android.
        DebugLogUtil.setLogTag(config.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");

        // The domains are taken from resources and assigned to the static AppConstants fields
        // before any manager is started below.
        AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);
        DataCache.setAppId(config.getSmartLibsAppID());
        DataCache.setChannel(config.getSmartLibsChannel());
        NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);

        InfoStreamManager.getInstance().start(mContext);

        // The web view SDK and the ad SDK receive the same app ID, channel and show-when-locked
        // flag from the config, so both agree with DataCache.
        AdWebViewSdk.init(mContext, new WebPlusConfig.Builder()
                .setSmartLibsAppID(config.getSmartLibsAppID())
                .setSmartLibsChannel(config.getSmartLibsChannel())
                .setShowWhenLocked(config.isKeyGuard())
                .build());

        // Unlike the other steps, this receives the context passed by the caller rather than
        // mContext; it also asks the ad SDK to request its server config.
        JJAdManager.getInstance().init(context, new AdSdkConfig.Builder()
                .setSmartLibsAppID(config.getSmartLibsAppID())
                .setSmartLibsChannel(config.getSmartLibsChannel())
                .setShowWhenLocked(config.isKeyGuard())
                .setNeedReqServerConfig(true)
                .build());

        DebugLogUtil.d(TAG, "init " + this.mPrireRaConfig);

        setDisableSdkList(disableSdkList);

        // 初始化视频播放器
        SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());
        // 初始化行为分析管理器
        BehaviorAnalysisManager.getInstance().init();

        // mIsInited is set last, so if any step above throws it stays false and a later init call
        // runs the whole sequence again.
        mInitTime = SystemClock.elapsedRealtime();
        mIsInited = true;
    }

    private PrireRaConfig mPrireRaConfig;
    @Nullable
    private CustomSdkController mCustomSdkController;

    public PrireRaConfig getPrireRaConfig() {
        return mPrireRaConfig;
    }

    /**
     * Flags 0 request only the basic package data; on NameNotFoundException the trace is printed
     * and mHostPackageInfo stays null.
     */
    private void initHostPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            mHostPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getHostVersion() {
        if (mHostPackageInfo != null) {
            return mHostPackageInfo.versionName;
        }
        return "";
    }

    /**
     * Reads the legacy int versionCode field; returns 0 when the package info is missing.
     */
    public int getHostVersionCode() {
        if (mHostPackageInfo != null) {
            return mHostPackageInfo.versionCode;
        }
        return 0;
    }

    public String getAppName() {
        // Loads the label only while mAppName is empty, so a label that loads as an empty string
        // is looked up again on every call; uses the static context, so init must have run.
        if (TextUtils.isEmpty(mAppName) && mHostPackageInfo != null) {
            ApplicationInfo applicationInfo = mHostPackageInfo.applicationInfo;
            if (applicationInfo != null) {
                mAppName = String.valueOf(applicationInfo.loadLabel(PrireRaStream.getAppCtx().getPackageManager()));
            }
        }
        return mAppName;
    }

    /**
     * 全局设置是否使用智能资讯详情页;
     *
     * @param use boolean flag use or not
     */
    public void setUseDetailPage(boolean use) {
        // Returns silently before init, so a value set too early is simply lost.
        if (!mIsInited)
            return;

        InfoStreamManager.getInstance().setUsePrireRaDetailPage(use);
    }

    /**
     * 设置是否支持全屏
     *
     * @param supportFullscreen support fullscreen
     */
    public void setSupportFullscreen(boolean supportFullscreen) {
        this.mSupportFullscreen = supportFullscreen;
    }

    public boolean isSupportFullscreen() {
        return mSupportFullscreen;
    }

    /**
     * 注册点击详情页监听事件
     *
     * @param listener ClickDetailPageListener
     */
    public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener listener) {
        // Unlike setUseDetailPage, this forwards even before init.
        InfoStreamManager.getInstance().setClickDetailPageListener(listener);
    }

    @Deprecated
    public void deInit() {

    }

    @Deprecated
    /**
     * 已过时：旧版接口
     */
    public NewsCardPagerView inflateView(Activity activity, final String positionId) {
        // Uses light mode by default (darkMode false).
        return inflateView(activity, positionId, false);
    }

    @Deprecated
    /**
     * 已过时：旧版接口
     */
    public NewsCardPagerView inflateView(Activity activity, final String posId, boolean darkMode) {
        // Legacy path always turns on ad padding in addition to position ID and dark style.
        PrireRaWidgetParams params = PrireRaWidgetParams.obtain().setPosId(posId).setDarkStyle(darkMode).setSupportAdPadding(true);
        return inflateView(activity, params);
    }

    @Keep
    public NewsCardPagerView inflateView(Activity activity, final PrireRaWidgetParams params) {
        DebugLogUtil.d(TAG, "inflateView:" + params);
        // A new view is built on every call; the caller owns it and must add it to its own layout.
        NewsCardPagerView newsPagerCardView = new NewsCardPagerView(activity, params);
        newsPagerCardView.setDarkMode(params.isDarkStyle());
        newsPagerCardView.setPositionId(params.getPosId());
        // 重置跳转其他页面的标志
        InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(), false);
        return newsPagerCardView;
    }


    /**
     * create InfoStreamWidgt<br>
     * <strong>params:</strong>请传入@PrireRaWidgetParams<br>
     * 支持设置暗黑模式
     */
    @Keep
    public IPrireRaWidget createInfoWidget(Activity activity, final PrireRaWidgetParams params) {
        DebugLogUtil.d(TAG, "createInfoWidget:" + params);
        // Same steps as inflateView but builds the V2 view and hands it back through the
        // IPrireRaWidget interface.
        NewsCardPagerViewV2 newsPagerCardView = new NewsCardPagerViewV2(activity, params);
        newsPagerCardView.setDarkMode(params.isDarkStyle());
        newsPagerCardView.setPositionId(params.getPosId());
        // 重置跳转其他页面的标志
        InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(), false);
        return newsPagerCardView;
    }

    /**
     * @param activity current activity
     * @param scene           信息流插入场景
     * @param fn              回调
     */
    @Keep
    public void getAggregation(Activity activity, @NonNull final String scene, @NonNull FnRunnable<IPrireRaAggregation> fn) {
        // The aggregation view is not returned; it is delivered through fn by AggregationManager.
        AggregationManager.getInstance().getAggregationView(activity, scene, fn);
    }

    /**
     * start InfoStreamActivity
     */
    @Keep
    public void startNewsActivity(Activity activity, PrireRaWidgetParams params) {
        PrireRaNewsActivity.start(activity, params);
    }

    /**
     *
     * @param list disableSdkList
     */
    private void setDisableSdkList(String list) {
        this.disableSdkList = list;
    }

    public String getDisableSdkList() {
        return disableSdkList;
    }

    public long getInitTime() {
        return mInitTime;
    }


    /**
     * 设置请求广告延时。
     */
    public void setRequestAdDelay(long delay) {
        // Forwarded to the AdViewCache singleton, so the delay applies to all positions, not only
        // to one widget.
        AdViewCache.getInstance().setRequestAdDelay(delay);
    }

    public void showDebugToast(String msg){
    }

    @Keep
    public interface OnPosIdChangeListener {
        void onChanged(String scene, boolean flag);
    }

    /**
     * 添加开关状态的监听
     *
     * @param posId     posId
     * @param listener OnPosIdChangeListener
     */
    @Keep
    @MainThread
    public void addPosIdChangedListener(String posId, OnPosIdChangeListener listener) {
        // Listeners are keyed by posId in InfoStreamManager; the same pair must be passed to
        // removePosIdChangeListener to unregister.
        InfoStreamManager.getInstance().addPosIdChangedListener(posId, listener);
    }

    /**
     * 移除开关状态的监听
     *
     * @param posId     String
     * @param listener OnPosIdChangeListener
     */
    @Keep
    @MainThread
    public void removePosIdChangeListener(String posId, OnPosIdChangeListener listener) {
        InfoStreamManager.getInstance().removePosIdChangeListener(posId, listener);
    }

    /**
     * 视频播放结束监听
     */
    @Keep
    public interface OnVideoEventListener {
        void onVideoPlayComplete(String videoId, long currentPos, long videoDuration);

    }

    /**
     * Only one listener is held; a new call to the setter replaces the previous one and null
     * clears it.
     */
    private OnVideoEventListener mOnVideoEventListener;

    /**
     * 设置视频事件的更新
     *
     * @param onVideoEventListener setOnVideoEventListener
     */
    @Keep
    public void setOnVideoEventListener(OnVideoEventListener onVideoEventListener) {
        this.mOnVideoEventListener = onVideoEventListener;
    }

    /**
     * Access video event callback
     *
     * @return Access video event callback
     */
    public OnVideoEventListener getOnVideoEventListener() {
        return mOnVideoEventListener;
    }

    /**
     * 设置全局视频是否自动播放
     *
     * @param globalAutoPlay globalAutoPlay
     */
    public static void setGlobalAutoPlay(boolean globalAutoPlay) {
        // Static, so it is shared across the process and works before init.
        sGlobalAutoPlay = globalAutoPlay;
    }

    /**
     * 判断全局视频是否自动播放
     */
    public static boolean isGlobalAutoPlay() {
        return sGlobalAutoPlay;
    }

    /**
     * 设置审核模式下是否只显示视频
     */
    public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
        sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
    }

    /**
     * 审核模式下是否只显示视频
     */
    public static boolean isOnlyVideoWhenAuditMode() {
        return sOnlyVideoWhenAuditMode;
    }

    /**
     * 设置是否允许加入SDK广告
     */
    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
        // Static switch read through canLoadAdFromSDK; defaults to true.
        PrireRaStream.sCanLoadAdFromSDK = canLoadAdFromSDK;
    }

    public static boolean canLoadAdFromSDK() {
        return sCanLoadAdFromSDK;
    }

    /**
     * 是否为应用市场审核模式
     */
    @Keep
    public static boolean isAppMarketAuditMode() {
        // Reads the server config held by InfoStreamManager on every call, so the config response
        // and its data must already be present.
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

     /**
     * 是否为应用市场审核模式，带默认值
     */
    @Keep
    public static boolean isAppMarketAuditMode(boolean appMarketAuditModeSwitch) {
        // The argument is handed to the config data as the value to fall back on.
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode(appMarketAuditModeSwitch);
    }

    /**
     * 设置应用对应的微信ID appID
     */
    @Keep
    public static void setWxAppId(String appId) {
    	// Stored as given; null is allowed and is also the initial value.
    	PrireRaStream.sWxAppId = appId;
    }

    public static String getWxAppId() {
    	return PrireRaStream.sWxAppId;
    }


    /**
     * The key is the date the count was last advanced or set, the value is the day count; starts
     * at 1 with the time of construction.
     */
    private Pair<Date, Integer> mAliveDays = new Pair<>(new Date(), 1);

    /**
     * 设置用户使用天数
     */
    @Keep
    public void setAliveDays(int days) {
        Date curDate = DateUtils.getDate(System.currentTimeMillis());
        mAliveDays.value = days;
        // The existing Date object is updated in place rather than replaced, so getAliveDays keeps
        // comparing against the same instance.
        mAliveDays.key.setTime(curDate.getTime());
    }

    /**
     * 获取用户使用数天数，日期变化时加一
     */
    public int getAliveDays() {
        Date lastDate = mAliveDays.key;
        Date curDate = DateUtils.getDate(System.currentTimeMillis());
        String lastDateStr = DateUtils.yyyyMMdd.get().format(lastDate);
        String curDateStr = DateUtils.yyyyMMdd.get().format(curDate);
        // Days are compared as yyyyMMdd strings, and any difference adds exactly one: set 5 on one
        // day, read the next day gives 6, a second read that day still gives 6, and a first read
        // after three idle days gives 7, not 9.
        if (!lastDateStr.equals(curDateStr)) {
            mAliveDays.value++;
            mAliveDays.key.setTime(curDate.getTime());

        }
        return mAliveDays.value;
    }


    /**
     * 设置是否支持可点击的提示
     */
    @Keep
    public static void setSupportClickableTips(boolean isSupport) {
        sSupportClickableTips = isSupport;
    }

    public static boolean getSupportClickableTips (){
        return    sSupportClickableTips;
    }

    /**
     * 设置是否个性化推荐
     */
    @Keep
    public static void setPersonalRecommend(boolean personalRecommend) {
        sPersonalRecommend = personalRecommend;
    }

    /**
     * 是否个性化推荐
     */
    public static boolean getPersonalRecommend() {
        return sPersonalRecommend;
    }

    /***
     * 权限结果通知
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Keep
    public void updateFavoriteStatus(String scene, InfoStreamNewsBean news, boolean newStatus, FnRunnable<Boolean> fn) {
        // The bean's own flag is updated first, then the database write (which reports through
        // fn), then the statistics event.
        news.setFavStatus(newStatus);
        DbUtils.updateFavorite(news, newStatus, fn);
        InfoStreamStatisticsPolicy.favorite(news, scene, newStatus);
        // Only adding a favorite sets the "exists" flag; removing one never clears it here,
        // because other favorites may remain.
        if (newStatus){
            FavUtils.setFavoriteExist(true);
        }
    }

    @Keep
    public void startFavoriteActivity(Activity activity, String startScene) {
        Intent intent = new Intent();
        // startScene is not put in the intent; it is only used for the statistics event below.
        intent.setClass(activity, PrireRaFavoriteActivity.class);
        activity.startActivity(intent);
        InfoStreamStatisticsPolicy.start_favorite(startScene);
    }

    @Keep
    public void checkFavoriteStatus(String key, FnRunnable<Boolean> fn) {
        DbUtils.checkFavoriteStatus(key, fn);
    }

    @Keep
    public void checkFavoriteExist(@Nullable FnRunnable<Boolean> fn) {
        FavUtils.checkFavoriteExist(fn);
    }

    @Keep
    public void startHistoryActivity(Activity activity, String startScene) {
        // When the config does not support the history list, nothing starts and no statistics are
        // sent; getPrireRaConfig must not be null, so init must have run.
        if (getPrireRaConfig().isSupportHistoryList()) {
            Intent intent = new Intent();
            intent.setClass(activity, PrireRaHistoryActivity.class);
            activity.startActivity(intent);
            InfoStreamStatisticsPolicy.start_history(startScene);
        }
    }

    /**
     * Default Gson already skips static and transient fields; listing FINAL as well also leaves
     * final instance fields out of serialised JSON.
     */
    public static Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();

    /**
     * Both test channel IDs default to 0 and are only stored and read back here.
     */
    private int mTestBdMainChannelId = 0;
    private int mTestBdDeputyChannelId = 0;

    public int getTestBdMainChannelId() {
        return mTestBdMainChannelId;
    }

    @Keep
    public void setTestBdMainChannelId(int mBdMainChannelId) {
        this.mTestBdMainChannelId = mBdMainChannelId;
    }

    public int getTestBdDeputyChannelId() {
        return mTestBdDeputyChannelId;
    }

    @Keep
    public void setTestBdDeputyChannelId(int mBdDeputyChannelId) {
        this.mTestBdDeputyChannelId = mBdDeputyChannelId;
    }

    @Keep
    public void setLoadingText(String text) {
        // Writes a static field on the view class, so every error view that reads it afterwards
        // shows the new text.
        NewsCardPagerErrorView.LOADING_TEXT = text;
    }

    @Keep
    public static final int REFRESH_HEADER_STYLE_DEFAULT = 1;//默认
    @Keep
    public static final int REFRESH_HEADER_STYLE_ANIM = 2;//动画

    /**
     * Starts at REFRESH_HEADER_STYLE_DEFAULT; the setter accepts any int without checking it
     * against the two constants.
     */
    private int mRefreshHeaderStyle = REFRESH_HEADER_STYLE_DEFAULT;

    @Keep
    public void setRefreshHeaderStyle(int v) {
        this.mRefreshHeaderStyle = v;
    }

    public int getRefreshHeaderStyle() {
        return mRefreshHeaderStyle;
    }

    public boolean isListPageForcePlayVideo() {
        return mListPageForcePlayVideo;
    }

    /**
     * 强制列表页自动播放视频
     */
    @Keep
    public void setListPageForcePlayVideo(boolean forcePlay) {
        this.mListPageForcePlayVideo = forcePlay;
    }
}
