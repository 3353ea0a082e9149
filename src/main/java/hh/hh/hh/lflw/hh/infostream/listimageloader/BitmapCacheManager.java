/*
 * Keeps decoded bitmaps in memory, keyed by image path, in an LRU cache whose byte budget is a
 * fraction of the VM's maximum heap. The constructor builds the cache once. Lookups and inserts
 * take the lock and re-check the field. After release() has evicted everything and dropped the
 * cache, every lookup returns null and every insert is skipped.
 */
package hh.hh.hh.lflw.hh.infostream.listimageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCacheManager {

    // 缓存大小默认设为最大内存的1/8
    static final float DEFAULT_PERCENTOF_MAXMEMORY = 0.125f;

    /**
     * Volatile so the unlocked null checks see the null written by release on another thread.
     */
    private volatile LruCache<String, Bitmap> mBitmapLruCache = null;
    /**
     * Guards every read, write and eviction of the cache, because the double checks below test the
     * field before and after taking it.
     */
    private Object mBitmapLruCacheLock = new Object();

    BitmapCacheManager(float percentOfMaxmemory) {
        init(percentOfMaxmemory);
    }

    private void init(float percentOfMaxmemory) {
        initBmpLruCache(percentOfMaxmemory);
    }

    private void initBmpLruCache(final float percentOfMaxMemory) {

        // The budget is computed before the null check, so it is computed even when the cache
        // already exists.
        final int bitMapMemory = calculateBmpCacheMemory(percentOfMaxMemory);

        if (mBitmapLruCache == null) {
            synchronized (mBitmapLruCacheLock) {
                if (mBitmapLruCache == null) {
                    // The capacity passed here is in bytes, because sizeOf reports each entry's
                    // allocation size; entries are evicted least recently used first once the
                    // summed sizes exceed it.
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

    private int calculateBmpCacheMemory(final float percentOfMaxMemory) {
        float realPercent;
        if (isParamValid(percentOfMaxMemory)) {
            realPercent = percentOfMaxMemory;
        } else {
            realPercent = DEFAULT_PERCENTOF_MAXMEMORY;
        }

        long maxMemory = Runtime.getRuntime().maxMemory();
        // For example, a 268435456-byte max heap at 0.125 gives 33554432 bytes; the cast to int
        // drops any fractional byte.
        int bmpMapMemory = (int) (maxMemory * realPercent);
        return bmpMapMemory;
    }

    private boolean isParamValid(float percentOfMaxmemory) {
        // Only the open range (0, 1) is accepted, so 0, 1, negatives and NaN (every comparison
        // with NaN is false) all fall back to the default.
        if ((percentOfMaxmemory > 0) && (percentOfMaxmemory < 1)) {
            return true;
        }

        return false;
    }

    Bitmap getBitmapFromCache(String imagePath) {
        if (mBitmapLruCache != null) {
            synchronized (mBitmapLruCacheLock) {
                // Re-checked under the lock because release may have nulled the field after the
                // unlocked check.
                if (mBitmapLruCache == null) {
                    return null;
                }

                return mBitmapLruCache.get(imagePath);
            }
        }

        return null;
    }

    void putBitmap2Cache(String imagePath, Bitmap bitmap) {
        if (mBitmapLruCache != null) {
            synchronized (mBitmapLruCacheLock) {
                if (mBitmapLruCache != null) {
                    mBitmapLruCache.put(imagePath, bitmap);
                }
            }
        }
    }

    void release() {
        releaseBitmapLruCache();
    }

    private void releaseBitmapLruCache() {
        if (mBitmapLruCache != null) {
            synchronized (mBitmapLruCacheLock) {
                if (mBitmapLruCache != null) {
                    // Evicting before dropping the reference empties the cache even if another
                    // reference to it is still held.
                    mBitmapLruCache.evictAll();
                    mBitmapLruCache = null;
                }
            }
        }
    }
}
