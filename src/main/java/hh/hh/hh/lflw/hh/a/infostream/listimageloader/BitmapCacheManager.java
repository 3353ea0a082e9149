/*
 * Keeps decoded bitmaps in memory, keyed by image path, in an LruCache. The cache's budget is a
 * share of the process's maximum heap, and each entry counts as its bitmap's allocated byte count.
 * The cache is built once in the constructor. Reads, writes and release all recheck it under one
 * lock, and once release has evicted everything and dropped the cache, get and put do nothing.
 */
package hh.hh.hh.lflw.hh.a.infostream.listimageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCacheManager {

    /**
     * bitmap缓存
     */
    private volatile LruCache<String, Bitmap> mBitmapLruCache = null;
    private Object mBitmapLruCacheLock = new Object();

    /**
     * 默认bitmap最大内存1/8
     */
    static final float DEFAULT_PERCENTOF_MAXMEMORY = 0.125f;

    BitmapCacheManager(float percentOfMaxmemory) {
        init(percentOfMaxmemory);
    }

    private void init(float percentOfMaxmemory) {
        initBmpLruCache(percentOfMaxmemory);
    }

    private void initBmpLruCache(float percentOfMaxMemory) {
        int bitMapMemory = calculateBmpCacheMemory(percentOfMaxMemory);
        if(mBitmapLruCache == null) {
            synchronized (mBitmapLruCacheLock) {
                if(mBitmapLruCache == null) {
                    // Capacity is in bytes because sizeOf reports bytes; once the running total
                    // passes it, least recently used entries are evicted.
                    mBitmapLruCache = new LruCache<String, Bitmap>(bitMapMemory) {
                        @Override
                        protected int sizeOf(String key, Bitmap value) {
                            return value.getAllocationByteCount();
                        }
                    };
                }
            }
        }
    }

    /**
     * 计算BitmapLruCache最大内存
     */
    private int calculateBmpCacheMemory(float percentOfMaxMemory) {
        // 参数合法性判断
        if(!isParamValid(percentOfMaxMemory)){
            percentOfMaxMemory = DEFAULT_PERCENTOF_MAXMEMORY;
        }
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Example: with a 268435456-byte heap limit and the 0.125 default, the budget is 33554432
        // bytes.
        int bmpMapMemory = (int)(maxMemory * percentOfMaxMemory);
        return bmpMapMemory;
    }

    private boolean isParamValid(float percentOfMaxmemory) {
        // Both ends are excluded, so 0, 1, negatives and values above 1 all fall back to the
        // default.
        return percentOfMaxmemory > 0f && percentOfMaxmemory < 1f;
    }

    Bitmap getBitmapFromCache(String imagePath) {
        Bitmap bitmap = null;
        if(mBitmapLruCache != null) {
            synchronized (mBitmapLruCacheLock) {
                // Rechecked under the lock because release may have dropped the cache after the
                // unlocked check.
                if(mBitmapLruCache == null) {
                    return null;
                }
                bitmap = mBitmapLruCache.get(imagePath);
            }
        }
        // Null both on a miss and after release.
        return bitmap;
    }

    void putBitmap2Cache(String imagePath, Bitmap bitmap) {
        if(mBitmapLruCache != null) {
            synchronized (mBitmapLruCacheLock) {
                if(mBitmapLruCache != null) {
                    // A second put for the same path replaces the earlier bitmap.
                    mBitmapLruCache.put(imagePath, bitmap);
                }
            }
        }
    }

    /**
     * 缓存释放
     */
    void release() {
        releaseBitmapLruCache();
    }

    /**
     * bitmap缓存释放
     */
    private void releaseBitmapLruCache() {
        if(mBitmapLruCache != null) {
            synchronized (mBitmapLruCacheLock) {
                if(mBitmapLruCache != null) {
                    mBitmapLruCache.evictAll();
                    // Nothing rebuilds the cache, so for the rest of this object's life gets
                    // return null and puts are skipped.
                    mBitmapLruCache = null;
                }
            }
        }
    }
}
