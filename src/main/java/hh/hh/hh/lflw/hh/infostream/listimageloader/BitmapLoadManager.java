/*
 * Loads bitmaps for display views in the background, first from a local cache file and, when the
 * holder asks for it, from the network, then reports the result through each holder's listener.
 * Callers queue work with addLoadBitmapTask2Queue, which stores the holder under its view in a
 * shared map and posts a message to a private HandlerThread. That thread takes the head entry out
 * of the map, waits for the single semaphore permit and hands the holder to a one-thread pool,
 * whose task returns the permit when it ends. As a result at most one load sits in the pool at a
 * time, and the rest stay in the map, where they can still be replaced or removed. release tears
 * down the pool, the handler and the map, each under its own lock.
 */
package hh.hh.hh.lflw.hh.infostream.listimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import hh.hh.hh.lflw.hh.infostream.StoreManager;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.network.download.DownloadManager;
import hh.hh.hh.lflw.hh.infostream.common.util.BitmapUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.MD5Util;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapLoadManager {

    /**
     * Handler on the HandlerThread built in initOtherThreadHandler; each MSG_NOTIFY_LOAD_BITMAP it
     * receives pulls at most one task from the map. Set to null by releaseOtherThreadHandler,
     * after which posting is only logged.
     */
    private  volatile Handler mOtherThreadHandler = null;
    private Object mOtherThreadHandlerLock = new Object();
    private volatile ExecutorService mThreadPool = null;
    private Object mThreadPoolLock = new Object();
    /**
     * One permit, taken on the handler thread before each submission and returned in the task's
     * finally block. While a load runs, the handler thread blocks, so it picks the next map entry
     * only once the pool is free.
     */
    private Semaphore mThreadPoolSemaphore = null;
    /**
     * Used for both the pool size and the semaphore permits, so the number of loads handed to the
     * pool never exceeds the number of worker threads.
     */
    private static final int BITMAP_LOAD_THREAD_COUNT = 1;

    private static final int MSG_NOTIFY_LOAD_BITMAP = 1;
    private static final String TAG = "BitmapLoadManager";
    /**
     * Pending tasks keyed by view, so a view has at most one pending holder. The map is
     * access-ordered: a put for a view already present moves it to the tail, and the head is the
     * view whose latest put is oldest. It is changed only under mLoadBitmapLinkedHashMapLock.
     */
    private volatile LinkedHashMap<BitmapDisplayView, BitmapLoadHolder> mLoadBitmapLinkedHashMap = null;
    // 改进，可以多线程访问mLoadBitmapLinkedHashMap
    private Object mLoadBitmapLinkedHashMapLock = new Object();
    /**
     * Directory that getBitmapFilePath prefixes onto names not already under it; both the cache
     * read and the saved download use the resulting path.
     */
    private final String mFileCacheDirPath;

    private Context mContext = null;

    /**
     * downloadForced is fixed for the life of the instance, because the handler captures it and
     * passes it to every download. The handler is built last, after the pool, semaphore and map it
     * uses.
     */
    BitmapLoadManager(String fileCacheDirPath, Context context,boolean downloadForced) {
        initContext(context);
        this.mFileCacheDirPath = fileCacheDirPath;
        initThreadPoolSemaphore();
        initThreadPool();
        initLoadBitmapLinkedHashMap();
        initOtherThreadHandler(downloadForced);
    }

    private void initContext(Context context) {
        this.mContext = getAppContext(context);
    }

    /**
     * Prefers the application context, so a passed Activity is not kept. Falls back to the given
     * context when getApplicationContext returns null, and returns null for a null input, which
     * later makes decodeSampledBitmapFromNet give up.
     */
    private static Context getAppContext(Context context) {
        if (context != null) {
            Context mContext = context.getApplicationContext();
            if (mContext != null) {
                context = mContext;
            }
        }
        return context;
    }

    private void initThreadPoolSemaphore() {
        this.mThreadPoolSemaphore = new Semaphore(BITMAP_LOAD_THREAD_COUNT);
    }

    private void initLoadBitmapLinkedHashMap() {
        if (mLoadBitmapLinkedHashMap == null) {
            synchronized (mLoadBitmapLinkedHashMapLock) {
                if (mLoadBitmapLinkedHashMap == null) {
                    // 第三个参数true，代表LRU（最近最少使用）
                    mLoadBitmapLinkedHashMap =
                            new LinkedHashMap<BitmapDisplayView, BitmapLoadHolder>(0, 0.75f, true);
                }
            }
        }
    }

    private void initThreadPool() {
        if (mThreadPool == null) {
            synchronized (mThreadPoolLock) {
                if (mThreadPool == null) {
                    LinkedBlockingQueue<Runnable> mSingleQueue = new LinkedBlockingQueue<Runnable>();
                    // Fixed-size pool over an unbounded queue. Core size equals maximum, so the
                    // keep-alive never retires the worker. The semaphore, not this queue, limits
                    // how much work is waiting.
                    mThreadPool = new ThreadPoolExecutor(BITMAP_LOAD_THREAD_COUNT, BITMAP_LOAD_THREAD_COUNT,
                            1000, TimeUnit.MILLISECONDS,
                            mSingleQueue, Executors.defaultThreadFactory());
                }
            }
        }
    }

    private void initOtherThreadHandler(final boolean downloadForced) {
        // Messages are handled one at a time on this thread, so task selection and semaphore waits
        // happen in sequence.
        HandlerThread ht = new HandlerThread("handler");
        ht.start();
        if (mOtherThreadHandler == null) {
            synchronized (mOtherThreadHandlerLock) {
                if (mOtherThreadHandler == null) {
                    mOtherThreadHandler = new Handler(ht.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case MSG_NOTIFY_LOAD_BITMAP:
                                    dealwithNotifyLoadBitmapMessage(downloadForced);
                                    break;
                            }
                        }
                    };
                }
            }
        }
    }

    /**
     * Runs on the handler thread and handles at most one map entry per message; a message that
     * finds the map empty does nothing. Example: two puts for view V send two messages. The first
     * takes V's latest holder, and the second finds nothing unless another view is queued.
     */
    private void dealwithNotifyLoadBitmapMessage(boolean downloadForced) {
        BitmapLoadHolder bitmapLoadHolder = getLatestLoadBitmapTask();
        if (bitmapLoadHolder != null) {
            try {
                // The holder is already out of the map while this waits, so a later put for its
                // view during the wait adds a new entry rather than replacing this one.
                mThreadPoolSemaphore.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            addTask2ThreadPool(bitmapLoadHolder, downloadForced);
        }
    }

    /**
     * Wraps one holder in a pool task; the permit taken by the caller is returned in finally,
     * whether the load succeeds, fails or throws.
     */
    private void addTask2ThreadPool(BitmapLoadHolder bitmapLoadHolder, final boolean downloadForced) {
        final BitmapLoadHolder lastBitmapLoadHolder = bitmapLoadHolder;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapLoadHolder bitmapLoadHolder = lastBitmapLoadHolder;
                    // 这里就不区分网络了 所有都先去本地查找吧。
                    Bitmap bitmap = decodeSampledBitmapFromSDCard(bitmapLoadHolder);
                    // The network is tried only when the holder asks for it and the cache file
                    // gave no bitmap, so an existing cache file wins over a download.
                    boolean isNeedDownloadFromNet = ismNeedLoadFromNet(bitmapLoadHolder);
                    if (isNeedDownloadFromNet && bitmap == null) {
                        bitmap = decodeSampledBitmapFromNet(bitmapLoadHolder, downloadForced);
                    }
                    // Runs on the pool thread before the listener callback, and reports the cache
                    // path to the view even when no bitmap was obtained.
                    loadImgComplete(bitmapLoadHolder);
                    dealWithBitmap(bitmapLoadHolder, bitmap);
                } finally {
                    BitmapLoadManager.this.mThreadPoolSemaphore.release();
                }
            }
        };
        if (mThreadPool != null) {
            synchronized (mThreadPoolLock) {
                if (mThreadPool != null) {
                    mThreadPool.execute(r);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "addTask2ThreadPool mThreadPool is null");
        }
    }

    /**
     * Tells the view which cache path this load used; skipped when no path can be built or the
     * holder has no view.
     */
    private void loadImgComplete(BitmapLoadHolder bitmapLoadHolder) {
        String fileName = getBitmapFilePath(bitmapLoadHolder);
        if (fileName != null) {
            BitmapDisplayView bitmapDisplayView = bitmapLoadHolder.getmBitmapDisplayView();
            if (bitmapDisplayView != null) {
                bitmapDisplayView.loadImgComplete(fileName);
            }
        }
    }

    /**
     * The holder's listener is called without a null check, so every queued holder needs one.
     * Callbacks run on the pool thread, and a bitmap is stored in the holder before
     * loadBitmapCompleted is called.
     */
    private void dealWithBitmap(BitmapLoadHolder bitmapLoadHolder, Bitmap bitmap) {
        if (bitmap == null) {
            DebugLogUtil.e(TAG, "dealWithBitmap bitmap == null");
            bitmapLoadHolder.getmBitmapLoadListener().loadBitmapFailed(bitmapLoadHolder);
        } else {
            bitmapLoadHolder.setmBitmap(bitmap);
            bitmapLoadHolder.getmBitmapLoadListener().loadBitmapCompleted(bitmapLoadHolder);
        }
    }

    /**
     * 同一个BitmapDisplayView，不管调用多少次进行加载，队列中都只保留最后一次加入的任务
     */
    void addLoadBitmapTask2Queue(BitmapLoadHolder bitmapLoadHolder) {
        if (mLoadBitmapLinkedHashMap != null) {
            synchronized (mLoadBitmapLinkedHashMapLock) {
                if (mLoadBitmapLinkedHashMap != null) {
                    // A holder without a view is not stored, but the message below is still posted
                    // and then finds nothing new.
                    BitmapDisplayView view = bitmapLoadHolder.getmBitmapDisplayView();
                    if (view != null) {
                        mLoadBitmapLinkedHashMap.put(view, bitmapLoadHolder);
                    }
                }
            }
        } else {
            DebugLogUtil.e(TAG, "addLoadBitmapTask2Queue mLoadBitmapLinkedHashMap is null");
        }
        // Posted after the map lock is released; the message only wakes the handler, which chooses
        // the entry itself.
        sendMsgToNotifyLoadBitmap();
    }

    private void sendMsgToNotifyLoadBitmap() {
        if (mOtherThreadHandler != null) {
            synchronized (mOtherThreadHandlerLock) {
                if (mOtherThreadHandler != null) {
                    mOtherThreadHandler.sendEmptyMessage(MSG_NOTIFY_LOAD_BITMAP);
                }
            }
        } else {
            DebugLogUtil.e(TAG, "sendMsgToNotifyLoadBitmap mOtherThreadHandler is null");
        }
    }

    /**
     * Drops whatever holder is pending for this holder's view, not only this exact holder; a task
     * the handler has already taken out of the map is not affected.
     */
    void removeLoadBitmapTaskFromQueue(BitmapLoadHolder bitmapLoadHolder) {
        if (mLoadBitmapLinkedHashMap != null) {
            synchronized (mLoadBitmapLinkedHashMapLock) {
                if (mLoadBitmapLinkedHashMap != null) {
                    BitmapDisplayView view = bitmapLoadHolder.getmBitmapDisplayView();
                    if (view != null) {
                        mLoadBitmapLinkedHashMap.remove(view);
                    }
                }
            }
        } else {
            DebugLogUtil.e(TAG, "removeLoadBitmapTaskFromQueue mLoadBitmapLinkedHashMap is null");
        }
    }

    /**
     * Reads the head and removes it within one lock hold, so two messages can never both get the
     * same holder; returns null when the map is empty or released.
     */
    private BitmapLoadHolder getLatestLoadBitmapTask() {
        BitmapLoadHolder bitmapLoadHolder = null;
        if (mLoadBitmapLinkedHashMap != null) {
            synchronized (mLoadBitmapLinkedHashMapLock) {
                if (mLoadBitmapLinkedHashMap != null) {
                    BitmapDisplayView bitmapDisplayView = getFirstKey(mLoadBitmapLinkedHashMap);
                    if (bitmapDisplayView != null) {
                        bitmapLoadHolder = mLoadBitmapLinkedHashMap.remove(bitmapDisplayView);// 既然拿到了说明就移除由与我写的linkedhashmap
                                                                                              // 在刷新的时候，会重新put一个新的，
                                                                                              // 同时删除旧的，所以这么做没有问题
                    }
                }
            }
        }
        return bitmapLoadHolder;
    }

    /**
     * Returns the first key in iteration order, which for the access-ordered map is the view whose
     * latest put is oldest; null for a null or empty map. The map is raw, so the key is cast
     * unchecked.
     */
    private BitmapDisplayView getFirstKey(LinkedHashMap map) {
        BitmapDisplayView view = null;
        if (map == null) {
            return view;
        } else {
            Iterator<BitmapDisplayView> iterator_loadBitmapKey = map.keySet().iterator();
            if (iterator_loadBitmapKey.hasNext()) {
                view = iterator_loadBitmapKey.next();
            }
        }
        return view;
    }

    /**
     * 不为ImageView设置占位图
     */
    private Bitmap decodeSampledBitmapFromSDCard(BitmapLoadHolder bitmapLoadHolder) {
        if (bitmapLoadHolder == null) {
            DebugLogUtil.e(TAG, "decodeSampledBitmapFromSDCard bitmapLoadHolder == null, return null");
            return null;
        }
        String imageFileName = getBitmapFilePath(bitmapLoadHolder);
        if (TextUtils.isEmpty(imageFileName)) {
            DebugLogUtil.e(TAG, "decodeSampledBitmapFromSDCard imageFileName is empty, return null");
            return null;
        }
        // Reads only the image dimensions from the file. BitmapFactory sets outWidth and outHeight
        // to -1 when the file is missing or cannot be decoded.
        BitmapFactory.Options options = obtainBitmapOptionsNotAddMemory(imageFileName);
        if (options.outWidth != -1 && options.outHeight != -1) {// 防止生成的Bitmap实际上并没有文件，所以如果这里不判断，返回的Bitmap就会为null
            ViewSize viewSize = getViewSize(bitmapLoadHolder.getmBitmapDisplayView());
            // Sampling uses the view's current size. The full decode then reuses the same options
            // with bounds-only turned off.
            options.inSampleSize = calculateInSampleSize(options, viewSize);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imageFileName, options);
            if (bitmapLoadHolder != null) {
                DebugLogUtil
                        .d(TAG,
                                "decodeSampledBitmapFromSDCard bitmapLoadHolder != null, its filePath is " + bitmapLoadHolder
                                        .getmImageFileName());
            }
            return bitmap;
        } else {
            DebugLogUtil.e(TAG, "decodeSampledBitmapFromSDCard options.outWidth == -1 || options.outHeight == -1 return");
            return null;
        }

    }

    /**
     * Downloads the image and decodes it. If the holder has non-zero view width and height, it
     * passes the image through BitmapUtils.cropBitmap with those sizes. It then re-encodes at
     * quality 100, saves those bytes to the cache path and decodes a sampled bitmap from the same
     * bytes.
     */
    private Bitmap decodeSampledBitmapFromNet(BitmapLoadHolder bitmapLoadHolder, boolean downloadForced) {

        if (bitmapLoadHolder == null) {
            DebugLogUtil.e(TAG, "decodeSampledBitmapFromNet bitmapLoadHolder == null, return null");
            return null;
        }

        if (mContext == null) {
            DebugLogUtil.e(TAG, "decodeSampledBitmapFromNet mContext == null, return null");
            return null;
        }

        String url = bitmapLoadHolder.getmImageFileName();
        if (TextUtils.isEmpty(url)) {
            DebugLogUtil.e(TAG, "decodeSampledBitmapFromNet url is empty, return null");
            return null;
        }

        // downloadForced is the constructor's flag; a null result ends this load.
        byte[] bitmapByte = DownloadManager.getInstance(mContext).downloadBitmap(url, downloadForced);
        // 如果从网络获取失败，那么就不重新下载了
        if (bitmapByte == null) {
            DebugLogUtil.e(TAG, "decodeSampledBitmapFromNet byte [] bitmapByte is null, return null");
            return null;
        }
        // Both sizes must be non-zero to crop; if either is zero, the image is only decoded and
        // re-encoded.
        if (bitmapLoadHolder.getViewWidth() != 0 && bitmapLoadHolder.getViewHeight() != 0) {
            Bitmap temp = BitmapUtils.byteToBitmap(bitmapByte);
            temp = BitmapUtils.cropBitmap(temp, bitmapLoadHolder.getViewWidth(), bitmapLoadHolder.getViewHeight());
            bitmapByte = BitmapUtils.toByteArray(temp, 100);
        } else {
            Bitmap temp = BitmapUtils.byteToBitmap(bitmapByte);
            bitmapByte = BitmapUtils.toByteArray(temp, 100);
        }

        if (bitmapByte == null) {
            DebugLogUtil.e(TAG, "toByteArray bitmapByte is null, return null");
            return null;
        }
        // Bounds are read from the re-encoded bytes, so the saved file and the returned bitmap
        // come from the same data.
        BitmapFactory.Options options = obtainBitmapOptionsNotAddMemory(bitmapByte);
        if (options.outWidth != -1 && options.outHeight != -1) {
            // Saved before the display decode, so the file is written even if the sampled decode
            // later yields null. A later load for the same holder reads this path through
            // decodeSampledBitmapFromSDCard.
            saveLocalBitmapFile(bitmapLoadHolder, bitmapByte);
            // 获取View的显示大小，
            ViewSize viewSize = getViewSize(bitmapLoadHolder.getmBitmapDisplayView());
            // 重新设置采样率,并获取Bitmap;如果viewSize为空的话，默认采样率为1
            options.inSampleSize = calculateInSampleSize(options, viewSize);
            options.inJustDecodeBounds = false;
            Bitmap displayBm = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, options);
            return displayBm;
        } else {
            DebugLogUtil.e(TAG, "decodeSampledBitmapFromNet options.outWidth == -1 || options.outHeight == -1, return null");
            return null;
        }

    }

    private void saveLocalBitmapFile(BitmapLoadHolder bitmapLoadHolder, byte[] bitmapByte) {
        String bitmapFilePath = getBitmapFilePath(bitmapLoadHolder);
        if (TextUtils.isEmpty(bitmapFilePath)) {
            DebugLogUtil.e(TAG, "saveLocalBitmapFile bitmapFilePath is empty ,return");
            return;
        }
        if (bitmapByte == null) {
            DebugLogUtil.e(TAG, "saveLocalBitmapFile bitmapByte == null ,return");
            return;
        }
        StoreManager.saveDownloadFile(bitmapByte, bitmapFilePath);

    }

    /**
     * Network holders use the MD5 string of the URL as the file name; local ones use the name as
     * given. Either is joined to mFileCacheDirPath unless it already starts with it. Example with
     * cache dir /c: a network URL hashed to digest D gives /c/D, local name a.jpg gives /c/a.jpg,
     * and /c/a.jpg stays unchanged.
     */
    private String getBitmapFilePath(BitmapLoadHolder bitmapLoadHolder) {
        if (bitmapLoadHolder == null) {
            DebugLogUtil.e(TAG, "getBitmapFilePath bitmapLoadHolder == null, return null");
            return null;
        }
        String url = bitmapLoadHolder.getmImageFileName();
        if (TextUtils.isEmpty(url)) {
            DebugLogUtil.e(TAG, "getBitmapFilePath url is empty, return null");
            return null;
        }
        boolean isNeedDownloadFromNet = ismNeedLoadFromNet(bitmapLoadHolder);
        if (isNeedDownloadFromNet) {
            url = MD5Util.getMD5String(url);
        }
        if (!url.startsWith(mFileCacheDirPath)) {// 从缓存取出来的URL就不需要进行这些操作了 如果创建的图片不在mFileCacheDirPath文件夹下则将它完整的加上文件夹的URL路径
            StringBuffer urlBuffer = new StringBuffer(mFileCacheDirPath);
            urlBuffer.append(File.separatorChar);
            urlBuffer.append(url);
            url = urlBuffer.toString();
        }
        return url;
    }

    /**
     * Null-tolerant wrapper: a null holder counts as not needing the network.
     */
    private boolean ismNeedLoadFromNet(BitmapLoadHolder bitmapLoadHolder) {
        boolean isNeedDownloadFromNet = false;
        if (bitmapLoadHolder != null) {
            isNeedDownloadFromNet = bitmapLoadHolder.ismNeedLoadFromNet();
        }
        return isNeedDownloadFromNet;
    }

    /**
     * Bounds-only decode of in-memory bytes that allocates no pixels. outWidth and outHeight hold
     * the size, or -1 when the bytes are not a decodable image.
     */
    private BitmapFactory.Options obtainBitmapOptionsNotAddMemory(byte[] bitmapByte) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, options);
        return options;
    }

    /**
     * File variant of the same bounds-only decode, used on the cache file.
     */
    private BitmapFactory.Options obtainBitmapOptionsNotAddMemory(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        return options;
    }

    /**
     * Returns 1 when the view size is unknown or the image is not larger than the view in both
     * dimensions. Otherwise it returns the smaller of the two rounded ratios. Example: a 2000x1000
     * image in a 500x400 view gives round(4.0)=4 and round(2.5)=3, so 3; a 2000x300 image in the
     * same view stays at 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, ViewSize viewSize) {
        int inSampleSize = 1;
        if (viewSize == null) {
            return inSampleSize;
        }

        // 在ImageView宽，高最小的一方不产生锯齿的情况下，根据ImageView的压缩比例将Bitmap进行压缩
        int reqWidth = viewSize.getWidth();
        int reqHeight = viewSize.getHeight();
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > reqWidth && height > reqHeight) {
            int widthRatio = Math.round(width / (float) reqWidth);
            int heightRatio = Math.round(height / (float) reqHeight);
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * Each dimension falls back in order: measured size (skipped for WRAP_CONTENT), the layout
     * param, the view maximum, then the screen size. Any value of zero or below, including the
     * negative MATCH_PARENT and WRAP_CONTENT constants, moves on to the next source, and so does an
     * unset maximum (Integer.MAX_VALUE). Returns null when there is no view or ImageView.
     */
    private ViewSize getViewSize(BitmapDisplayView bitmapDisplayView) {
        if (bitmapDisplayView == null) {
            DebugLogUtil.e(TAG, "getViewSize bitmapDisplayView == null return");
            return null;
        }

        ImageView imageView = bitmapDisplayView.getDisplayBitmapImageView();
        if (imageView == null) {
            DebugLogUtil.e(TAG, "getViewSize imageView == null return");
            return null;
        }

        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        int width = 0;
        if (lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = 0;
        } else {
            width = imageView.getWidth();// 获取imageview的实际宽度
        }

        // Example: before layout, a MATCH_PARENT view measures 0 and lp.width is -1. An unset max
        // width is Integer.MAX_VALUE, so the screen width is used.
        if (width <= 0 && lp != null) width = lp.width;// 获取imageview在layout中声明的宽度
        if (width <= 0) width = imageView.getMaxWidth();// 检查最大值
        if (width <= 0 || width == Integer.MAX_VALUE) width = displayMetrics.widthPixels;

        int height = 0;
        if (lp != null && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = 0;
        } else {
            height = imageView.getHeight();// 获取imageview的实际高度
        }
        if (height <= 0 && lp != null) height = lp.height;// 获取imageview在layout中声明的高度
        if (height <= 0) height = imageView.getMaxHeight();// 检查最大值
        if (height <= 0 || height == Integer.MAX_VALUE) height = displayMetrics.heightPixels;

        ViewSize viewSize = new ViewSize(width, height);

        return viewSize;
    }

    /**
     * Immutable width and height in pixels, used only to pick the sample size.
     */
    private static class ViewSize {

        private int mWidth;
        private int mHeight;

        public ViewSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;

        }

        public int getHeight() {
            return mHeight;
        }
    }

    /**
     * Shuts down the pool first, then drops pending handler messages, then detaches and clears the
     * pending tasks. Afterwards every field the public paths check is null, so new tasks are only
     * logged.
     */
    void release() {
        releaseThreadPool();
        releaseOtherThreadHandler();
        releaseLoadBitmapLinkedHashMap();
    }

    private void releaseLoadBitmapLinkedHashMap() {
        if (mLoadBitmapLinkedHashMap != null) {
            synchronized (mLoadBitmapLinkedHashMapLock) {
                if (mLoadBitmapLinkedHashMap != null) {
                    for (Map.Entry<BitmapDisplayView, BitmapLoadHolder> entry : mLoadBitmapLinkedHashMap.entrySet()) {
                        BitmapLoadHolder bitmapLoadHolder = entry.getValue();
                        if (bitmapLoadHolder != null) {
                            // Pending holders are cut from their views before the map is dropped,
                            // so none of them keeps pointing at a view.
                            bitmapLoadHolder.setmBitmapDisplayView(null);
                        }
                    }
                    mLoadBitmapLinkedHashMap.clear();
                    mLoadBitmapLinkedHashMap = null;
                }
            }
        }
    }

    private void releaseOtherThreadHandler() {
        if (mOtherThreadHandler != null) {
            synchronized (mOtherThreadHandlerLock) {
                if (mOtherThreadHandler != null) {
                    // A null token removes every pending message and callback, so wake-ups not yet
                    // handled are discarded.
                    mOtherThreadHandler.removeCallbacksAndMessages(null);
                    mOtherThreadHandler = null;
                }
            }
        }
    }

    private void releaseThreadPool() {
        if (mThreadPool != null) {
            synchronized (mThreadPoolLock) {
                if (mThreadPool != null) {
                    // shutdownNow discards tasks still waiting in the executor queue and tries to
                    // interrupt the running one.
                    mThreadPool.shutdownNow();
                    mThreadPool = null;
                }
            }
        }
    }
}
