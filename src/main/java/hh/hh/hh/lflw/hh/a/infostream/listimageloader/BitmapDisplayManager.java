/*
 * Shows images in reusable list views. A request first tries the in-memory bitmap cache; on a miss
 * it shows a placeholder and queues a load task with the load manager. Each task carries a
 * listener that turns load events into messages for a Handler on the main looper, so view updates
 * and cache writes run on the UI thread whichever thread the loader calls back from. Before
 * drawing a result, the handler checks that the view still wants the same path, since a recycled
 * view may have been given a new one meanwhile. The handler, cache and loader are built in the
 * constructor and released together, each behind its own lock.
 */
package hh.hh.hh.lflw.hh.a.infostream.listimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

public class BitmapDisplayManager {

    private static final String TAG = "BitmapDisplayManager";

    /**
     * Each collaborator reference is volatile and has its own lock object; every use checks for
     * null, locks, and checks again, so release can null it while other threads are calling in.
     */
    private volatile BitmapCacheManager mBitmapCacheManager = null;
    private Object mBitmapCacheManagerLock = new Object();
    private volatile BitmapLoadManager mBitmapLoadManager = null;
    private Object mBitmapLoadManagerLock = new Object();
    private volatile Handler mUIHandler = null;
    private Object mUIHandlerLock = new Object();

    // 消息id
    private static final int MSG_LOAD_BITMAP_START = 0x11;
    private static final int MSG_LOAD_BITMAP_COMPLETED = MSG_LOAD_BITMAP_START + 1;
    private static final int MSG_LOAD_BITMAP_FAILED = MSG_LOAD_BITMAP_COMPLETED + 1;
    private static final int MSG_LOAD_BITMAP_CANCELED = MSG_LOAD_BITMAP_FAILED + 1;

    /**
     * @param fileCacheDirPath bitmap文件缓存路径（绝对路径）
     * @param bmpCacheSizeOfMaxMemory bitmap缓存占应用最大内存百分比
     */
    public BitmapDisplayManager(Context context, String fileCacheDirPath, float bmpCacheSizeOfMaxMemory, boolean downloadForced) {
        initUIHandler();
        initBitmapCacheManager(bmpCacheSizeOfMaxMemory);
        initBitmapLoadManager(fileCacheDirPath, context, downloadForced);
    }

    private void initBitmapLoadManager(String fileCacheDirPath, Context context, boolean downloadForced) {
        if(mBitmapLoadManager == null) {
            synchronized (mBitmapLoadManagerLock) {
                if(mBitmapLoadManager == null) {
                    mBitmapLoadManager = new BitmapLoadManager(fileCacheDirPath, context, downloadForced);
                }
            }
        }
    }

    private void initBitmapCacheManager(float bmpCacheSizeOfMaxMemory) {
        if(mBitmapCacheManager == null) {
            synchronized (mBitmapCacheManagerLock) {
                if(mBitmapCacheManager == null) {
                    mBitmapCacheManager = new BitmapCacheManager(bmpCacheSizeOfMaxMemory);
                }
            }
        }
    }

    /**
     * 初始化ui线程handler
     */
    private void initUIHandler() {
        if(mUIHandler == null) {
            synchronized (mUIHandlerLock) {
                if(mUIHandler == null) {
                    // Bound to the main looper, so handleMessage and everything it calls run on
                    // the UI thread no matter which thread built this object.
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
                                // Start and canceled messages land here and are ignored.
                                default:
                                    break;
                            }
                        }
                    };
                }
            }
        }
    }

    private void loadBitmapFailed(Object obj) {
        if(obj != null) {
            BitmapLoadHolder bitmapLoadHolder =
                    (BitmapLoadHolder)obj;
            // The path check uses TextUtils.equals, so a null path on the view does not throw; the
            // fail image is shown only while the view still wants this holder's path.
            BitmapDisplayView bitmapDisplayView = bitmapLoadHolder.getmBitmapDisplayView();
            // 加载过程中，imgview会复用，所以需要检测
            if(bitmapDisplayView != null
                    && TextUtils.equals(bitmapDisplayView.getImagePath(), bitmapLoadHolder.getmImageFileName())) {
                displayFailBitmap(bitmapDisplayView);
            }
        } else {
            DebugLogUtil.e(TAG, "initUIHandler handleMessage obj is null");
        }
    }

    /**
     * 加载图片完成
     */
    private void loadBitmapCompleted(Object obj) {
        if(obj != null) {
            BitmapLoadHolder bitmapLoadHolder =
                    (BitmapLoadHolder)obj;
            BitmapDisplayView bitmapDisplayView = bitmapLoadHolder.getmBitmapDisplayView();
            if(bitmapDisplayView != null) {
                // A null bitmap here is shown as a failure by displayBitmapAndAddCache and is not
                // cached.
                Bitmap bitmap = bitmapLoadHolder.getmBitmap();
                String imagePath = bitmapLoadHolder.getmImageFileName();
                // 加载过程中，imgview会复用，所以需要检测
                if(bitmapDisplayView.getImagePath().equals(imagePath)) {
                    displayBitmapAndAddCache(bitmapDisplayView, bitmap, imagePath);
                } else {
                    // A different path means the view was reused for another image, so this result
                    // is neither shown nor cached.
                    DebugLogUtil.d(TAG, "loadBitmapCompleted load bitmap canceled");
                }
            }
        } else {
            DebugLogUtil.e(TAG, "loadBitmapCompleted handleMessage obj is null");
        }
    }

    /**
     * 显示bitmap并添加到缓存列表
     */
    private void displayBitmapAndAddCache(BitmapDisplayView bitmapDisplayView, Bitmap bitmap, String imagePath) {
        // 显示bitmap
        if(bitmap != null) {
            // Only non-null bitmaps reach the cache, so the LruCache is never handed a null value,
            // which its put rejects.
            displayBitmap(bitmapDisplayView, bitmap);
            // 缓存bitmap
            putBmp2Cache(bitmap, imagePath);
        } else{
            displayFailBitmap(bitmapDisplayView);
        }
    }

    /**
     * Takes this class's cache lock and then, inside the cache manager, that manager's own lock.
     */
    private void putBmp2Cache(Bitmap bitmap, String imagePath) {
        if(mBitmapCacheManager != null) {
            synchronized (mBitmapCacheManagerLock) {
                if(mBitmapCacheManager != null) {
                    mBitmapCacheManager.putBitmap2Cache(imagePath, bitmap);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "loadBitmapCompleted mBitmapCacheManager is null");
        }
    }

    /**
     * 显示图片
     * 通过参数bitmapDisplayView传递imagePath
     * @param bitmapDisplayView bitmap显示view
     * @param needLoadFromNet 是否需要从网络上加载图片
     */
    public void displayBitmap(BitmapDisplayView bitmapDisplayView, String imagePath, boolean needLoadFromNet) {
        // Width and height are passed as 0 when the caller gives no view size.
        displayBitmap(bitmapDisplayView, imagePath, needLoadFromNet, 0, 0);
    }

    /**
     * 显示图片
     * 通过参数bitmapDisplayView传递imagePath
     * @param bitmapDisplayView bitmap显示view
     * @param needLoadFromNet 是否需要从网络上加载图片
     */
    public void displayBitmap(BitmapDisplayView bitmapDisplayView, String imagePath, boolean needLoadFromNet, int viewWidth, int viewHeight) {
        // 参数合法性检查
        {
            // Without a view there is nothing to draw on, so the request is dropped.
            if(bitmapDisplayView == null) {
                DebugLogUtil.e(TAG, "displayBitmap bitmapDisplayView == null return");
                return;
            }
            if(TextUtils.isEmpty(imagePath)) {
                // An empty or null path shows the fail image at once and queues no load.
                displayFailBitmap(bitmapDisplayView);
                DebugLogUtil.e(TAG, "displayBitmap imagePath isEmpty return");
                return;
            }
        }
        Bitmap bitmap = getBitmapFromCache(imagePath);
        // 设置imgview对应的文件名
        bitmapDisplayView.setImagePath(imagePath);
        // The path was set on the view just above, before anything is shown, so results of any
        // older request for this view fail the path checks in the handler.
        BitmapLoadHolder bitmapLoadHolder = createBitmapLoadHolder(bitmapDisplayView, imagePath, needLoadFromNet, viewWidth, viewHeight);

        // On a hit the image is shown synchronously on the calling thread; on a miss the
        // placeholder stays until the handler receives a completed or failed message for this
        // holder.
        if(bitmap != null) {
            // 如果bitmap存在，则直接显示
            displayBitmap(bitmapDisplayView, bitmap);
            // 完成加载BitmapLoadHolder生命即完成，需要从队列中删除
            removeLoadBitmapTaskFromQueue(bitmapLoadHolder);
        } else{
            // 如果bitmap不存在，则显示默认图片
            displayDefaultBitmap(bitmapDisplayView);
            // 加载图片,并添加到加载线程池
            addLoadBitmapTask2Queue(bitmapLoadHolder);
        }
    }

    private BitmapLoadHolder createBitmapLoadHolder(BitmapDisplayView bitmapDisplayView, String imagePath, boolean needLoadFromNet, int viewWidh, int viewHeight) {
        // Each callback only posts the holder with its message id to the UI handler, so the loader
        // may call them from any thread.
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
        // The holder starts with a null bitmap; the view, path, network flag and size are fixed
        // here.
        BitmapLoadHolder bitmapLoadHolder =
                new BitmapLoadHolder(bitmapDisplayView, null, imagePath, bitmapLoadListener, needLoadFromNet, viewWidh, viewHeight);
        return bitmapLoadHolder;
    }

    private void addLoadBitmapTask2Queue(BitmapLoadHolder bitmapLoadHolder) {
        // Once the load manager has been released, a cache miss is only logged and no load is
        // queued.
        if(mBitmapLoadManager != null) {
            synchronized (mBitmapLoadManagerLock) {
                if(mBitmapLoadManager != null) {
                    mBitmapLoadManager.addLoadBitmapTask2Queue(bitmapLoadHolder);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "addLoadBitmapTask2Queue mBitmapLoadManager is null");
        }
    }

    private void removeLoadBitmapTaskFromQueue(BitmapLoadHolder bitmapLoadHolder) {
        if(mBitmapLoadManager != null) {
            synchronized (mBitmapLoadManagerLock) {
                if(mBitmapLoadManager != null) {
                    mBitmapLoadManager.removeLoadBitmapTaskFromQueue(bitmapLoadHolder);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "removeLoadBitmapTaskFromQueue mBitmapLoadManager is null");
        }
    }

    /**
     * 从bitmap缓存中获取，取到可直接显示
     */
    public Bitmap getBitmapFromCache(String imagePath) {
        // Returns null on a miss and after release; it is public so callers can check the cache
        // without starting a load.
        Bitmap bitmap = null;
        if(mBitmapCacheManager != null) {
            synchronized (mBitmapCacheManagerLock) {
                if(mBitmapCacheManager != null) {
                    bitmap = mBitmapCacheManager.getBitmapFromCache(imagePath);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "getBitmapFromCache mBitmapCacheManager is null");
        }
        return bitmap;
    }

    /**
     * 向UI Thread 发消息
     */
    private void sendMsgToUIThread(BitmapLoadHolder bitaBitmapLoadHolder, int what) {
        if(mUIHandler != null) {
            synchronized (mUIHandlerLock) {
                if(mUIHandler != null) {
                    // The lock is held while sending, so release cannot null the handler between
                    // the check and the send.
                    Message message = mUIHandler.obtainMessage(what);
                    message.obj = bitaBitmapLoadHolder;
                    message.sendToTarget();
                }
            }
        } else {
            DebugLogUtil.e(TAG, "sendMsgToUIThread mUIHandler == null");
        }
    }

    /**
     * 显示默认bitmap,只有更换imgview对应图片时才调用
     */
    private void displayDefaultBitmap(BitmapDisplayView bitmapDisplayView) {
        if(bitmapDisplayView != null) {
            bitmapDisplayView.displayDefaultBitmap();
        } else {
            DebugLogUtil.e(TAG, "displayDefaultBitmap bitmapDisplayView == null");
        }
    }

    /**
     * 显示加载失败图片
     */
    private void displayFailBitmap(BitmapDisplayView bitmapDisplayView) {
        if(bitmapDisplayView != null) {
            bitmapDisplayView.displayFailBitmap();
        } else {
            DebugLogUtil.e(TAG, "displayFailBitmap bitmapDisplayView == null");
        }
    }

    /**
     * 显示bitmap
     */
    private void displayBitmap(BitmapDisplayView bitmapDisplayView, Bitmap bitmap) {
        // A null bitmap here is only logged; callers send null results to displayFailBitmap before
        // reaching this.
        if(bitmapDisplayView != null && bitmap != null) {
            bitmapDisplayView.displayCorrectBitmap(bitmap);
        } else {
            DebugLogUtil.e(TAG, "displayFailBitmap bitmapDisplayView == null || bitmap == null");
        }
    }

    /**
     * 关闭相关线程及缓存释放
     */
    public void release() {
        // Loads stop first, then the cache is emptied, then pending handler messages are dropped,
        // so a result already posted but not yet handled is never drawn after release.
        releaseBitmapLoadManager();
        releaseBitmapCacheManager();
        releaseBitmapDisplayManager();
    }

    private void releaseBitmapCacheManager() {
        if(mBitmapCacheManager != null) {
            synchronized (mBitmapCacheManagerLock) {
                if(mBitmapCacheManager != null) {
                    mBitmapCacheManager.release();
                    // After this, cache lookups return null and cache writes are logged and
                    // skipped.
                    mBitmapCacheManager = null;
                }
            }
        }
    }

    private void releaseBitmapLoadManager() {
        if(mBitmapLoadManager != null) {
            synchronized (mBitmapLoadManagerLock) {
                if(mBitmapLoadManager != null) {
                    mBitmapLoadManager.release();
                    // After this, a cache miss no longer queues a load.
                    mBitmapLoadManager = null;
                }
            }
        }
    }

    private void releaseBitmapDisplayManager() {
        // UI thread Handler释放
        releaseUIhandler();
    }

    private void releaseUIhandler() {
        if(mUIHandler != null) {
            synchronized (mUIHandlerLock) {
                if(mUIHandler != null) {
                    // A null token removes every pending callback and message for this handler.
                    mUIHandler.removeCallbacksAndMessages(null);
                    // Later listener callbacks find no handler and only log.
                    mUIHandler = null;
                }
            }
        }
    }
}
