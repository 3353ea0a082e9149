/*
 * Hands out one download controller per news item id from a single shared list. Each
 * buildController call first drops controllers whose state is 7, then unbinds other items'
 * controllers still holding the same layout, then returns the matching controller or creates and
 * stores a new one. All controllers share one main-looper Handler and the Context from the first
 * getInstance call.
 */
package hh.hh.hh.lflw.hh.a.infostream.appdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import hh.hh.hh.lflw.hh.a.infostream.download.DownloadLayout;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

public final class AppDownloadControlManager {
    private static final String TAG = "AppDownloadControlManag";
    private static AppDownloadControlManager appDownloadControlManager;
    private Handler mHandler;
    private Context mContext;
    private List<AppDownloadController> controllerList;

    private AppDownloadControlManager(Context context) {
        this.controllerList = new ArrayList<>();
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mContext = context;
    }

    /**
     * Only the Context from the first call is stored; later calls return the existing instance and
     * ignore their argument.
     */
    public static AppDownloadControlManager getInstance(Context context) {
        if (appDownloadControlManager == null) {
            synchronized (AppDownloadControlManager.class) {
                if (appDownloadControlManager == null) {
                    appDownloadControlManager = new AppDownloadControlManager(context);
                }
            }
        }
        return appDownloadControlManager;
    }

    public AppDownloadController buildController(InfoStreamNewsBean infoStreamNewsBean, String sid, DownloadLayout downloadLayout) {
        // Walks backwards so removing an entry does not shift indices still to be visited.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController downloadController = controllerList.get(i);
            if (downloadController.getCurrentState() == 7) {
                controllerList.remove(downloadController);
            }
        }

        // A controller for a different id that holds this same layout instance is unbound, so only
        // the controller returned below stays tied to it.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController downloadController = controllerList.get(i);
            if (downloadController.getInfoStreamNewsBean() != null &&
                    !downloadController.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId()) &&
                    downloadController.getDownloadLayout() == downloadLayout) {
                downloadController.unBindLayout();
            }
        }

        // An existing controller for this id is reused as is; the sid and layout passed in are not
        // applied to it here.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            AppDownloadController downloadController = controllerList.get(i);
            if (downloadController.getInfoStreamNewsBean() != null &&
                    downloadController.getInfoStreamNewsBean().getId().equals(infoStreamNewsBean.getId())) {
                return downloadController;
            }
        }

        // With no match, the new controller is added so later calls for this id find it.
        AppDownloadController appDownloadController = new AppDownloadController(mContext, infoStreamNewsBean, sid, downloadLayout, mHandler);
        controllerList.add(appDownloadController);
        return appDownloadController;
    }
}
