/*
 * Holds the process-wide entry point of the info stream as a lazily created singleton.
 * init(Context, PrireRaConfig) configures it once: it fills a missing app ID and channel from the
 * manifest, pushes them into shared caches, the network receiver and the web view and ad SDKs, and
 * records the init time. After that, callers use it to build news card widgets and aggregation
 * views and to start the news, favorite and history screens, most of which hand off to
 * InfoStreamManager or other managers. Some switches are static and work without an instance,
 * while the rest live on the singleton. Members that read mPrireRaConfig need init to have run
 * first.
 */
package hh.hh.hh.lflw.hh.infostream;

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

import hh.hh.hh.lflw.hh.infostream.activity.PrireRaFavoriteActivity;
import hh.hh.hh.lflw.hh.infostream.activity.PrireRaHistoryActivity;
import hh.hh.hh.lflw.hh.infostream.activity.PrireRaNewsActivity;
import hh.hh.hh.lflw.hh.infostream.aggregation.AggregationManager;
import hh.hh.hh.lflw.hh.infostream.common.data.AppConstants;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.event.NetworkChangeManager;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.Pair;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;
import hh.hh.hh.lflw.hh.infostream.newscard.cache.AdViewCache;
import hh.hh.hh.lflw.hh.infostream.newspagercard.view.NewsCardPagerView;
import hh.hh.hh.lflw.hh.infostream.newspagercard.view.NewsCardPagerViewV2;
import hh.hh.hh.lflw.hh.infostream.stats.BehaviorAnalysisManager;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.ui.favorite.FavUtils;
import hh.hh.hh.lflw.hh.infostream.widget.NewsCardPagerErrorView;

import java.io.File;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 资讯流管理入口
 */
public final class PrireRaStream {
    private static final String TAG = "PrireRaStreamManager";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PrireRaStream sInstance = null;
    /**
     * Set only by init(Context, PrireRaConfig) to the application context, so it stays null
     * until init has run and never holds an Activity.
     */
    private static Context sAppCtx;

    private Context mContext;
    /**
     * Set true only at the very end of init(Context, PrireRaConfig), so later init calls return
     * early, and setUseDetailPage ignores calls until it is set.
     */
    private boolean mIsInited;
    /**
     * Defaults to true and is only read and written through setSupportFullscreen and
     * isSupportFullscreen here.
     */
    private boolean mSupportFullscreen=true;
    private boolean mListPageForcePlayVideo;

    /** 不禁用 */
    private String disableSdkList = "";
    /**
     * Taken from elapsedRealtime at the end of init, so it counts from boot and is not moved by
     * wall-clock changes; it stays 0 until init has run.
     */
    private long mInitTime = 0;

    /** 序列化时忽略 final、transient、static 字段 */
    public static Gson GSON = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .create();

    /**
     * Private so the only instance comes from getInstance.
     */
    private PrireRaStream() {}
    /**
     * Filled in init from the host package; it stays null if the lookup fails, and the version
     * getters then return an empty name and 0.
     */
    private PackageInfo mHostPackageInfo;
    /**
     * Stores the controller as given, with null allowed; in this class only getCustomSdkController
     * reads it back.
     */
    public void setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        mCustomSdkController = customSdkController;
    }

    @Nullable
    public CustomSdkController getCustomSdkController() {
        return mCustomSdkController;
    }

    @Nullable
    private CustomSdkController mCustomSdkController;

    /**
     * The outer check skips the lock once the instance exists; the inner check, under the class
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static PrireRaStream getInstance(){
        if (sInstance == null) {
            synchronized (PrireRaStream.class) {
                if (sInstance == null) {
                    sInstance = new PrireRaStream();
                }
            }
        }
        return sInstance;
    }

    public static Context getAppCtx(){
        return sAppCtx;
    }

    /** 代表 keyguard 启动*/
    public static int FLAG_IS_KEYGUARD = 0x1;
    /**
     * 0x2 is a different bit from FLAG_IS_KEYGUARD's 0x1, so the two can be OR-ed into one int
     * without clashing.
     */
    public static int FLAG_WINDOW_CHANGE_SERVICE = 0x2;

    /**
     * Process-wide switches kept as statics so they can be set before getInstance or init; each
     * has a plain static setter and getter below.
     */
    private static boolean sGlobalAutoPlay = false;
    private static boolean sOnlyVideoWhenAuditMode = false;
    private static boolean sCanLoadAdFromSDK = true;
    private static String sWxAppId = null;
    private static boolean sSupportClickableTips = false;

    /**
     * 友盟推送TOKEN
     */
    private String mUmengDeviceToken;

    public void setUmengDeviceToken(String umengDeviceToken) {
        mUmengDeviceToken = umengDeviceToken;
    }

    public String getUmengDeviceToken() {
        return mUmengDeviceToken;
    }

    public boolean isKeyguard(){
        // Throws NullPointerException before init, because mPrireRaConfig is only assigned
        // there.
        return mPrireRaConfig.isKeyGuard();
    }

    /**
     * appId 与 channel 从 Manifest 中读取
     */
    @Deprecated
    public void init(Context context, boolean isKeyGuard) {
        // Returns before touching the manifest when already initialized.
        if (mIsInited) {
            return;
        }
        // Both values are read from the host app's manifest through CommonUtils.
        final String appId = CommonUtils.getAppIdFromManifest(context);
        final String channelId = CommonUtils.getChannelFromManifest(context);
        init(context, appId, channelId,  isKeyGuard);
    }

    @Deprecated
    public void init(Context context, String appId, String channel, boolean isKeyGuard) {
        // Delegates with an empty disable list.
        this.init(context, appId, channel, isKeyGuard, "");
    }

    @Deprecated
    public void init(Context context, String appId, String channel, boolean isKeyGuard,  String disableSdkList) {
        // Wraps the arguments in a PrireRaConfig and hands off to init(Context, PrireRaConfig),
        // which does all the setup.
        this.init(context,
                PrireRaConfig.obtain()
                        .setSmartLibsAppID(appId)
                        .setSmartLibsChannel(channel)
                        .setKeyGuard(isKeyGuard));
    }


    @Deprecated
    public void init(Context context, String appId, String channel, String disableSdkList, int option) {
        // Same as the overload above, except setKeyGuard is not called, so the keyguard flag keeps
        // whatever PrireRaConfig.obtain gives.
        this.init(context,
                PrireRaConfig.obtain()
                        .setSmartLibsAppID(appId)
                        .setSmartLibsChannel(channel));
    }

    /**
     * Kept from init and null until then.
     */
    private PrireRaConfig mPrireRaConfig;
    /**
     * Only the first call does any work; a later call returns at once even with a different
     * config, so a config change after init has no effect through this method.
     */
    public void init(Context context, PrireRaConfig config) {
        if (mIsInited) {
            return;
        }
        // Only null counts as missing here; an empty app ID or channel is kept as given rather
        // than replaced from the manifest.
        if (config.getSmartLibsAppID() == null) {
            config.setSmartLibsAppID(CommonUtils.getAppIdFromManifest(context));
        }
        if (config.getSmartLibsChannel() == null) {
            config.setSmartLibsChannel(CommonUtils.getChannelFromManifest(context));
        }
        mPrireRaConfig = config;
        // Keeps the application context rather than the passed one, so the singleton never holds
        // on to a short-lived Activity.
        mContext = sAppCtx = context.getApplicationContext();
        initHostPackageInfo(context);
        // The log tag is the channel, a path separator and a fixed suffix; for example, channel
        // abc gives abc/Smart_InfoStream_Sdk on Android.
        DebugLogUtil.setLogTag(config.getSmartLibsChannel() + File.separator + "Smart_InfoStream_Sdk");
        // These static domain fields hold their initial values until init fills them from string
        // resources here.
        AppConstants.DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain);
        AppConstants.TEST_DOMAIN_URL = mContext.getString(R.string.smart_info_host_domain_test);
        DataCache.setAppId(config.getSmartLibsAppID());
        DataCache.setChannel(config.getSmartLibsChannel());
        // The network receiver and InfoStreamManager are started with the application context
        // before the web view and ad SDKs get the same app ID, channel and lock-screen flag.
        NetworkChangeManager.getInstance().registerNetworkReceiver(mContext);
        InfoStreamManager.getInstance().start(mContext);
        AdWebViewSdk.init(mContext, new WebPlusConfig.Builder()
                .setSmartLibsAppID(config.getSmartLibsAppID())
                .setSmartLibsChannel(config.getSmartLibsChannel())
                .setShowWhenLocked(config.isKeyGuard()).build());
        // Gets the context passed in, not mContext.
        JJAdManager.getInstance().init(context, new AdSdkConfig.Builder()
                .setSmartLibsAppID(config.getSmartLibsAppID())
                .setSmartLibsChannel(config.getSmartLibsChannel())
                .setShowWhenLocked(config.isKeyGuard())
                .setNeedReqServerConfig(true)
                .build());
        DebugLogUtil.d(TAG, "init "+config);
        setDisableSdkList(disableSdkList);
        SmartAbsVideoView.setDebugLog(DebugLogUtil.isLogcatEnable());
        BehaviorAnalysisManager.getInstance().init();
        // The init time and the inited flag are set last, so an exception in any earlier step
        // leaves mIsInited false and a later init call runs the whole setup again.
        mInitTime = SystemClock.elapsedRealtime();
        mIsInited = true;
    }

    public PrireRaConfig getPrireRaConfig() {
        return mPrireRaConfig;
    }

    /**
     * A missing package only prints the stack trace, leaving mHostPackageInfo null for the getters
     * to handle.
     */
    private void initHostPackageInfo(Context context) {
        try {
            mHostPackageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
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

    public int getHostVersionCode() {
        if (mHostPackageInfo != null) {
            return mHostPackageInfo.versionCode;
        }
        return 0;
    }

    private String mAppName = "";
    /**
     * Loads the label once and caches it in mAppName; while the cache is empty, because package
     * info is missing or the label loaded empty, each call tries again.
     */
    public String getAppName() {
        if (TextUtils.isEmpty(mAppName) && mHostPackageInfo != null) {
            ApplicationInfo applicationInfo = mHostPackageInfo.applicationInfo;
            if (applicationInfo != null) {
                // getAppCtx is non-null here because mHostPackageInfo is only set in init, after
                // sAppCtx has been assigned.
                mAppName = String.valueOf(applicationInfo.loadLabel(getAppCtx().getPackageManager()));
            }
        }
        return mAppName;
    }

    /**
     * 设置 是否使用 资讯流自带的资讯详情页，未初始化时不生效
     */
    public void setUseDetailPage(boolean isUseDetailPage) {
        if(!mIsInited){
            return;
        }
        InfoStreamManager.getInstance().setUsePrireRaDetailPage(isUseDetailPage);
    }

    public void setSupportFullscreen(boolean supportFullscreen) {
        mSupportFullscreen = supportFullscreen;
    }

    public boolean isSupportFullscreen() {
        return mSupportFullscreen;
    }

    /**
     * 设置点击自定义详情页，可以实现这个回调接口
     */
    public void setOnClickDetailPageListener(InfoStreamManager.ClickDetailPageListener clickDetailPageListener) {
        InfoStreamManager.getInstance().setClickDetailPageListener(clickDetailPageListener);
    }

    @Deprecated
    public void deInit() {

    }

    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String positionId) {
        // Uses light mode by default.
        return this.inflateView(activity, positionId,false);
    }

    @Deprecated
    public NewsCardPagerView inflateView(Activity activity, String positionId, boolean isDarkMode) {
        // Also turns on ad padding, which the params-based overload leaves to whatever the caller
        // put in params.
        return inflateView(activity, PrireRaWidgetParams.obtain().setPosId(positionId).setDarkStyle(isDarkMode).setSupportAdPadding(true));
    }

    @Keep
    public NewsCardPagerView inflateView(Activity activity, PrireRaWidgetParams params) {
        DebugLogUtil.d(TAG, "inflateView:" + params);
        final NewsCardPagerView newsCardPagerView = new NewsCardPagerView(activity, params);
        newsCardPagerView.setDarkMode(params.isDarkStyle());
        newsCardPagerView.setPositionId(params.getPosId());
        InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(), false);
        return newsCardPagerView ;
    }

    @Keep
    public IPrireRaWidget createInfoWidget(Activity activity, PrireRaWidgetParams params) {
        DebugLogUtil.d(TAG, "createInfoWidget:" + params);
        final NewsCardPagerViewV2 newsCardPagerView = new NewsCardPagerViewV2(activity, params);
        newsCardPagerView.setDarkMode(params.isDarkStyle());
        newsCardPagerView.setPositionId(params.getPosId());
        InfoStreamManager.getInstance().setIsJumpOtherPage(params.getPosId(), false);
        return newsCardPagerView ;
    }

    @Keep
    public void getAggregation(Activity activity, @NonNull String scene, @NonNull FnRunnable<IPrireRaAggregation> cb) {
        // The view arrives through cb instead of a return value, at whatever point
        // AggregationManager calls it.
        AggregationManager.getInstance().getAggregationView(activity, scene, cb);
    }

    @Keep
    public void startNewsActivity(Activity activity, PrireRaWidgetParams params) {
        PrireRaNewsActivity.start(activity, params);
    }

    private void setDisableSdkList(String disableSdkList) {
        this.disableSdkList = disableSdkList;
    }

    public String getDisableSdkList() {
        return disableSdkList;
    }

    public long getInitTime() {
        return mInitTime;
    }

    /** 设置请求广告的延时*/
    public void setRequestAdDelay(long requestAdDelay){
        AdViewCache.getInstance().setRequestAdDelay(requestAdDelay);
    }

    /** 显示 debug toast，当前不做任何处理 */
    public void showDebugToast(String text){
    }

    @Keep
    @MainThread
    public void addPosIdChangedListener(String posId, OnPosIdChangeListener l){
        // InfoStreamManager keeps listeners per posId, so removing one needs the same posId and
        // listener object that were used to add it.
        InfoStreamManager.getInstance().addPosIdChangedListener(posId, l);
    }

    @Keep
    @MainThread
    public void removePosIdChangeListener(String posId, OnPosIdChangeListener l){
        InfoStreamManager.getInstance().removePosIdChangeListener(posId, l);
    }

    @Keep
    public interface OnPosIdChangeListener{
        void onChanged(String posId, boolean isNewPosId);
    }

    // 视频播放完成事件
    private OnVideoEventListener mOnVideoEventListener;
    @Keep
    public interface OnVideoEventListener {
        void onVideoPlayComplete(String newsId, long curPosition, long totalDuration);
    }

    @Keep
    public void setOnVideoEventListener(OnVideoEventListener l){
        // Holds a single listener: a new one replaces the old, and null clears it.
        mOnVideoEventListener = l;
    }

    public OnVideoEventListener getOnVideoEventListener(){
        return mOnVideoEventListener;
    }

    /** 全局自动播放属性 */
    public static void setGlobalAutoPlay(boolean v){
        sGlobalAutoPlay = v;
    }

    public static boolean isGlobalAutoPlay(){
        return sGlobalAutoPlay;
    }

    /** 审核模式下仅展示视频 */
    public static void setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
        sOnlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
    }

    public static boolean isOnlyVideoWhenAuditMode() {
        return sOnlyVideoWhenAuditMode;
    }

    /** 是否可通过 SDK 请求广告，默认 true */
    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK){
        sCanLoadAdFromSDK = canLoadAdFromSDK;
    }

    public static boolean canLoadAdFromSDK(){
        return sCanLoadAdFromSDK;
    }

    /** 是否处于审核阶段 */
    @Keep
    public static boolean isAppMarketAuditMode() {
        // The value is read from the config response that InfoStreamManager currently holds.
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode();
    }

    /** 是否处于审核阶段，带默认值 */
    @Keep
    public static boolean isAppMarketAuditMode(boolean defaultValue) {
        // defaultValue is handed to the config data object, which decides when it applies.
        return InfoStreamManager.getInstance().getConfigResponse().getData().isAppMarketAuditMode(defaultValue);
    }

    /** 资讯流分享使用的微信 AppId */
    @Keep
    public static void setWxAppId(String wxAppId) {
        sWxAppId = wxAppId;
    }

    public static String getWxAppId() {
        return sWxAppId;
    }

    /**
     * Pairs the last day counted with the day count; it starts at this object's creation time with
     * a count of 1.
     */
    private Pair<Date,Integer> mAliveDays = new Pair<>(new Date(), 1);
    @Keep
    public void setAliveDays(int days) {
        // Sets the count to days and stamps today, so getAliveDays keeps returning days until the
        // date changes.
        Date date = DateUtils.getDate(System.currentTimeMillis());
        mAliveDays.value = days;
        mAliveDays.key.setTime(date.getTime());
    }

    /** 获取存活天数，与上次记录的日期不同时加一 */
    public int getAliveDays() {
        // lastDate is the same object as mAliveDays.key, so the setTime below updates the stored
        // stamp.
        final Date lastDate = mAliveDays.key;
        final Date todayDate = DateUtils.getDate(System.currentTimeMillis());

        // Compares days by formatting both dates with DateUtils.yyyyMMdd and comparing the
        // strings, so two times on the same calendar day count as one.
        String lastDateStr = DateUtils.yyyyMMdd.get().format(lastDate);
        String todayDateStr = DateUtils.yyyyMMdd.get().format(todayDate);

        // Adds exactly one per call that sees a new date, however many days have passed; for
        // example, a count of 3 stamped Monday and read Thursday returns 4 and stamps Thursday,
        // and a second read on Thursday still returns 4.
        if (!lastDateStr.equals(todayDateStr)) {
            mAliveDays.value += 1;
            mAliveDays.key.setTime(todayDate.getTime());
        }
        return mAliveDays.value;
    }

    public interface OnStartInfoStreamActivityResult {
        void onResult(boolean isSuccess);
    }

    /** 是否支持可点击的提示 */
    @Keep
    public static void setSupportClickableTips(boolean isSupportClickableTips){
        sSupportClickableTips = isSupportClickableTips;
    }

    public static boolean getSupportClickableTips(){
        return sSupportClickableTips;
    }

    /** 设置是否为个性化推荐模式*/
    @Keep
    public static void setPersonalRecommend(boolean isPersonalRecommend){
        sPersonalRecommend = isPersonalRecommend;
    }

    private static boolean sPersonalRecommend = true;
    public static boolean getPersonalRecommend(){
        return sPersonalRecommend;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InfoStreamManager.getInstance().notifyRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Keep
    public void updateFavoriteStatus(String refer, InfoStreamNewsBean news, boolean isFavorite, FnRunnable<Boolean> cb) {
        // The bean is updated before DbUtils is called, whatever cb later reports.
        news.setFavStatus(isFavorite);
        DbUtils.updateFavorite(news, isFavorite, cb);
        InfoStreamStatisticsPolicy.favorite(news, refer, isFavorite);
        // Only marking a favorite sets the exists flag; removing a favorite leaves the flag as it
        // is here.
        if (isFavorite) {
            FavUtils.setFavoriteExist(true);
        }
    }

    @Keep
    public void startFavoriteActivity(Activity activity, String refer) {
        // Explicit intent to the favorite list; the statistic is recorded after startActivity
        // returns.
        final Intent intent = new Intent();
        intent.setClass(activity, PrireRaFavoriteActivity.class);
        activity.startActivity(intent);
        InfoStreamStatisticsPolicy.start_favorite(refer);
    }

    @Keep
    public void checkFavoriteStatus(String id, FnRunnable<Boolean> cb) {
        DbUtils.checkFavoriteStatus(id, cb);
    }

    @Keep
    public void checkFavoriteExist(@Nullable FnRunnable<Boolean> runnable) {
        FavUtils.checkFavoriteExist(runnable);
    }

    @Keep
    public void startHistoryActivity(Activity activity, String refer) {
        // When the config turns off the history list, nothing happens, not even the statistic; it
        // needs init to have set the config.
        if (getPrireRaConfig().isSupportHistoryList()) {
            final Intent intent = new Intent();
            intent.setClass(activity, PrireRaHistoryActivity.class);
            activity.startActivity(intent);
            InfoStreamStatisticsPolicy.start_history(refer);
        }
    }

    /**
     * Debug channel IDs, 0 until set; this class only stores and returns them.
     */
    private int mTestBdMainChannelId = 0;
    private int mTestBdDeputyChannelId = 0;

    public int getTestBdMainChannelId() {
        return mTestBdMainChannelId;
    }

    /**
     * 设置内部主推荐频道id，仅调试
     */
    @Keep
    public void setTestBdMainChannelId(int id) {
        this.mTestBdMainChannelId = id;
    }

    public int getTestBdDeputyChannelId() {
        return mTestBdDeputyChannelId;
    }

    /**
     * 设置内部子推荐频道id，仅调试
     */
    @Keep
    public void setTestBdDeputyChannelId(int id) {
        this.mTestBdDeputyChannelId = id;
    }

    /**
     * 加载中提示语
     */
    @Keep
    public void setLoadingText(String text) {
        // Writes a static field, so the text applies to every NewsCardPagerErrorView in the
        // process, not just one widget.
        NewsCardPagerErrorView.LOADING_TEXT = text;
    }

    @Keep
    public static final int REFRESH_HEADER_STYLE_DEFAULT = 0x1; //默认样式
    @Keep
    public static final int REFRESH_HEADER_STYLE_ANIM = 0x2;    //动画样式

    /**
     * Meant to hold one of the REFRESH_HEADER_STYLE constants, though the setter stores any int
     * without checking it.
     */
    private int mRefreshHeaderStyle = REFRESH_HEADER_STYLE_DEFAULT;
    @Keep
    public void setRefreshHeaderStyle(int style) {
        this.mRefreshHeaderStyle = style;
    }

    public int getRefreshHeaderStyle() {
        return mRefreshHeaderStyle;
    }

    public boolean isListPageForcePlayVideo(){
        return mListPageForcePlayVideo;
    }

    /** 列表页强制播放视频 */
    @Keep
    public void setListPageForcePlayVideo(boolean set){
        // Defaults to false until set here.
        mListPageForcePlayVideo = set;
    }
}
