/*
 * Keeps one process-wide list of download controllers so that each ad id has at most one
 * controller. buildController drops controllers whose state is 7, unbinds the given layout from
 * controllers of other ads, then returns the stored controller for the ad's id or creates and
 * stores a new one. Every controller receives the Context from the first getInstance call and the
 * manager's shared main-thread Handler.
 */
package hh.hh.hh.lflw.hh.infostream.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import hh.hh.hh.lflw.hh.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于全局管理广告下载控制器的单例，同一个广告对象只对应一个控制器。
 */
public final class AppDownloadControlManager {

    private static final String TAG = "AppDownloadControlManag";

    private static AppDownloadControlManager appDownloadControlManager;

    private Context mContext;

    private Handler mHandler;

    /**
     * 构造器函数 mHandler使用主线程的Looper
     */
    private AppDownloadControlManager(Context context) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mContext = context;
    }

    public static AppDownloadControlManager getInstance(Context context) {
        if (appDownloadControlManager == null) {
            synchronized (AppDownloadControlManager.class) {
                if (appDownloadControlManager == null) {
                    // Only the Context from the first call is kept; contexts passed to later calls
                    // are ignored.
                    appDownloadControlManager = new AppDownloadControlManager(context);
                }
            }
        }
        return appDownloadControlManager;
    }

    // 加个控制器管理起来
    private List<AppDownloadController> controllerList = new ArrayList<>();

    /**
     * 构造控制器接口 参数一：newsBean 参数二：advSpecKey 参数三：footView
     * 如果广告对象一样（id相同），返回同一个控制器对象
     */
    public AppDownloadController buildController(InfoStreamNewsBean newsBean, String advSpecKey, DownloadLayout footView) {
        //移除状态为7的控制器，倒序遍历以便安全删除
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getCurrentState() == 7) {
                // Iterating from the end keeps the indexes of entries not yet visited valid after
                // a removal.
                controllerList.remove(controller);
            }
        }

        //其他广告的控制器若绑定了同一个布局，则解除绑定
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() != null) {
                if (!controller.getInfoStreamNewsBean().getId().equals(newsBean.getId())) {
                    // This is an identity check, so only the very same layout instance is unbound,
                    // leaving the layout free for the requested ad.
                    if (controller.getDownloadLayout() == footView) {
                        controller.unBindLayout();
                    }
                }
            }
        }

        //从队列中查找同一广告的控制器
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController controller = controllerList.get(i);
            if (controller.getInfoStreamNewsBean() != null) {
                if (controller.getInfoStreamNewsBean().getId().equals(newsBean.getId())) {
                    // The existing controller is returned as is, and the advSpecKey and footView
                    // passed to this call are not applied to it.
                    return controller;
                }
            }
        }

        //如不存在则新建控制器
        AppDownloadController controller = new AppDownloadController(mContext, newsBean,
                advSpecKey, footView, mHandler);
        controllerList.add(controller);
        return controller;
    }
}
