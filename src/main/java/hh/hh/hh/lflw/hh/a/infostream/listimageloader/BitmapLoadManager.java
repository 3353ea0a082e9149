/*
 * Loads bitmaps for display views in the background and returns each result through the holder's
 * listener. Callers queue a holder keyed by its view, then post a message to a private
 * HandlerThread. For each message, that thread takes the entry put or accessed longest ago from an
 * access-ordered map and hands it to a one-thread pool. The pool decodes the file cache copy
 * first. When the holder asks for network loading and no cached bitmap was decoded, it downloads
 * the image, optionally crops it, re-encodes it, saves it and decodes it. A one-permit semaphore
 * makes the handler thread wait until the previous decode finishes, and release() tears down the
 * pool, the handler and the map.
 */
package hh.hh.hh.lflw.hh.a.infostream.listimageloader;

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

import hh.hh.hh.lflw.hh.a.infostream.StoreManager;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.download.DownloadManager;
import hh.hh.hh.lflw.hh.a.infostream.common.util.BitmapUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.MD5Util;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapLoadManager {

  /**
   * Fixed at one thread with an unbounded queue, so decodes run strictly one after another.
   */
  private volatile ExecutorService mThreadPool = null;

  private Object mThreadPoolLock = new Object();

  /**
   * Holds one permit: the handler thread acquires it before submitting a task, and the task gives
   * it back when it ends.
   */
  private Semaphore mThreadPoolSemaphore = null;

  private static final int BITMAP_LOAD_THREAD_COUNT = 1;

  private static final int MSG_NOTIFY_LOAD_BITMAP = 1;

  private static final String TAG = "BitmapLoadManager";

  /**
   * Keyed by display view, so each view has at most one pending holder. Putting a new holder for
   * the same view replaces the older one and moves the view to the end of the iteration order.
   */
  private volatile LinkedHashMap <BitmapDisplayView, BitmapLoadHolder> mLoadBitmapLinkedHashMap = null;

  private Object mLoadBitmapLinkedHashMapLock = new Object();

  private final String mFileCacheDirPath;

  private Context mContext = null;

  /**
   * The semaphore and the map are set up before the handler, because handling a message uses both.
   * The downloadForced flag is fixed here for every later network load.
   */
  BitmapLoadManager(String fileCacheDirPath, Context context, boolean downloadForced) {
    this.initContext(context);
    mFileCacheDirPath = fileCacheDirPath;
    initThreadPoolSemaphore();
    initThreadPool();
    initLoadBitmapLinkedHashMap();
    initOtherThreadHandler(downloadForced);
  }

  private void initContext(Context context) {
    mContext = getAppContext(context);
  }

  /**
   * Falls back to the given context when it has no application context. A null argument stays
   * null, and network loads then return null.
   */
  private static Context getAppContext(Context context) {
    if (context != null) {
      Context appContext = context.getApplicationContext();
      if (appContext != null) {
        context = appContext;
      }
    }

    return context;
  }

  private void initThreadPoolSemaphore() {
    mThreadPoolSemaphore = new Semaphore(BITMAP_LOAD_THREAD_COUNT);
  }

  private void initLoadBitmapLinkedHashMap() {
    if (mLoadBitmapLinkedHashMap == null) {
      synchronized (mLoadBitmapLinkedHashMapLock) {
        if (mLoadBitmapLinkedHashMap == null) {
          // The third argument true gives access order: iteration runs from the entry touched
          // longest ago to the most recent one.
          mLoadBitmapLinkedHashMap = new LinkedHashMap <BitmapDisplayView, BitmapLoadHolder>(0, 0.75f, true);
        }
      }
    }
  }

  private void initThreadPool() {
    if (mThreadPool == null) {
      synchronized (mThreadPoolLock) {
        if (mThreadPool == null) {
          LinkedBlockingQueue <Runnable> mSingleQueue = new LinkedBlockingQueue <Runnable>();
          // Core and maximum sizes are equal, so the 1000 ms keep-alive does not retire the single
          // worker; by default core threads are not timed out.
          mThreadPool = new ThreadPoolExecutor(BITMAP_LOAD_THREAD_COUNT, BITMAP_LOAD_THREAD_COUNT, 1000L,
              TimeUnit.MILLISECONDS, mSingleQueue, Executors.defaultThreadFactory());
        }
      }
    }
  }

  private void initOtherThreadHandler(final boolean downloadForced) {
    // The handler is bound to this thread's looper, so dequeuing and the semaphore wait happen off
    // the caller's thread.
    HandlerThread handlerThread = new HandlerThread("handler");
    handlerThread.start();
    if (mOtherThreadHandler == null) {
      synchronized (mOtherThreadHandlerLock) {
        if (mOtherThreadHandler == null) {
          mOtherThreadHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
              switch (msg.what) {
                case MSG_NOTIFY_LOAD_BITMAP:
                  dealwithNotifyLoadBitmapMessage(downloadForced);
                  break;

                default:
                  break;
              }
            }
          };
        }
      }
    }
  }

  /**
   * Each message dequeues at most one holder. A message whose entry was removed or replaced finds
   * the map shorter or empty and does nothing in the empty case.
   */
  private void dealwithNotifyLoadBitmapMessage(boolean downloadForced) {
    final BitmapLoadHolder bitmapLoadHolder = getLatestLoadBitmapTask();
    if (bitmapLoadHolder != null) {
      try {
        // Blocks the handler thread while a decode is still running, so later messages wait in the
        // looper rather than in the pool queue.
        mThreadPoolSemaphore.acquire();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      addTask2ThreadPool(bitmapLoadHolder, downloadForced);
    }
  }

  private volatile Handler mOtherThreadHandler = null;

  private Object mOtherThreadHandlerLock = new Object();

  private void addTask2ThreadPool(final BitmapLoadHolder bitmapLoadHolder, final boolean downloadForced) {

    Runnable command = new Runnable() {

      @Override
      public void run() {
        try {
        // The cache copy is tried first even for network holders; the download happens only when
        // the flag is set and the local decode yields null.
        Bitmap bitmap = decodeSampledBitmapFromSDCard(bitmapLoadHolder);
        boolean needDownloadFromNet = ismNeedLoadFromNet(bitmapLoadHolder);
        if (needDownloadFromNet && bitmap == null) {
          bitmap = decodeSampledBitmapFromNet(bitmapLoadHolder, downloadForced);
        }
        // Runs before the listener callback and whether or not a bitmap was obtained, passing the
        // computed cache path.
        loadImgComplete(bitmapLoadHolder);
        dealWithBitmap(bitmapLoadHolder, bitmap);
        } finally {
        // Released in finally so an exception during decode still lets the next queued message
        // proceed.
        mThreadPoolSemaphore.release();
        }
      }
    };

    if (mThreadPool != null) {
      synchronized (mThreadPoolLock) {
        if (mThreadPool != null) {
          mThreadPool.execute(command);
        }
      }
    } else {
      DebugLogUtil.e(TAG, "addTask2ThreadPool mThreadPool is null");
    }
  }

  /**
   * Tells the view the cache path its image belongs to. Nothing is reported when no path can be
   * built or the holder has no view.
   */
  private void loadImgComplete(final BitmapLoadHolder bitmapLoadHolder) {
    String path = this.getBitmapFilePath(bitmapLoadHolder);
    if (path != null) {
      BitmapDisplayView bitmapDisplayView = bitmapLoadHolder.getmBitmapDisplayView();
      if (bitmapDisplayView != null) {
        bitmapDisplayView.loadImgComplete(path);
      }
    }
  }

  /**
   * Exactly one listener callback fires per task, failed on a null bitmap and completed otherwise.
   * The bitmap is stored on the holder before the completed callback reads it.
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
   * Called from any thread. A holder without a view is not stored, but the message is still sent,
   * so it may dequeue a different pending entry.
   */
  void addLoadBitmapTask2Queue(BitmapLoadHolder bitmapLoadHolder) {
    if (mLoadBitmapLinkedHashMap != null) {
      synchronized (mLoadBitmapLinkedHashMapLock) {
        if (mLoadBitmapLinkedHashMap != null) {
          BitmapDisplayView displayView = bitmapLoadHolder.getmBitmapDisplayView();
          if (displayView != null) {
            mLoadBitmapLinkedHashMap.put(displayView, bitmapLoadHolder);
          }
        }
      }
    } else {
      DebugLogUtil.e(TAG, "addLoadBitmapTask2Queue mLoadBitmapLinkedHashMap is null");
    }

    // One message is sent per call. The number of dequeues thus tracks the number of add calls,
    // not the number of distinct views.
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
   * Drops the pending holder for this view. A message already sent for it stays queued and then
   * takes the next entry or finds none.
   */
  void removeLoadBitmapTaskFromQueue(BitmapLoadHolder bitmapLoadHolder) {
    if (mLoadBitmapLinkedHashMap != null) {
      synchronized (mLoadBitmapLinkedHashMapLock) {
        if (mLoadBitmapLinkedHashMap != null) {
          BitmapDisplayView displayView = bitmapLoadHolder.getmBitmapDisplayView();
          if (displayView != null) {
            mLoadBitmapLinkedHashMap.remove(displayView);
          }
        }
      }
    } else {
      DebugLogUtil.e(TAG, "removeLoadBitmapTaskFromQueue mLoadBitmapLinkedHashMap is null");
    }
  }

  /**
   * Removes the entry it returns, so each holder is handed to the pool once. It returns null when
   * the map is empty or already released.
   */
  private BitmapLoadHolder getLatestLoadBitmapTask() {
    BitmapLoadHolder bitmapLoadHolder = null;
    if (mLoadBitmapLinkedHashMap != null) {
      synchronized (mLoadBitmapLinkedHashMapLock) {
        if (mLoadBitmapLinkedHashMap != null) {
          BitmapDisplayView bitmapDisplayView = getFirstKey(mLoadBitmapLinkedHashMap);
          if (bitmapDisplayView == null) {
            return null;
          }
          bitmapLoadHolder = mLoadBitmapLinkedHashMap.remove(bitmapDisplayView);
        }
      }
    }
    return bitmapLoadHolder;
  }

  /**
   * In the access-ordered map the first key is the one put or accessed longest ago.
   */
  private BitmapDisplayView getFirstKey(LinkedHashMap linkedHashMap) {
    BitmapDisplayView bitmapDisplayView = null;
    if (linkedHashMap == null) {
      return bitmapDisplayView;
    }
    Set keySet = linkedHashMap.keySet();
    Iterator<BitmapDisplayView> iterator = keySet.iterator();
    if (iterator.hasNext()) {
      bitmapDisplayView = iterator.next();
    }
    return bitmapDisplayView;
  }

  /**
   * Returns null when no path can be built, or when the file is missing or undecodable.
   */
  private Bitmap decodeSampledBitmapFromSDCard(BitmapLoadHolder bitmapLoadHolder) {
    if (bitmapLoadHolder == null) {
      DebugLogUtil.e(TAG, "decodeSampledBitmapFromSDCard bitmapLoadHolder == null, return null");
      return null;
    }

    String bitmapFileName = getBitmapFilePath(bitmapLoadHolder);

    if (TextUtils.isEmpty(bitmapFileName)) {
      DebugLogUtil.e(TAG, "decodeSampledBitmapFromSDCard imageFileName is empty, return null");
      return null;
    }

    BitmapFactory.Options options = obtainBitmapOptionsNotAddMemory(bitmapFileName);
    // BitmapFactory reports -1 for both dimensions when a bounds-only decode fails.
    if (options.outWidth == -1 || options.outHeight == -1) {
      DebugLogUtil.e(TAG, "decodeSampledBitmapFromSDCard options.outWidth == -1 || options.outHeight == -1 return");
      return null;

    }

    ViewSize viewSize = getViewSize(bitmapLoadHolder.getmBitmapDisplayView());
    options.inSampleSize = calculateInSampleSize(options, viewSize);

    // The same options object is reused for the real decode, now allocating pixels at the computed
    // sample size.
    options.inJustDecodeBounds = false;
    final Bitmap bitmap = BitmapFactory.decodeFile(bitmapFileName, options);
    DebugLogUtil.d(TAG, "decodeSampledBitmapFromSDCard bitmapLoadHolder != null, its filePath is "
        + bitmapLoadHolder.getmImageFileName());
    return bitmap;
  }

  /**
   * Downloads the image, crops it to the holder's size when both dimensions are non-zero, and
   * re-encodes it at quality 100. It then saves those bytes to the cache and decodes them
   * downsampled for the view.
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

    byte[] bitmapByte = DownloadManager.getInstance(mContext).downloadBitmap(url, downloadForced);
    if (bitmapByte == null) {
      DebugLogUtil.e(TAG, "decodeSampledBitmapFromNet byte [] bitmapByte is null, return null");
      return null;
    }

    Bitmap bitmap = null;
    if (bitmapLoadHolder.getViewWidth() != 0 && bitmapLoadHolder.getViewHeight() != 0) {
      bitmap = BitmapUtils.byteToBitmap(bitmapByte);
      bitmap = BitmapUtils.cropBitmap(bitmap, bitmapLoadHolder.getViewWidth(), bitmapLoadHolder.getViewHeight());
   
      // Re-encoding means the cached file holds the cropped image, so a later load from the cache
      // matches this one.
      bitmapByte = BitmapUtils.toByteArray(bitmap, 100);
    } else {
      bitmap = BitmapUtils.byteToBitmap(bitmapByte);
      bitmapByte = BitmapUtils.toByteArray(bitmap, 100);
    }

    if (bitmapByte == null) {
      DebugLogUtil.e(TAG, "toByteArray bitmapByte is null, return null");
      return null;
    }

    BitmapFactory.Options options = obtainBitmapOptionsNotAddMemory(bitmapByte);

    if (options.outWidth == -1 || options.outHeight == -1) {
      DebugLogUtil.e(TAG, "decodeSampledBitmapFromNet options.outWidth == -1 || options.outHeight == -1, return null");
      return null;

    }
    // Saved only after the bounds check passes, under the same path the cache lookup uses. A later
    // request for this URL can then be decoded locally.
    saveLocalBitmapFile(bitmapLoadHolder, bitmapByte);

    ViewSize viewSize = getViewSize(bitmapLoadHolder.getmBitmapDisplayView());
    options.inSampleSize = calculateInSampleSize(options, viewSize);

    options.inJustDecodeBounds = false;
    bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, options);

    return bitmap;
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
   * For a network holder the name is replaced by its MD5 string before prefixing. For example, a
   * local name "a.jpg" with cache dir "/c" becomes "/c/a.jpg". A name that already starts with
   * "/c" is returned unchanged.
   */
  private String getBitmapFilePath(BitmapLoadHolder bitmapLoadHolder) {
    if (bitmapLoadHolder == null) {
      DebugLogUtil.e(TAG, "getBitmapFilePath bitmapLoadHolder == null, return null");
      return null;
    }

    String filePath = bitmapLoadHolder.getmImageFileName();
    if (TextUtils.isEmpty(filePath)) {
      DebugLogUtil.e(TAG, "getBitmapFilePath url is empty, return null");
      return null;
    }

    boolean needDownloadFromNet = ismNeedLoadFromNet(bitmapLoadHolder);
    // Hashing the URL gives a file name made of MD5 output rather than of the URL's own
    // characters.
    if (needDownloadFromNet)
    filePath = MD5Util.getMD5String(filePath);
    if(!filePath.startsWith(mFileCacheDirPath))
    filePath = new StringBuffer(mFileCacheDirPath).append(File.separatorChar).append(filePath)
        .toString();

    return filePath;
  }

  private boolean ismNeedLoadFromNet(BitmapLoadHolder bitmapLoadHolder) {
    return bitmapLoadHolder != null ? bitmapLoadHolder.ismNeedLoadFromNet() : false;
  }

  /*
   * do not add the memory
   */
  private BitmapFactory.Options obtainBitmapOptionsNotAddMemory(byte[] bitmapByte) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Bounds-only decode: it fills outWidth, outHeight and the mime type without allocating
    // pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, options);
    return options;
  }

  /*
   * do not add the memory
   */
  private BitmapFactory.Options obtainBitmapOptionsNotAddMemory(String pathName) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(pathName, options);
    return options;
  }

  /**
   * Returns 1 unless the image exceeds the view in both dimensions. For a 1000x800 image and a
   * 300x200 view, round(3.33)=3 and round(4.0)=4, giving min 3. BitmapFactory may round the value
   * down to a power of two.
   */
  private int calculateInSampleSize(BitmapFactory.Options options, ViewSize viewSize) {
    int inSampleSize = 1;

    if (viewSize == null) {
      return inSampleSize;
    }

    final int reqWidth = viewSize.getWidth();
    final int reqHeight = viewSize.getHeight();
    final int width = options.outWidth;
    final int height = options.outHeight;

    if (width > reqWidth && height > reqHeight) {
      final int widthRatio = Math.round((float) width / (float) reqWidth);
      final int heightRatio = Math.round((float) height / (float) reqHeight);

      inSampleSize = Math.min(widthRatio, heightRatio);
    }

    return inSampleSize;

  }

  /**
   * Each dimension falls back through four sources: measured size unless WRAP_CONTENT, then the
   * layout param, then the max size, then the screen size. With WRAP_CONTENT and no max width, 0,
   * then -2, then Integer.MAX_VALUE are all rejected, so the screen width is used.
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

    final DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
    final ViewGroup.LayoutParams params = imageView.getLayoutParams();

    int width = params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
    if (width <= 0)
      width = params.width;
    if (width <= 0)
      width = imageView.getMaxWidth();
    if (width <= 0 || width == Integer.MAX_VALUE)
      width = displayMetrics.widthPixels;

    int height = params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
    if (height <= 0)
      height = params.height;
    if (height <= 0)
      height = imageView.getMaxHeight();
    if (height <= 0 || height == Integer.MAX_VALUE)
      height = displayMetrics.heightPixels;
    ViewSize viewSize = new ViewSize(width, height);
    return viewSize;
  }

  /**
   * Plain holder for the requested decode width and height in pixels.
   */
  private static class ViewSize {
    private int mWidth = 0;
    private int mHeight = 0;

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
   * The pool is stopped first so no new decode starts. Pending messages are then dropped, and
   * finally queued holders are detached from their views. Later add and remove calls only log.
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

          Set<Entry <BitmapDisplayView, BitmapLoadHolder>> entrySet = mLoadBitmapLinkedHashMap.entrySet();
          for (Iterator<Entry <BitmapDisplayView, BitmapLoadHolder>> iterator = entrySet.iterator(); iterator.hasNext();) {
            Entry <BitmapDisplayView, BitmapLoadHolder> next = iterator.next();
            BitmapLoadHolder bitmapLoadHolder = next.getValue();
            if (bitmapLoadHolder != null) {
              // Clears the view reference in each holder that never ran, so the holder no longer
              // points at its view.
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
          // A null token removes every pending message and callback on this handler.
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
          // Interrupts the running decode and discards queued tasks without running them.
          mThreadPool.shutdownNow();
          mThreadPool = null;
        }
      }
    }
  }

}
