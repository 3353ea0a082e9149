/*
 * Carries one image request through loading: the target view, the requested path, the listener to
 * notify, whether to fetch from the network, the view size, and a bitmap slot that starts empty
 * and takes the result. The display manager passes this same instance to every listener callback,
 * and it arrives as the message object that manager reads on the UI thread. Every field except the
 * size can be changed through a setter.
 */
package hh.hh.hh.lflw.hh.a.infostream.listimageloader;

import android.graphics.Bitmap;

public class BitmapLoadHolder {

    /**
     * bitmap显示view
     */
    private BitmapDisplayView mBitmapDisplayView;

    /**
     * 回调返回bitmap
     */
    private Bitmap mBitmap;

    /**
     * Compared with the view's current path to decide whether a result is still wanted; read and
     * written through getmImageFileName and setmImageFileName.
     */
    private String mImagePath;

    /**
     * Receives the start, completed, failed and canceled events for this request.
     */
    private BitmapLoadListener mBitmapLoadListener;

    /**
     * 是否需要从网络端加载
     */
    private boolean mNeedLoadFromNet = false;


    /**
     * view 宽
     */
    private int mViewWidth;

    /**
     * view 高
     */
    private int mViewHeight;

    // =============================================================
    // Constructor

    public BitmapLoadHolder(BitmapDisplayView mBitmapDisplayView, Bitmap mBitmap, String mImagePath,
                            BitmapLoadListener mBitmapLoadListener, boolean mNeedLoadFromNet) {
        // Without a size, width and height are stored as 0, the same values the display manager's
        // short overload passes.
        this(mBitmapDisplayView, mBitmap, mImagePath,
                mBitmapLoadListener, mNeedLoadFromNet, 0, 0);
    }


    public BitmapLoadHolder(BitmapDisplayView mBitmapDisplayView, Bitmap mBitmap, String mImagePath,
                            BitmapLoadListener mBitmapLoadListener, boolean mNeedLoadFromNet,
                            int viewWidth, int viewHeight) {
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

    // =============================================================
    // GET SET
    public BitmapDisplayView getmBitmapDisplayView() {
        return mBitmapDisplayView;
    }

    public void setmBitmapDisplayView(BitmapDisplayView mBitmapDisplayView) {
        this.mBitmapDisplayView = mBitmapDisplayView;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        // On completion the display manager shows and caches this bitmap only if it is non-null;
        // otherwise it shows the fail image.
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
