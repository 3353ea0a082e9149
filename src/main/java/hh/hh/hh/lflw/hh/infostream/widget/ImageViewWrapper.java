/*
 * Adapts an ImageView to the list image loader's BitmapDisplayView contract, showing a loaded
 * bitmap as the view's background and a fixed placeholder color otherwise. The loader first calls
 * setImagePath with the requested path, then one of the three display methods. mPlayingImagePath
 * records which path is currently on screen. That lets a repeated success for the same path be
 * skipped, and stops a placeholder call from covering a bitmap still valid for the requested path.
 */
package hh.hh.hh.lflw.hh.infostream.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;

/**
 * 图片显示
 * */
public class ImageViewWrapper implements BitmapDisplayView {
    private String TAG = "BitmapDisplayViewWrapper";

    /**
     * Path of the bitmap now on screen; the empty string means a placeholder or nothing is shown.
     */
    private String mPlayingImagePath;

    /**
     * 被包装的ImageView
     */
    private ImageView mImageView;
    /**
     * 正在请求的图片Url
     * <p/>
     * 保证显示的正确性
     */
    @Nullable
    private String mImagePath;
    private int mFixedWidth;
    private int mFixedHeight;

    public ImageViewWrapper(ImageView wrappedImageView) {
        mImageView = wrappedImageView;
        mPlayingImagePath = "";
    }

    /**
     * 显示默认背景色
     * */
    @Override
    public void displayDefaultBitmap() {
        // Only clears when the requested path differs from the shown one, e.g. shown "a",
        // requested "a" leaves the bitmap; resetting to "" lets the next success draw.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            mImageView.setBackgroundColor(mImageView.getContext().getResources().getColor(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
    }

    /**
     * 加载失败时显示默认背景色
     * */
    @Override
    public void displayFailBitmap() {
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            mImageView.setBackgroundColor(mImageView.getContext().getResources().getColor(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // A null path never draws, and an already-shown path is skipped, so a repeated callback
        // does not rebuild the drawable.
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            mImageView.setBackground(new BitmapDrawable(bitmap));
            mPlayingImagePath = mImagePath;
        }
    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return mImageView;
    }

    @Override
    public void setImagePath(String url) {
        mImagePath = url;
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void loadImgComplete(String saveFilePath) {

    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    public void setFixdWidth(int width) {
        mFixedWidth = width;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    public void setFixdHeight(int height) {
        mFixedHeight = height;
    }
}
