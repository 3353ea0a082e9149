/*
 * Binds image paths to list item views. On each request it tags the view with the path, then
 * either shows a cached bitmap at once or shows a placeholder and queues a background load. The
 * loader's callbacks become messages to a main-looper Handler, which shows the result or the fail
 * image only if the view's tagged path still matches, so a recycled view is not painted with a
 * stale image. Completed bitmaps are also put into the memory cache. Each collaborator sits behind
 * its own lock with double-checked access, and release() tears down loader, cache and handler in
 * that order.
 */
package hh.hh.hh.lflw.hh.infostream.listimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

public class BitmapDisplayManager {

    private static final String TAG = "BitmapDisplayManager";

    /**
     * Distinct message codes, one per listener callback; the handler's switch acts only on
     * completed and failed.
     */
    private static final int MSG_LOAD_BITMAP_START = 17;
    private static final int MSG_LOAD_BITMAP_COMPLETED = 18;
    private static final int MSG_LOAD_BITMAP_FAILED = 19;
    private static final int MSG_LOAD_BITMAP_CANCELED = 20;

    /**
     * Each collaborator field is volatile and has its own lock, so the unlocked null checks see
     * release's writes and the locked re-checks keep use and release from overlapping.
     */
    private volatile BitmapCacheManager mBitmapCacheManager = null;
    private Object mBitmapCacheManagerLock = new Object();

    private volatile BitmapLoadManager mBitmapLoadManager = null;
    private Object mBitmapLoadManagerLock = new Object();

    private volatile Handler mUIHandler = null;
    private Object mUIHandlerLock = new Object();

    public BitmapDisplayManager(Context context, String fileCacheDirPath, float bmpCacheSizeOfMaxMemory,
                                boolean downloadForced) {
        // The handler is built first, so it exists before the loader is constructed.
        initUIHandler();
        initBitmapCacheManager(bmpCacheSizeOfMaxMemory);
        initBitmapLoadManager(fileCacheDirPath, context, downloadForced);
    }

    private void initBitmapLoadManager(String fileCacheDirPath, Context context, boolean downloadForced) {
        if (mBitmapLoadManager == null) {
            synchronized (mBitmapLoadManagerLock) {
                if (mBitmapLoadManager == null) {
                    mBitmapLoadManager = new BitmapLoadManager(fileCacheDirPath, context, downloadForced);
                }
            }
        }
    }

    private void initBitmapCacheManager(float bmpCacheSizeOfMaxMemory) {
        if (mBitmapCacheManager == null) {
            synchronized (mBitmapCacheManagerLock) {
                if (mBitmapCacheManager == null) {
                    mBitmapCacheManager = new BitmapCacheManager(bmpCacheSizeOfMaxMemory);
                }
            }
        }
    }

    private void initUIHandler() {
        if (mUIHandler == null) {
            synchronized (mUIHandlerLock) {
                if (mUIHandler == null) {
                    // Bound to the main looper, so handleMessage, and with it every view update
                    // from a load result, runs on the UI thread.
                    mUIHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            Object obj = msg.obj;
                            switch (msg.what) {
                                case MSG_LOAD_BITMAP_COMPLETED:
                                    loadBitmapCompleted(obj);
                                    break;
                                case MSG_LOAD_BITMAP_FAILED:
                                    loadBitmapFailed(obj);
                                    break;
                            }
                        }
                    };
                }
            }
        }
    }

    /**
     * Runs on the main thread with the holder that sendMsgToUIThread attached as the message
     * object.
     */
    private void loadBitmapFailed(Object obj) {
        if (obj != null) {
            BitmapLoadHolder bitmapLoadHolder = (BitmapLoadHolder) obj;
            BitmapDisplayView bitmapDisplayView = bitmapLoadHolder.getmBitmapDisplayView();
            // Like completion, failure is shown only while the view still wants this path, since a
            // recycled view may have been given a new one.
            if (bitmapDisplayView != null
                    && TextUtils.equals(bitmapDisplayView.getImagePath(), bitmapLoadHolder.getmImageFileName())) {
                displayFailBitmap(bitmapDisplayView);
            }
        } else {
            DebugLogUtil.e(TAG, "initUIHandler handleMessage obj is null");
        }
    }

    /**
     * Runs on the main thread. A result is applied only when the view's current path still equals
     * the holder's path. For example, a view first asked for "a.jpg" and then reused for "b.jpg"
     * drops the "a.jpg" result with only a debug log, and that bitmap is not cached.
     */
    private void loadBitmapCompleted(Object obj) {
        if (obj != null) {
            BitmapLoadHolder bitmapLoadHolder = (BitmapLoadHolder) obj;
            BitmapDisplayView bitmapDisplayView = bitmapLoadHolder.getmBitmapDisplayView();
            if (bitmapDisplayView != null) {
                Bitmap bitmap = bitmapLoadHolder.getmBitmap();
                String imagePath = bitmapLoadHolder.getmImageFileName();
                if (bitmapDisplayView.getImagePath().equals(imagePath)) {
                    displayBitmapAndAddCache(bitmapDisplayView, bitmap, imagePath);
                } else {
                    DebugLogUtil.d(TAG, "loadBitmapCompleted load bitmap canceled");
                }
            }
        } else {
            DebugLogUtil.e(TAG, "loadBitmapCompleted handleMessage obj is null");
        }
    }

    /**
     * A completed load that carries a null bitmap is shown as a failure and is not cached.
     */
    private void displayBitmapAndAddCache(BitmapDisplayView bitmapDisplayView, Bitmap bitmap, String imagePath) {
        if (bitmap != null) {
            displayBitmap(bitmapDisplayView, bitmap);
            putBmp2Cache(bitmap, imagePath);
        } else {
            displayFailBitmap(bitmapDisplayView);
        }
    }

    private void putBmp2Cache(Bitmap bitmap, String imagePath) {
        if (mBitmapCacheManager != null) {
            synchronized (mBitmapCacheManagerLock) {
                if (mBitmapCacheManager != null) {
                    mBitmapCacheManager.putBitmap2Cache(imagePath, bitmap);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "loadBitmapCompleted mBitmapCacheManager is null");
        }
    }

    public void displayBitmap(final BitmapDisplayView bitmapDisplayView, final String imagePath,
                              final boolean needLoadFromNet){
        // Passes 0 for both sizes when the caller gives none.
        displayBitmap(bitmapDisplayView, imagePath, needLoadFromNet, 0, 0);
    }

    /**
     * Must be called on the main thread, since it touches the view directly. A null view returns
     * at once. An empty path shows the fail image and does not tag the view, so a load still
     * pending for its old path can still land on it.
     */
    public void displayBitmap(final BitmapDisplayView bitmapDisplayView, final String imagePath,
                                 final boolean needLoadFromNet, int viewWdith, int viewHeight) {
        if (bitmapDisplayView == null) {
            DebugLogUtil.e(TAG, "displayBitmap bitmapDisplayView == null return");
            return;
        }

        if (TextUtils.isEmpty(imagePath)) {
            displayFailBitmap(bitmapDisplayView);
            DebugLogUtil.e(TAG, "displayBitmap imagePath isEmpty return");
            return;
        }

        final Bitmap bitmap = getBitmapFromCache(imagePath);

        // Tagging the view here sets the path that every later callback is compared against; a
        // newer call for the same view replaces it.
        bitmapDisplayView.setImagePath(imagePath);
        // A fresh holder is made for each call, including on a cache hit, where it is used only to
        // ask the loader to drop a queued request.
        BitmapLoadHolder bitmapLoadHolder = createBitmapLoadHolder(bitmapDisplayView, imagePath,
                needLoadFromNet, viewWdith, viewHeight);

        if (bitmap != null) {
            displayBitmap(bitmapDisplayView, bitmap);
            // Asks the loader to drop a queued request for this view and path, because the cached
            // bitmap is already on screen.
            removeLoadBitmapTaskFromQueue(bitmapLoadHolder);
        } else {
            // The placeholder stays until the completed or failed message for this path replaces
            // it.
            displayDefaultBitmap(bitmapDisplayView);
            addLoadBitmapTask2Queue(bitmapLoadHolder);
        }
    }

    private BitmapLoadHolder createBitmapLoadHolder(BitmapDisplayView bitmapDisplayView, String imagePath,
                                                    boolean needLoadFromNet, int viewWidh, int viewHeight) {
        // Each callback only posts a message carrying the holder, so it can be invoked off the
        // main thread without touching the view.
        BitmapLoadListener bitmapLoadListener = new BitmapLoadListener() {
            @Override
            public void loadBitmapStart(BitmapLoadHolder bitmapLoadHolder) {
                sendMsgToUIThread(bitmapLoadHolder, MSG_LOAD_BITMAP_START);
            }

            @Override
            public void loadBitmapFailed(BitmapLoadHolder bitmapLoadHolder) {
                sendMsgToUIThread(bitmapLoadHolder, MSG_LOAD_BITMAP_FAILED);
            }

            @Override
            public void loadBitmapCompleted(BitmapLoadHolder bitmapLoadHolder) {
                sendMsgToUIThread(bitmapLoadHolder, MSG_LOAD_BITMAP_COMPLETED);
            }

            @Override
            public void loadBitmapCanceled(BitmapLoadHolder bitmapLoadHolder) {
                sendMsgToUIThread(bitmapLoadHolder, MSG_LOAD_BITMAP_CANCELED);
            }
        };

        // The bitmap starts null; the completion handler later reads it from this holder.
        BitmapLoadHolder bitmapLoadHolder = new BitmapLoadHolder(bitmapDisplayView, null,
                imagePath, bitmapLoadListener, needLoadFromNet, viewWidh, viewHeight);

        return bitmapLoadHolder;
    }

    private void addLoadBitmapTask2Queue(BitmapLoadHolder bitmapLoadHolder) {
        if (mBitmapLoadManager != null) {
            synchronized (mBitmapLoadManagerLock) {
                if (mBitmapLoadManager != null) {
                    mBitmapLoadManager.addLoadBitmapTask2Queue(bitmapLoadHolder);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "addLoadBitmapTask2Queue mBitmapLoadManager is null");
        }
    }

    private void removeLoadBitmapTaskFromQueue(BitmapLoadHolder bitmapLoadHolder) {
        if (mBitmapLoadManager != null) {
            synchronized (mBitmapLoadManagerLock) {
                if (mBitmapLoadManager != null) {
                    mBitmapLoadManager.removeLoadBitmapTaskFromQueue(bitmapLoadHolder);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "removeLoadBitmapTaskFromQueue mBitmapLoadManager is null");
        }
    }

    /**
     * Returns null on a miss, and also after release, when the cache manager is gone.
     */
    public Bitmap getBitmapFromCache(String imagePath) {
        Bitmap bitmap = null;
        if (mBitmapCacheManager != null) {
            synchronized (mBitmapCacheManagerLock) {
                if (mBitmapCacheManager != null) {
                    bitmap = mBitmapCacheManager.getBitmapFromCache(imagePath);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "getBitmapFromCache mBitmapCacheManager is null");
        }

        return bitmap;
    }

    private void sendMsgToUIThread(BitmapLoadHolder bitaBitmapLoadHolder, int what) {
        if (mUIHandler != null) {
            synchronized (mUIHandlerLock) {
                // The message is built and sent under the lock, so release cannot null the handler
                // between the check and the send.
                if (mUIHandler != null) {
                    Message message = mUIHandler.obtainMessage(what);
                    message.obj = bitaBitmapLoadHolder;
                    message.sendToTarget();
                }
            }
        } else {
            DebugLogUtil.e(TAG, "sendMsgToUIThread mUIHandler == null");
        }
    }

    private void displayDefaultBitmap(BitmapDisplayView bitmapDisplayView) {
        if (bitmapDisplayView != null) {
            bitmapDisplayView.displayDefaultBitmap();
        } else {
            DebugLogUtil.e(TAG, "displayDefaultBitmap bitmapDisplayView == null");
        }
    }

    private void displayFailBitmap(BitmapDisplayView bitmapDisplayView) {
        if (bitmapDisplayView != null) {
            bitmapDisplayView.displayFailBitmap();
        } else {
            DebugLogUtil.e(TAG, "displayFailBitmap bitmapDisplayView == null");
        }
    }

    private void displayBitmap(BitmapDisplayView bitmapDisplayView, Bitmap bitmap) {
        if (bitmapDisplayView != null && bitmap != null) {
            bitmapDisplayView.displayCorrectBitmap(bitmap);
        } else {
            DebugLogUtil.e(TAG, "displayFailBitmap bitmapDisplayView == null || bitmap == null");
        }
    }

    /**
     * The loader is released first, then the cache, then the handler, whose pending result
     * messages are dropped.
     */
    public void release() {
        releaseBitmapLoadManager();
        releaseBitmapCacheManager();
        releaseBitmapDisplayManager();
    }

    private void releaseBitmapCacheManager() {
        if (mBitmapCacheManager != null) {
            synchronized (mBitmapCacheManagerLock) {
                if (mBitmapCacheManager != null) {
                    mBitmapCacheManager.release();
                    mBitmapCacheManager = null;
                }
            }
        }
    }

    private void releaseBitmapLoadManager() {
        if (mBitmapLoadManager != null) {
            synchronized (mBitmapLoadManagerLock) {
                if (mBitmapLoadManager != null) {
                    mBitmapLoadManager.release();
                    mBitmapLoadManager = null;
                }
            }
        }
    }

    private void releaseBitmapDisplayManager() {
        releaseUIhandler();
    }

    private void releaseUIhandler() {
        if (mUIHandler != null) {
            synchronized (mUIHandlerLock) {
                if (mUIHandler != null) {
                    // A null token removes every pending message and callback, so no queued result
                    // reaches a view after release.
                    mUIHandler.removeCallbacksAndMessages(null);
                    mUIHandler = null;
                }
            }
        }
    }

}
