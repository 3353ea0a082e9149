/*
 * Drives the download button of an app-promoting news item. A tap first tries to open the app by
 * deep link and then by package name; if both fail, it installs a cached APK, or downloads one
 * through DownloadHelper after a network check and an optional confirmation dialog. DownloadHelper
 * reports back through the DownLoadCallback methods, which post to the supplied Handler so that
 * setState repaints the DownloadLayout on that handler's thread. The integer currentState is
 * shared by the click handler, the network listener and these callbacks, and it decides what a tap
 * does. Touch coordinates captured in onTouch feed a macro bean, which is used to build the
 * download url and the tracking urls sent at download start, download success, install start and
 * install success.
 */
package hh.hh.hh.lflw.hh.a.infostream.appdownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import hh.hh.hh.lflw.hh.a.DownloadDialog;
import hh.hh.hh.lflw.hh.a.KeyguardToast;
import hh.hh.hh.lflw.hh.a.infostream.InfoStreamConstants;
import hh.hh.hh.lflw.hh.a.infostream.StoreManager;
import hh.hh.hh.lflw.hh.a.infostream.appdownload.callback.DownLoadCallback;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import app.prirera.keyguard.feed.sdk.ui.infostream.common.event.NetworkChangeListener;
import app.prirera.keyguard.feed.sdk.ui.infostream.common.event.NetworkChangeManager;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import app.prirera.keyguard.feed.sdk.ui.infostream.common.network.utils.NetWorkUtils;
import app.prirera.keyguard.feed.sdk.ui.infostream.common.thread.Worker;
import app.prirera.keyguard.feed.sdk.ui.infostream.common.thread.WorkerPool;
import hh.hh.hh.lflw.hh.a.infostream.common.util.AppOperateUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.a.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamMacroBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.macroreplace.GDTMacroReplaceHelper;
import hh.hh.hh.lflw.hh.a.infostream.macroreplace.MacroReplaceBean;
import hh.hh.hh.lflw.hh.a.infostream.macroreplace.MacroReplaceHelper;
import hh.hh.hh.lflw.hh.a.infostream.stats.InfoStreamStatisticsPolicy;
import hh.hh.hh.lflw.hh.infostream.R;

import java.io.File;
import java.util.List;

/**
 * One instance serves one news item and one button. When the constructor's checks pass, it
 * registers as click and touch listener on the layout, as callback on its own DownloadHelper, and
 * as listener with the NetworkChangeManager singleton.
 */
public class AppDownloadController implements DownLoadCallback, View.OnClickListener, View.OnTouchListener, NetworkChangeListener {

    private static final String TAG = "AppDownloadController";

    /** 未下载状态（默认） */
    private int currentState = 0;

    /**
     * Assigned only when the item has a non-null download url and isAppDownload is true. Every
     * field below except mHandler is set in that same branch, and later methods read them without
     * a null check.
     */
    private Context mContext;

    // app下载处理类
    private DownloadHelper mDownloadHelper;

    /**
     * The button being driven. setState replaces it with its layout argument and unBindLayout
     * clears it; while it is null, setState records the state and repaints nothing.
     */
    private DownloadLayout mDownloadLayout;

    /**
     * The item whose url, package name, deep link, size, hint key and tracking url lists drive
     * every action here.
     */
    private InfoStreamNewsBean streamNewsBean;

    /**
     * Receives the cache lookup, the download confirmed from the mobile-network dialog and every
     * tracking request, so that work is handed to the pool instead of running in the caller.
     */
    private WorkerPool mWorkerPool;

    /**
     * Passed unchanged to the download statistics call.
     */
    private String mPosId;

    /**
     * Starts as an empty bean and is replaced only in getAppDownloadUrl's flag 3 branch. All four
     * tracking monitors read its click id, which is why downloadApk builds the url before posting
     * the start monitor.
     */
    private InfoStreamMacroBean mInfoStreamMacroBean = new InfoStreamMacroBean();

    /**
     * Position of the last ACTION_DOWN relative to the view, from getX and getY.
     */
    private float mDownX;
    private float mDownY;

    /**
     * Position of the last ACTION_UP relative to the view.
     */
    private float mUpX;
    private float mUpY;

    /**
     * View size at the last touch event. It is copied into both the width/height and the rq
     * width/height of the macro bean.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, from getRawX and getRawY.
     */
    private float mDownAX;
    private float mDownAY;

    /**
     * Raw screen coordinates of the last ACTION_UP.
     */
    private float mUpAX;
    private float mUpAY;

    /**
     * Every state change that comes from download callbacks, the cache check and install results
     * is posted here. It is the one field assigned even when the constructor's checks fail.
     */
    private final Handler mHandler;

    /**
     * Beyond storing the handler, does nothing unless the item has a non-null download url and
     * isAppDownload is true. Otherwise it wires the listeners, creates the helper and the pool,
     * and checks the package. If the package name is non-empty and already installed, the button
     * starts in state 7, showing the open text on the launch background, so the first tap opens
     * the app.
     */
    public AppDownloadController(Context context, InfoStreamNewsBean newsBean, String posId, DownloadLayout layout, Handler handler) {
        mHandler = handler;
        if (newsBean.getAppDownloadUrl() != null && newsBean.isAppDownload()) {
            mContext = context;

            streamNewsBean = newsBean;
            mPosId = posId;
            mDownloadLayout = layout;
            if (mDownloadLayout != null) {
                mDownloadLayout.setOnClickListener(this);
                mDownloadLayout.setOnTouchListener(this);
            }
            mDownloadHelper = new DownloadHelper(mContext);
            mDownloadHelper.setDownLoadCallback(this);
            // Registering here lets onNetworkStateChange resume a download that was parked in
            // state 9 waiting for wifi.
            NetworkChangeManager.getInstance().addNetworkChangeListener(this);

            mWorkerPool = new WorkerPool(1);

            String packageName = streamNewsBean.getPackageName();
            // A null or empty package name skips the installed check and leaves the state at 0.
            if (packageName != null && !packageName.equals("")) {
                boolean hasInstalled = AppOperateUtils.isAppInstalled(mContext, packageName);
                if (hasInstalled) {
                    setState(7, mDownloadLayout);
                }
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces the context used for later resources, toasts, activity starts and statistics. The
     * DownloadHelper was built with the context passed to the constructor.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    public InfoStreamNewsBean getInfoStreamNewsBean() {
        return streamNewsBean;
    }

    public DownloadLayout getDownloadLayout() {
        return mDownloadLayout;
    }

    /**
     * 有wifi时显示开始下载提示
     *
     * @param activityCtx     上下文
     * @param streamNewsBean  资讯数据
     */
    private void showDownloadDialogWithWifi(Context activityCtx, InfoStreamNewsBean streamNewsBean) {
        // The dialog needs an Activity. If the context cannot be turned into one, no dialog is
        // shown and no download starts.
        Activity activity = CommonUtils.transformActivityCtx(activityCtx);
        if (activity == null) {
            return;
        }
        // Only a positive button is set, so dismissing the dialog leaves the state unchanged.
        // Confirming calls downloadApk directly from the button runnable, whereas the
        // mobile-network dialog queues the download on the worker pool.
        new DownloadDialog(activity, true)
                .setFileName(streamNewsBean.getAppName() + ".apk")
                .setFileDir("/prireRa/imageCache").setPositiveButton(
                        mContext.getResources().getString(
                                R.string.smart_info_download_dialog_download), new Runnable() {
                            @Override
                            public void run() {
                                downloadApk(streamNewsBean);
                            }
                        }).alert(activity);
    }

    /**
     * 提示wifi连接状态
     *
     * @param activityCtx     上下文
     * @param streamNewsBean  资讯数据
     */
    private void showDownloadDialogWithMobileNetwork(Context activityCtx, InfoStreamNewsBean streamNewsBean) {
        // As with the wifi dialog, no Activity means no dialog and no download.
        Activity activity = CommonUtils.transformActivityCtx(activityCtx);
        if (activity == null) {
            return;
        }
        // Confirming queues downloadApk on the worker pool and shows the downloading toast from
        // the runnable itself.
        Runnable confirmRunable = new Runnable() {
            @Override
            public void run() {
                mWorkerPool.execute(new Worker() {
                    @Override
                    protected void runTask() {
                        downloadApk(streamNewsBean);
                    }
                });
                KeyguardToast.simpleShow(mContext,
                        mContext.getResources().getString(R.string.smart_info_toast_downloading));
            }
        };

        // Declining parks the button in state 9. While that state holds, onNetworkStateChange
        // starts the download once wifi becomes available.
        Runnable negativeRunnable = new Runnable() {
            @Override
            public void run() {
                setState(9, mDownloadLayout);
            }
        };
        String positiveText =
                mContext.getResources().getString(R.string.smart_info_download_dialog_download_direct);
        String negativeText =
                mContext.getResources().getString(R.string.smart_info_download_dialog_wait_wifi);

        String messageText = "";
        long appSize = streamNewsBean.getAppSize();
        // A size of 0 selects the simple message without a size. Any other value is formatted by
        // convertBytesToMegaBytesStr and inserted into the message string.
        if (appSize != 0) {
            messageText = mContext.getString(R.string.smart_info_download_dialog_message,
                    AppOperateUtils.convertBytesToMegaBytesStr(appSize));
        } else {
            messageText = mContext.getString(R.string.smart_info_download_dialog_message_simple);
        }

        new DownloadDialog(activity, true)
                .setFileName(streamNewsBean.getAppName() + ".apk")
                .setFileDir("/prireRa/imageCache")
                .setPositiveButton(positiveText, confirmRunable)
                .setNegativeButton(negativeText, negativeRunnable)
                .setMessage(messageText)
                .alert(activity);

    }

    /**
     * 发起下载，进度更新
     * @param streamNewsBean
     */
    private void downloadApk(final InfoStreamNewsBean streamNewsBean) {
        // The url comes first: for GDT ads it fills mInfoStreamMacroBean, whose click id the
        // start monitor posted below reads.
        String downloadUrl = getAppDownloadUrl(streamNewsBean);
        // The state, the toast, start tracking and statistics action 1 are posted to the handler,
        // but the download request on the next statement runs at once on the current thread. The
        // posted work can therefore run after the download has been requested.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(2, mDownloadLayout);
                KeyguardToast.simpleShow(mContext,
                        mContext.getResources().getString(R.string.smart_info_toast_downloading));
                appStartDownloadMonitor(streamNewsBean);
                appDownloadStatistics(1);
            }
        });
        // The url that is fetched is the processed one, macro-replaced for flag 3. The item's raw
        // url goes as the second argument, and the MIME type marks the file as an APK.
        mDownloadHelper.download(downloadUrl, streamNewsBean.getAppDownloadUrl(), "application/vnd.android.package-archive");
    }

    /**
     * 暂停下载
     */
    @Override
    public void downloadPause() {
        // Posting keeps the state 3 repaint on the handler's thread. onClick acts only in states 0
        // and 7, so a tap while paused does nothing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(3, mDownloadLayout);
            }
        });
    }

    /**
     * 下载成功
     * @param downloadPath 下载路径
     * @param isApk 是否为apk
     */
    @Override
    public void downloadSuccess(final String downloadPath, final boolean isApk) {
        DebugLogUtil.d(TAG, "downloadSuccess:downloadPath:" + downloadPath);
        // The install, download-success tracking and statistics action 2 run in one posted
        // runnable, in that order.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                installApk(downloadPath);
                appdownloadSuccessMonitor(streamNewsBean);
                appDownloadStatistics(2);
            }
        });
    }

    /**
     * 安装Apk
     * @param downloadPath 下载路径
     */
    private void installApk(final String downloadPath) {
        DebugLogUtil.d(TAG, "installingApk：downloadPath：" + downloadPath);
        // State 8 and install-start tracking come before the install attempt, so the button shows
        // installing while SilentInstallHelper works.
        setState(8, mDownloadLayout);
        appInstallStartMonitor(streamNewsBean);
        // The returned boolean decides the fallback. On false, the system package installer is
        // launched and the button goes back to state 0 at once. On true, the callback below sets
        // the final state.
        boolean accessRoot = SilentInstallHelper.installApk(mContext, downloadPath,
                new SilentInstallHelper.InstallCallback() {
                    @Override
                    public void onPackageInstalled(String packageName, int returnCode) {
                        DebugLogUtil.d(TAG, "installed：packageName：" + packageName + " return code:" + returnCode);
                        // Return code 1 counts as installed: install tracking and statistics
                        // action 3 run inside the callback, and state 7 is posted. Any other code
                        // posts state 0 and deletes the downloaded file, so the next tap finds no
                        // cached APK and goes through the network check again.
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
        if (!accessRoot) {
            CommonUtils.startPackageInstaller(mContext, downloadPath);
            setState(0, mDownloadLayout);
        }
    }

    /**
     * One shared runnable, so frequent progress callbacks post the same object instead of
     * allocating a new one each time. It only re-applies state 2 and passes no progress value to
     * the layout.
     */
    Runnable mDownloadProgressChangeRunnable = new Runnable() {
        @Override
        public void run() {
            setState(2, mDownloadLayout);
        }
    };

    /**
     * 下载进度更新
     */
    @Override
    public void downloadProgressChanged() {
        mHandler.post(mDownloadProgressChangeRunnable);
    }

    /**
     * 下载失败
     */
    @Override
    public void downloadFail() {
        // Returning to state 0 lets the next tap retry through tryToInstallApp.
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
        // 什么时候触发这个事件,0：默认状态 1：等待下载状态 2：正在下载状态 3：暂停下载状态 7：点击直接打开app状态 8：正在安装状态 9：等无wifi下载状态
        switch (currentState) {
            // Only states 0 and 7 react. Taps in states 2, 3, 8 and 9 fall to the default case and
            // are ignored.
            case 0:
            case 7:
                // 没有deepLink通过PackageName打开，有deepLink通过deepLink打开

                if (!"".equals(streamNewsBean.getDeepLink())) {
                    // 尝试deepLink打开，如果打开失败，尝试pkgname打开，如果都失败，尝试下载安装
                    try {
                        // Any exception thrown while parsing or starting the deep link falls
                        // through to package launch and then to install or download. A null deep
                        // link is not equal to the empty string, so it also takes this branch;
                        // Uri.parse throws on null, which lands in the catch. A successful deep
                        // link leaves the state unchanged.
                        openDeepLink();
                    } catch (Exception e) {
                        DebugLogUtil.d(TAG, "open DeepLink Fail:" + e.getMessage());
                        // 尝试pkgName打开
                        if (!tryToStartApp()) {
                            // 尝试下载安装
                            tryToInstallApp(v.getContext());
                        }
                    }
                } else {
                    // An empty deep link goes straight to package launch and then to install or
                    // download.
                    DebugLogUtil.d(TAG, "DeepLink is null");
                    // 尝试pkgName打开
                    if (!tryToStartApp()) {
                        // 尝试下载安装
                        tryToInstallApp(v.getContext());
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        // The view size and the down and up points of the last gesture are kept, and the tracking
        // urls sent later report them through the macro bean.
        mViewWidth = v.getWidth();
        mViewHeight = v.getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();

                mDownAX = ev.getRawX();
                mDownAY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:

                mUpX = ev.getX();
                mUpY = ev.getY();

                mUpAX = ev.getRawX();
                mUpAY = ev.getRawY();
                break;
            default:
                break;
        }

        //return false才能有点击事件的效果
        return false;
    }

    /**
     * 打开deeplink
     */
    private void openDeepLink() {
        String url = streamNewsBean.getDeepLink();
        DebugLogUtil.d(TAG, "open DeepLink:" + streamNewsBean.getDeepLink());
        // Only the uri is set; there is no action or component. FLAG_ACTIVITY_NEW_TASK allows the
        // start from a non-Activity context. Statistics action 4 is recorded only if startActivity
        // returns without throwing.
        Intent deeplink = new Intent();
        Uri uri = Uri.parse(url);
        deeplink.setData(uri);
        deeplink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(deeplink);

        appDownloadStatistics(4);
    }

    /**
     * 尝试pkgname打开app，打开成功返回true,打开失败返回false
     */
    private boolean tryToStartApp() {
        // Returns false for a null or empty package name, an app that is not installed, or a
        // failed launch. Only a successful launch records action 4 and moves to state 7.
        String packAgeName = streamNewsBean.getPackageName();
        if (packAgeName == null || packAgeName.equals("")) {
            return false;
        }
        boolean isAppInstalled = AppOperateUtils.isAppInstalled(mContext, packAgeName);
        if (isAppInstalled) {
            boolean isStartSuccess = startApp(packAgeName);
            if (isStartSuccess) {
                appDownloadStatistics(4);
                setState(7, mDownloadLayout);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 尝试安装app
     * @param activityCtx 上下文
     */
    private void tryToInstallApp(final Context activityCtx) {
        // The cache path is built on the worker pool: the download cache directory, a separator,
        // then a file name that StoreManager derives from the item's raw download url.
        mWorkerPool.execute(new Worker() {
            @Override
            protected void runTask() {
                final String apkFileUrl = AppDownloadConstant.getDownloadAppCache()
                        + File.separator
                        + StoreManager.constructValidFileNameByUrl(streamNewsBean.getAppDownloadUrl());
                // The existence check and its follow-up run on the handler's thread. An existing
                // file goes straight to installApk; otherwise the button resets to state 0 and the
                // network check decides how to download.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (FileUtils.exists(apkFileUrl)) {
                            setState(8, mDownloadLayout);
                            installApk(apkFileUrl);
                        } else {
                            setState(0, mDownloadLayout);
                            //网络检查和下载提示
                            checkNetworkAndShowDownloadDialog(activityCtx);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the tap logic without a touch event, so the macro bean carries whatever the last real
     * touch left. If there was none, every coordinate is the default 0.0f, which String.valueOf
     * turns into "0.0".
     */
    public void performClick() {
        onClick(mDownloadLayout);
    }

    /**
     * check network and show download confirm dialog
     *
     * @param activityCtx context
     */
    private void checkNetworkAndShowDownloadDialog(Context activityCtx) {
        // There are three outcomes. With no network, a toast is shown and nothing else happens. On
        // wifi, the app downloads directly unless the item's hint key is 1, in which case a dialog
        // asks first. Any other connection shows the mobile-network dialog, which offers to wait
        // for wifi.
        boolean isNetWorkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
        boolean isWifi = NetWorkUtils.isWifi(mContext);
        if (isNetWorkAvailable) {
            if (isWifi) {
                //获取cp是否有提示，1:有提示，其他:无提示
                int cpKey = streamNewsBean.getCpDownloadHint();
                if (cpKey == 1) {
                    showDownloadDialogWithWifi(activityCtx, streamNewsBean);
                } else {
                    // From tryToInstallApp this runs on the handler's thread, so the download
                    // request is made there as well.
                    downloadApk(streamNewsBean);
                }
            } else {
                showDownloadDialogWithMobileNetwork(activityCtx, streamNewsBean);
            }

        } else {
            String noNetWork = mContext.getResources().getString(R.string.smart_info_no_net);
            KeyguardToast.simpleShow(mContext, noNetWork);
        }
    }

    /**
     * 打开指定APP
     *
     * @param packagename
     * @return
     */
    private boolean startApp(String packagename) {
        return AppOperateUtils.startApp(mContext, packagename);
    }

    /**
     * 当前的下载状态
     *
     * @return
     */
    public int getCurrentState() {
        return currentState;
    }

    /**
     * The state is stored even when the layout is null, so onClick and onNetworkStateChange still
     * see it after unBindLayout. Passing a layout rebinds the controller to that view. Unknown
     * values are stored but leave the view untouched.
     */
    public void setState(int state, DownloadLayout layout) {
        currentState = state;
        mDownloadLayout = layout;
        if (mDownloadLayout == null) {
            return;
        }
        String text;
        // 状态值含义同onClick中的说明
        switch (currentState) {
            // States 0, 1, 2, 3, 8 and 9 share the orange text and the download background, and
            // differ only in text and in icon or progress bar. State 7 alone uses the launch
            // background with white text.
            case 0:
                text = mContext.getString(R.string.smart_info_page_download);
                layout.setText(text);
                layout.showDownloadIcon();
                layout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                layout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            // Here mDownloadLayout and layout are the same reference, so either name repaints the
            // same view.
            case 1:
                text = mContext.getString(R.string.smart_info_page_download_wait);
                mDownloadLayout.setText(text);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case 2:
                text = mContext.getResources().getString(R.string.smart_info_page_downloading);
                // Only state 2 calls the two-argument setText, with false.
                layout.setText(text, false);
                layout.showDownloadIcon();
                layout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                layout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case 3:
                text = mContext.getString(R.string.smart_info_page_download_continue);
                mDownloadLayout.setText(text);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case 7:
                text = mContext.getString(R.string.smart_info_page_download_open);
                layout.setText(text);
                // Hides the left part instead of showing the download icon.
                layout.hideDownloadLeftPart();
                layout.setBackgroundResource(R.drawable.smart_info_app_button_launch_ripple_bg);
                layout.setTextColor(Color.WHITE);
                break;
            case 8:
                text = mContext.getResources().getString(R.string.smart_info_page_installing);
                layout.setText(text);
                // Shows the progress bar in place of the download icon while installing.
                layout.showProgressBar();
                layout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                layout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            case 9:
                text = mContext.getString(R.string.smart_info_page_download_wait_wifi);
                mDownloadLayout.setText(text);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkStateChange(Context context, boolean isAvailable) {
        // Resumes only when the network is available, the connection is wifi and the button is in
        // state 9; all other combinations are ignored. The download then starts on whichever
        // thread delivers this callback.
        if (isAvailable) {
            if (NetWorkUtils.isWifi(mContext)) {
                if (currentState == 9) {
                    downloadApk(streamNewsBean);
                }
            }
        }
    }

    /**
     * Snapshot of the current touch fields as strings. For example, a down at x 12.5 gives DnX
     * "12.5", and a view 300 wide gives both Width and RqWidth "300".
     */
    private MacroReplaceBean getMacroReplaceBean(InfoStreamNewsBean streamNewsBean) {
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
     * 下载获取AppDownloadUrl
     *
     * @param streamNewsBean
     * @return
     */
    private String getAppDownloadUrl(InfoStreamNewsBean streamNewsBean) {
        String appDownloadUrl;
        //GDTAds
        if (streamNewsBean.getFlag() == 3) {
            MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);
            mInfoStreamMacroBean = GDTMacroReplaceHelper.getInfoStreamMacroBean(mContext, streamNewsBean.getAppDownloadUrl(), macroReplaceBean);
            appDownloadUrl = mInfoStreamMacroBean.getData().getAppDownloadUrl();
        } else {
            appDownloadUrl = streamNewsBean.getAppDownloadUrl();
        }
        return appDownloadUrl;
    }

    /**
     * 监听安装点击下载，宏替换之后参数替换，然后触发
     *
     * @param streamNewsBean 资讯数据
     */
    private void appStartDownloadMonitor(InfoStreamNewsBean streamNewsBean) {
        // All four monitors follow one pattern. Each takes a fresh touch snapshot and has
        // MacroReplaceHelper build the url list from the click id and the item's list for that
        // event. Each url is then sent as a GET on the worker pool, with its own try/catch so that
        // one failing url does not stop the rest. A null or empty list queues nothing.
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);

        List<String> appDownloadStart = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppDownloadStart());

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
     * 监听下载成功，宏替换之后参数替换，然后触发
     *
     * @param streamNewsBean 资讯数据
     */
    private void appdownloadSuccessMonitor(InfoStreamNewsBean streamNewsBean) {
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);
        // Sends the item's download-success urls; it is called from downloadSuccess on the
        // handler's thread.
        List<String> appDownloadSuccess = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppDownloadSuccess());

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
     * 监听app开始安装，宏替换之后参数替换，然后触发
     *
     * @param streamNewsBean 资讯数据
     */
    private void appInstallStartMonitor(InfoStreamNewsBean streamNewsBean) {
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);

        // Sends the install-start urls. installApk calls it before the install attempt, so it runs
        // whether or not the install later succeeds.
        List<String> appInstallStart = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppInstallStart());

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
     * 监听安装成功，宏替换之后参数替换，然后触发
     *
     * @param streamNewsBean 资讯数据
     */
    private void appInstallSuccessMonitor(InfoStreamNewsBean streamNewsBean) {
        MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);

        // Sends the install-success urls. It is called directly inside the install callback, only
        // for return code 1, and not through the handler.
        List<String> appInstallSuccess = MacroReplaceHelper.getMacroReplaceClickIdUrl(macroReplaceBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppInstallSuccess());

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
     * 安装下载打开统计
     *
     * @param actionType actionType
     */
    private void appDownloadStatistics(int actionType) {
        // Action codes used in this class are 1 for download requested, 2 for download finished, 3
        // for installed, and 4 for app opened by deep link or package. Nothing is recorded when
        // the item is null.
        if (streamNewsBean != null) {
            InfoStreamStatisticsPolicy.downloadAppStatistis(mContext,
                    "1.34.18", mPosId, streamNewsBean.getJjChannelId(), streamNewsBean.getAccessCp(), streamNewsBean.getCpKey(), actionType, streamNewsBean.getPackageName());
        }
    }

    /**
     * unbind layout
     */
    public void unBindLayout() {
        // After this, setState keeps recording the state without touching any view until it is
        // given a non-null layout. The old layout's click and touch listeners are not removed
        // here.
        this.mDownloadLayout = null;
    }
}
