/*
 * Drives one app-download button for a news bean through a numeric state machine. A tap can open a
 * deep link, start the installed app, install a cached APK, or ask for and start a download.
 * DownloadHelper reports pause, progress, success and failure through the DownLoadCallback
 * methods, which post their work onto mHandler so the layout changes on that handler's thread. A
 * finished download goes straight to installApk, which tries SilentInstallHelper and otherwise
 * opens the system installer. Touch coordinates from onTouch feed macro replacement of the
 * download and tracking URLs, and network changes resume a download parked in state 9.
 */
package hh.hh.hh.lflw.hh.infostream.appdownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.InfoStreamConstants;
import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.StoreManager;
import hh.hh.hh.lflw.hh.infostream.appdownload.callback.DownLoadCallback;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.event.NetworkChangeListener;
import hh.hh.hh.lflw.hh.infostream.common.event.NetworkChangeManager;
import hh.hh.hh.lflw.hh.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.infostream.common.network.utils.NetWorkUtils;
import hh.hh.hh.lflw.hh.infostream.common.thread.Worker;
import hh.hh.hh.lflw.hh.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.infostream.common.util.AppOperateUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamMacroBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.macroreplace.GDTMacroReplaceHelper;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.infostream.macroreplace.MacroReplaceHelper;
import hh.hh.hh.lflw.hh.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.ui.DownloadDialog;
import hh.hh.hh.lflw.hh.ui.KeyguardToast;

import java.io.File;
import java.util.List;

/**
 * Registers itself in the constructor as the layout's click and touch listener, as the
 * DownloadHelper's callback and as a network listener, but only when the bean passes the download
 * check there.
 */
public class AppDownloadController implements DownLoadCallback, View.OnClickListener , View.OnTouchListener, NetworkChangeListener {

    private static final String TAG = "AppDownloadController";

    /**
     * 当前下载状态
     * 0:未下载或下载失败 1:等待下载 2:下载中 3:暂停下载 7:已安装 8:正在安装 9:等待WI-FI下载
     */
    private int currentState;

    /**
     * 一条Content
     */
    private InfoStreamNewsBean streamNewsBean;

    private Context mContext;

    /**
     * 当前下载Layout
     */
    private DownloadLayout mDownloadLayout;

    /**
     * 下载Helper管理类
     */
    private DownloadHelper mDownloadHelper;

    /**
     * 线程池
     */
    private WorkerPool mWorkerPool;

    /**
     * The four monitors read the click id from this at every stage. It stays a freshly constructed
     * bean until getAppDownloadUrl replaces it for a bean whose flag is 3.
     */
    private InfoStreamMacroBean mInfoStreamMacroBean = new InfoStreamMacroBean();

    /**
     * View-relative touch positions from MotionEvent.getX/getY; the matching fields with A in
     * their names hold the screen-relative getRawX/getRawY values. All eight are overwritten on
     * each down or up event and read only when getMacroReplaceBean builds a macro bean.
     */
    private float mDownX;

    private float mDownY;

    private float mUpX;

    private float mUpY;

    /**
     * Size of the touched view, refreshed on every touch event of any action, and used for both
     * the size and the request-size macros.
     */
    private int mViewWidth;

    private int mViewHeight;

    private float mDownAX;

    private float mDownAY;

    private float mUpAX;

    private float mUpAY;

    /**
     * Final and assigned before the constructor's early return. Download and install callbacks
     * post all their layout updates through it.
     */
    private final Handler mHandler;

    /**
     * Passed through unchanged to the download statistics.
     */
    private String mPosId;

    /**
     * The early return skips all setup when the bean has no download URL or is not marked as an
     * app download: no listeners are attached, no helper or pool is created, and currentState
     * stays 0.
     */
    public AppDownloadController(Context context, InfoStreamNewsBean streamNewsBean, String posId, DownloadLayout mDownloadLayout, Handler mHandler) {
        currentState = 0;
        this.mHandler = mHandler;
        //程序下载信息不为空才允许创建对象
        if (streamNewsBean.getAppDownloadUrl() == null || !streamNewsBean.isAppDownload()) {
            return;
        }
        this.mContext = context;
        this.streamNewsBean = streamNewsBean;
        this.mPosId = posId;
        this.mDownloadLayout = mDownloadLayout;
        if (mDownloadLayout != null) {
            mDownloadLayout.setOnClickListener(this);
            mDownloadLayout.setOnTouchListener(this);
        }
        mDownloadHelper = new DownloadHelper(mContext);
        mDownloadHelper.setDownLoadCallback(this);
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        // Built with 1; shared by the mobile-network download, the cached-APK lookup and all four
        // tracking monitors.
        mWorkerPool = new WorkerPool(1);
        String packageName = this.streamNewsBean.getPackageName();
        //有包名并且已经安装
        if (packageName != null && !packageName.equals("") &&
                AppOperateUtils.isAppInstalled(mContext, packageName)) {
            setState(7, this.mDownloadLayout);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取InfoStreamNews数据
     * @return InfoStreamNewsBean
     */
    public InfoStreamNewsBean getInfoStreamNewsBean() {
        return streamNewsBean;
    }

    public DownloadLayout getDownloadLayout() {
        return mDownloadLayout;
    }

    /**
     * 显示提示下载对话框
     */
    private void showDownloadDialogWithWifi(Context activityCtx, final InfoStreamNewsBean streamNewsBean) {
        // Needs an Activity to host the dialog. When the context cannot be turned into one,
        // nothing is shown and the state is left as it was.
        Activity activity = CommonUtils.transformActivityCtx(activityCtx);
        if (activity == null) {
            return;
        }
        // The positive button calls downloadApk directly inside the dialog's Runnable, unlike the
        // mobile-network dialog, which hands the download to the worker pool.
        DownloadDialog downloadDialog = new DownloadDialog(activity, true);
        downloadDialog.setFileName(streamNewsBean.getAppName() + ".apk")
                .setFileDir("/prireRa/imageCache")
                .setPositiveButton(mContext.getResources()
                                .getString(R.string.smart_info_download_dialog_download),
                        new Runnable() {
                            @Override
                            public void run() {
                                downloadApk(streamNewsBean);
                            }
                        })
                .alert(activity);
    }

    /**
     * 显示提示下载对话框
     */
    private void showDownloadDialogWithMobileNetwork(final Context activityCtx, final InfoStreamNewsBean streamNewsBean) {
        Activity activity = CommonUtils.transformActivityCtx(activityCtx);
        if (activity == null) {
            return;
        }
        // Confirming starts the download on the worker pool. This toast is shown in addition to
        // the one downloadApk posts.
        Runnable confirmRunable = new Runnable() {
            @Override
            public void run() {
                mWorkerPool.execute(new Worker() {
                    @Override
                    protected void runTask() {
                        downloadApk(streamNewsBean);
                    }
                });
                KeyguardToast.simpleShow(mContext, mContext.getResources()
                        .getString(R.string.smart_info_toast_downloading));
            }
        };
        // Declining parks the button in state 9. onNetworkStateChange starts the download once a
        // Wi-Fi connection is reported while the state is still 9.
        Runnable negativeRunnable = new Runnable() {
            @Override
            public void run() {
                //等待WI-FI连接后再下载
                setState(9, mDownloadLayout);
            }
        };
        String positiveText = mContext.getResources()
                .getString(R.string.smart_info_download_dialog_download_direct);
        String negativeText = mContext.getResources()
                .getString(R.string.smart_info_download_dialog_wait_wifi);

        String messageText = "";
        // A size of 0 is treated as unknown and selects the message without a size. Any other
        // value is converted to a megabyte string by AppOperateUtils and inserted into the
        // message.
        final long appSize = streamNewsBean.getAppSize();
        if (appSize != 0) {
            messageText = mContext
                    .getString(R.string.smart_info_download_dialog_message,
                            AppOperateUtils.convertBytesToMegaBytesStr(appSize));
        } else {
            messageText = mContext
                    .getString(R.string.smart_info_download_dialog_message_simple);
        }
        DownloadDialog downloadDialog = new DownloadDialog(activity, true);
        downloadDialog.setFileName(streamNewsBean.getAppName() + ".apk")
                .setFileDir("/prireRa/imageCache")
                .setPositiveButton(positiveText, confirmRunable)
                .setNegativeButton(negativeText, negativeRunnable)
                .setMessage(messageText)
                .alert(activity);
    }

    /**
     * 下载APK
     */
    private void downloadApk(final InfoStreamNewsBean streamNewsBean) {
        // The url comes first: for GDT ads it fills mInfoStreamMacroBean, whose click id the
        // start monitor posted below reads.
        String url = getAppDownloadUrl(streamNewsBean);
        // Queued on mHandler, so the state-2 display, the toast, the start-download monitors and
        // statistics action 1 run on that thread rather than the caller's, which may be a worker.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(2, mDownloadLayout);
                KeyguardToast.simpleShow(mContext, mContext.getResources()
                        .getString(R.string.smart_info_toast_downloading));
                appStartDownloadMonitor(streamNewsBean);
                appDownloadStatistics(1);
            }
        });
        // The first argument is the possibly macro-replaced URL. The second is the bean's raw URL,
        // the same value tryToInstallApp turns into the cached APK file name.
        mDownloadHelper.download(url,
                streamNewsBean.getAppDownloadUrl(), "application/vnd.android.package-archive");
    }

    @Override
    public void downloadPause() {
        // Shows state 3. A paused download is not resumed by a tap, because onClick acts only in
        // states 0 and 7.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(3, mDownloadLayout);
            }
        });
    }

    @Override
    public void downloadSuccess(final String downloadPath, boolean isApk) {
        DebugLogUtil.d(TAG, "downloadSuccess:downloadPath:" + downloadPath);
        // Installing, the download-success monitors and statistics action 2 all run on mHandler's
        // thread. downloadPath is the file that installApk hands to the installers and deletes if
        // the silent install fails.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //下载完成后安装
                installApk(downloadPath);
                //下载完成后上报下载成功
                appdownloadSuccessMonitor(streamNewsBean);
                appDownloadStatistics(2);
            }
        });
    }

    /**
     * 安装APK，静默安装不可用时调起系统安装器
     */
    private void installApk(final String downloadPath) {
        DebugLogUtil.d(TAG, "installingApk：downloadPath：" + downloadPath);
        // State 8 is shown and the install-start monitors fire before either installer is tried.
        setState(8, mDownloadLayout);
        appInstallStartMonitor(streamNewsBean);
        // The boolean decides the path. True means SilentInstallHelper handles the install and
        // reports through onPackageInstalled; false opens the system installer below.
        boolean installedNow = SilentInstallHelper.installApk(mContext, downloadPath, new SilentInstallHelper.InstallCallback() {
            @Override
            public void onPackageInstalled(String packageName, int returnCode) {
                DebugLogUtil.d(TAG, "installed：packageName：" + packageName + " return code:" + returnCode);
                // Only return code 1 counts as success: it fires the install-success monitors and
                // statistics action 3 on the callback's thread and posts state 7. Any other code
                // posts state 0 and deletes the APK, so the next tap downloads again instead of
                // reusing the file.
                if (returnCode == 1) {
                    appInstallSuccessMonitor(streamNewsBean);
                    appDownloadStatistics(3);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setState(7, mDownloadLayout);
                        }
                    });
                } else {
                    //安装失败，恢复下载状态并删除安装包
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setState(0, mDownloadLayout);
                        }
                    });
                    FileUtils.delete(downloadPath);
                }
            }
        });
        // The system installer's result is not observed here, so the button returns to state 0 at
        // once. A later tap in state 0 tries to start the app first, which picks up an install
        // finished in the system installer.
        if (!installedNow) {
            CommonUtils.startPackageInstaller(mContext, downloadPath);
            setState(0, mDownloadLayout);
        }
    }

    /**
     * One shared Runnable serves every progress callback, so progress reports create no new
     * objects; each run just reapplies state 2.
     */
    Runnable mDownloadProgressChangeRunnable = new Runnable() {
        @Override
        public void run() {
            setState(2, mDownloadLayout);
        }
    };

    @Override
    public void downloadProgressChanged() {
        //下载进度有变化
        mHandler.post(mDownloadProgressChangeRunnable);
    }

    @Override
    public void downloadFail() {
        //下载失败，恢复下载状态
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(0, mDownloadLayout);
            }
        });
    }

    @Override
    public void onClick(View v) {
        DebugLogUtil.d(TAG, "currentState:" + currentState);
        // Only states 0 and 7 react. Taps while waiting, downloading, paused, installing or
        // waiting for Wi-Fi are ignored.
        switch (currentState) {
            //在下载和已安装状态下可进行点击
            case 0:
            case 7:
                //如果deeplink不为空，优先尝试打开deeplink
                if (!"".equals(streamNewsBean.getDeepLink())) {
                    try {
                        openDeepLink();
                    } catch (Exception e) {
                        //打开deeplink失败
                        //如果程序存在则直接启动，否则去安装
                        DebugLogUtil.d(TAG, "open DeepLink Fail:" + e.getMessage());
                        if  (!tryToStartApp()) {
                            tryToInstallApp(v.getContext());
                        }
                    }
                } else {
                    //如果程序存在则直接启动，否则去安装
                    DebugLogUtil.d(TAG, "DeepLink is null");
                    if  (!tryToStartApp()) {
                        tryToInstallApp(v.getContext());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 记录按下和抬起时的坐标及View尺寸，用于宏替换
     * @return 始终返回false，不拦截点击事件
     */
    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // Width and height are recorded for every action, not only down and up, so they reflect
        // the view at the last touch event.
        int w = v.getWidth();
        int h = v.getHeight();
        mViewWidth = w;
        mViewHeight = h;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownAX = event.getRawX();
                mDownAY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mUpX = event.getX();
                mUpY = event.getY();
                mUpAX = event.getRawX();
                mUpAY = event.getRawY();
                break;
        }
        return false;
    }

    /**
     * open url by deep link.
     */
    private void openDeepLink() {
        String url = streamNewsBean.getDeepLink();
        DebugLogUtil.d(TAG, "open DeepLink:" + streamNewsBean.getDeepLink());
        // The intent carries only the deep link's data URI. FLAG_ACTIVITY_NEW_TASK lets it start
        // from mContext even when that is not an Activity. If no activity resolves it,
        // startActivity throws and onClick's catch takes over.
        Intent deepLinkIntent = new Intent();
        Uri uri = Uri.parse(url);
        deepLinkIntent.setData(uri);
        deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(deepLinkIntent);
        // Statistics action 4 is recorded only after startActivity returns without throwing.
        appDownloadStatistics(4);
    }

    /**
     * Returns true only when the package name is non-empty, the package is installed and
     * AppOperateUtils reports a successful launch; it then records action 4 and shows state 7.
     * Every other case returns false, so onClick goes on to tryToInstallApp.
     */
    private boolean tryToStartApp() {
        String packageName = streamNewsBean.getPackageName();
        //有包名并且已经安装
        if (packageName == null || packageName.equals("")) {
            return false;
        }
        if (AppOperateUtils.isAppInstalled(mContext, packageName)) {
            if (startApp(packageName)) {
                appDownloadStatistics(4);
                setState(7, mDownloadLayout);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 尝试去自动安装程序
     */
    private void tryToInstallApp(final Context activityCtx) {
        // The cache path is built on the worker, but the existence check, the state changes and
        // any dialog run on mHandler's thread.
        mWorkerPool.execute(new Worker() {
            @Override
            protected void runTask() {
                // The file name comes from the bean's raw download URL through
                // StoreManager.constructValidFileNameByUrl, inside AppDownloadConstant's download
                // cache directory.
                String apkFileUrl = AppDownloadConstant.getDownloadAppCache() + File.separator
                        + StoreManager.constructValidFileNameByUrl(streamNewsBean.getAppDownloadUrl());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cached APK goes straight to installApk. Otherwise the button is reset
                        // to state 0 before the network check decides whether to download, ask, or
                        // show the no-network toast.
                        if (FileUtils.exists(apkFileUrl)) {
                            setState(8, mDownloadLayout);
                            installApk(apkFileUrl);
                        } else {
                            setState(0, mDownloadLayout);
                            //检测网络，并在需要时提示用户
                            checkNetworkAndShowDownloadDialog(activityCtx);
                        }
                    }
                });
            }
        });
    }

    public void performClick() {
        // Runs the same state switch as a tap; the layout's context is the one handed to any
        // download dialog.
        onClick(mDownloadLayout);
    }

    /**
     * 检测网络，并在需要时提示用户
     */
    private void checkNetworkAndShowDownloadDialog(Context activityCtx) {
        // With no network, only a toast is shown. On Wi-Fi the download starts at once unless
        // cpDownloadHint is 1, which asks first. Any other connected network always goes through
        // the mobile-network dialog.
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
        boolean isWifi = NetWorkUtils.isWifi(mContext);
        if (networkAvailable) {
            if (isWifi) {
                //CP要求下载提示时弹窗确认，否则直接下载
                int cpHint = streamNewsBean.getCpDownloadHint();
                if (cpHint == 1) {
                    showDownloadDialogWithWifi(activityCtx, streamNewsBean);
                } else {
                    downloadApk(streamNewsBean);
                }
            } else {
                showDownloadDialogWithMobileNetwork(activityCtx, streamNewsBean);
            }
        } else {
            //没网提示
            String text = mContext.getResources().getString(R.string.smart_info_no_net);
            KeyguardToast.simpleShow(mContext, text);
        }
    }

    private boolean startApp(String packageName) {
        return AppOperateUtils.startApp(mContext, packageName);
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * 设置当前状态
     */
    public void setState(int state, DownloadLayout downloadLayout) {
        // The layout argument replaces the stored one, so callers pass mDownloadLayout to keep the
        // binding. With a null layout only currentState changes, which keeps the state while no
        // view is bound.
        this.currentState = state;
        this.mDownloadLayout = downloadLayout;
        //如果没有和具体View绑定的时候，直接返回
        if (mDownloadLayout == null) {
            return;
        }
        // Each case sets text, icon area, background and text color together. States 0, 1, 2, 3
        // and 9 share the download look and differ only in text, with state 2 using the
        // two-argument setText with false. State 7 hides the left part and uses the launch
        // background with white text, and 8 shows a progress bar. Any other value changes only
        // currentState.
        switch (currentState) {
            case 0:
                String downloadText = mContext.getString(R.string.smart_info_page_download);
                downloadLayout.setText(downloadText);
                downloadLayout.showDownloadIcon();
                downloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                downloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case 1:
                String downloadWaitText = mContext.getString(R.string.smart_info_page_download_wait);
                mDownloadLayout.setText(downloadWaitText);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case 3:
                String downloadContinueText = mContext.getString(R.string.smart_info_page_download_continue);
                mDownloadLayout.setText(downloadContinueText);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case 2:
                String downloadingText = mContext.getResources().getString(R.string.smart_info_page_downloading);
                downloadLayout.setText(downloadingText, false);
                downloadLayout.showDownloadIcon();
                downloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                downloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case 7:
                String appOpenText = mContext.getString(R.string.smart_info_page_download_open);
                downloadLayout.setText(appOpenText);
                downloadLayout.hideDownloadLeftPart();
                downloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_launch_ripple_bg);
                downloadLayout.setTextColor(Color.WHITE);
                break;
            case 8:
                String appInstallText = mContext.getResources().getString(R.string.smart_info_page_installing);
                downloadLayout.setText(appInstallText);
                downloadLayout.showProgressBar();
                downloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                downloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case  9:
                String downloadWaitWiFiText = mContext.getString(R.string.smart_info_page_download_wait_wifi);
                mDownloadLayout.setText(downloadWaitWiFiText);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkStateChange(Context context, boolean isConnected) {
        // Acts only on a connection that is Wi-Fi while the button is in state 9. The download
        // then starts on the thread that delivered the network event.
        if (!isConnected) {
            return;
        }
        if (!NetWorkUtils.isWifi(mContext)) {
            return;
        }
        if (currentState != 9) {
            return;
        }
        downloadApk(streamNewsBean);
    }

    /**
     * 获取app的下载url，GDT广告需先进行宏替换
     */
    private String getAppDownloadUrl(final InfoStreamNewsBean streamNewsBean) {
        String url = "";
        // For flag 3, the raw URL goes through GDTMacroReplaceHelper with the current touch data,
        // and the result both becomes mInfoStreamMacroBean and supplies the URL. Other flags use
        // the raw URL unchanged.
        if (streamNewsBean.getFlag() == 3) {
            MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);
            mInfoStreamMacroBean = GDTMacroReplaceHelper.getInfoStreamMacroBean(mContext, streamNewsBean.getAppDownloadUrl(), macroReplaceBean);
            url = mInfoStreamMacroBean.getData().getAppDownloadUrl();
        } else {
            url = streamNewsBean.getAppDownloadUrl();
        }
        return url;
    }

    private MacroReplaceBean getMacroReplaceBean(final InfoStreamNewsBean streamNewsBean) {
        // Packs the last recorded touch state as strings. For example, a 300 by 120 view pressed
        // at x 40.5, y 60.0 gives DnX "40.5", DnY "60.0", Width "300" and Height "120"; the
        // request width and height repeat the view size.
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        macroReplaceBean.setDnX(String.valueOf(mDownX));
        macroReplaceBean.setDnY(String.valueOf(mDownY));
        macroReplaceBean.setUpX(String.valueOf(mUpX));
        macroReplaceBean.setUpY(String.valueOf(mUpY));
        macroReplaceBean.setDnAX(String.valueOf(mDownAX));
        macroReplaceBean.setDnAY(String.valueOf(mDownAY));
        macroReplaceBean.setUpAX(String.valueOf(mUpAX));
        macroReplaceBean.setUpAY(String.valueOf(mUpAY));
        macroReplaceBean.setWidth(String.valueOf(mViewWidth));
        macroReplaceBean.setHeight(String.valueOf(mViewHeight));
        macroReplaceBean.setRqWidth(String.valueOf(mViewWidth));
        macroReplaceBean.setRqHeight(String.valueOf(mViewHeight));
        return macroReplaceBean;
    }

    /**
     * 开始下载APK监测
     */
    private void appStartDownloadMonitor(final InfoStreamNewsBean streamNewsBean) {
        // Rebuilds the macro bean from the current touch fields and combines it with the click id
        // from mInfoStreamMacroBean to expand the bean's start-download URLs. A null or empty
        // result sends nothing. Otherwise each URL is requested with GET on the worker pool, and a
        // failure is logged without stopping the remaining URLs.
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);
        final List<String> appDownloadStart = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppDownloadStart());

        if (appDownloadStart != null && appDownloadStart.size() > 0) {
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appDownloadStart.size(); i++) {
                        DebugLogUtil.d(TAG, "appStartDownloadMonitor：" + appDownloadStart.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appDownloadStart.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appStartDownloadMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * 下载完成监测
     */
    private void appdownloadSuccessMonitor(final InfoStreamNewsBean streamNewsBean) {
        // Same expand-and-send pattern for the download-success URLs. Touch data is read when this
        // runs, so a touch after the download started changes the values sent.
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);
        final List<String> appDownloadSuccess = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppDownloadSuccess());

        if (appDownloadSuccess != null && appDownloadSuccess.size() > 0) {
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appDownloadSuccess.size(); i++) {
                        DebugLogUtil.d(TAG, "appdownloadSuccessMonitor：" + appDownloadSuccess.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appDownloadSuccess.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appdownloadSuccessMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * 开始安装监测
     */
    private void appInstallStartMonitor(final InfoStreamNewsBean streamNewsBean) {
        // Same expand-and-send pattern for the install-start URLs. It runs from installApk before
        // either installer is tried.
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);
        final List<String> appInstallStart = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppInstallStart());

        if (appInstallStart != null && appInstallStart.size() > 0) {
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appInstallStart.size(); i++) {
                        DebugLogUtil.d(TAG, "appInstallStartMonitor：" + appInstallStart.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appInstallStart.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appInstallStartMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * 安装完成监测
     */
    private void appInstallSuccessMonitor(final InfoStreamNewsBean streamNewsBean) {
        // Same expand-and-send pattern for the install-success URLs. It is called on the install
        // callback's thread, and only after return code 1.
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);
        final List<String> appInstallSuccess = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppInstallSuccess());

        if (appInstallSuccess != null && appInstallSuccess.size() > 0) {
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appInstallSuccess.size(); i++) {
                        DebugLogUtil.d(TAG, "appInstallSuccessMonitor：" + appInstallSuccess.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appInstallSuccess.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appInstallSuccessMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Action codes passed in this class: 1 download started, 2 download finished, 3 install
     * reported success through the silent-install callback, 4 app opened by deep link or launch.
     * Nothing is recorded when the constructor returned before storing the bean.
     */
    private void appDownloadStatistics(int action) {
        if (streamNewsBean != null) {
            //广告下载动作统计
            InfoStreamStatisticsPolicy.downloadAppStatistis(mContext, "1.34.18", mPosId,
                    streamNewsBean.getJjChannelId(), streamNewsBean.getAccessCp(),
                    streamNewsBean.getCpKey(), action, streamNewsBean.getPackageName());
        }
    }

    /**
     * Drops only the stored layout reference; the click and touch listeners set on it in the
     * constructor remain. Later callbacks then update only currentState until a setState call
     * passes a layout again.
     */
    public void unBindLayout() {
        mDownloadLayout = null;
    }
}
