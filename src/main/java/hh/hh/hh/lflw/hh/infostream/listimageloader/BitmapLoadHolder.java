/*
 * Mutable record for one load request. The target view, requested path, listener, network flag and
 * target size travel together from the display manager to the loader, then back as a message
 * payload. The bitmap starts null, and the completion handler reads it from here.
 */
package hh.hh.hh.lflw.hh.infostream.listimageloader;

import android.graphics.Bitmap;

public class BitmapLoadHolder {

    private BitmapDisplayView mBitmapDisplayView;
    private Bitmap mBitmap;
    /**
     * Read and written through getmImageFileName and setmImageFileName; compared with the view's
     * current path when a result arrives.
     */
    private String mImagePath;
    private BitmapLoadListener mBitmapLoadListener;
    /**
     * Passed to the loader as the caller's needLoadFromNet flag.
     */
    private boolean mNeedLoadFromNet =false;
    /**
     * Both sizes are 0 when the caller gave none, through the short constructor or the short
     * displayBitmap overload.
     */
    private int mViewWidth;
    private int mViewHeight;

    public BitmapLoadHolder(BitmapDisplayView mBitmapDisplayView,
                            Bitmap mBitmap, String mImagePath,
                            BitmapLoadListener mBitmapLoadListener, boolean mNeedLoadFromNet) {
        // Delegates with 0 for both sizes.
        this(mBitmapDisplayView, mBitmap, mImagePath, mBitmapLoadListener, mNeedLoadFromNet, 0, 0);
    }

    public BitmapLoadHolder(BitmapDisplayView mBitmapDisplayView,
                            Bitmap mBitmap, String mImagePath,
                            BitmapLoadListener mBitmapLoadListener, boolean mNeedLoadFromNet, int viewWidth, int viewHeight) {
        this.mBitmapDisplayView = mBitmapDisplayView;
        this.mBitmap = mBitmap;
        this.mImagePath = mImagePath;
        this.mBitmapLoadListener = mBitmapLoadListener;
        this.mNeedLoadFromNet = mNeedLoadFromNet;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public BitmapDisplayView getmBitmapDisplayView() {
        return mBitmapDisplayView;
    }

    public void setmBitmapDisplayView(
            BitmapDisplayView mBitmapDisplayView) {
        this.mBitmapDisplayView = mBitmapDisplayView;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /**
     * If this is still null when completion is reported, the display manager shows the fail image
     * instead.
     */
    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public String getmImageFileName() {
        return mImagePath;
    }

    public void setmImageFileName(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    public BitmapLoadListener getmBitmapLoadListener() {
        return mBitmapLoadListener;
    }

    public void setmBitmapLoadListener(BitmapLoadListener mBitmapLoadListener) {
        this.mBitmapLoadListener = mBitmapLoadListener;
    }

    public boolean ismNeedLoadFromNet() {
        return mNeedLoadFromNet;
    }

    public void setmNeedLoadFromNet(boolean mNeedLoadFromNet) {
        this.mNeedLoadFromNet = mNeedLoadFromNet;
    }
}
