/*
 * Adapts an ImageView to the BitmapDisplayView interface, so an image loader can store the path it
 * is loading and then call back with a placeholder, failure or finished bitmap. All three display
 * calls compare the stored path with mPlayingImagePath, the path whose bitmap is already drawn, so
 * repeated callbacks for the same image do nothing. The fixed width and height are only held here
 * and handed back to the loader.
 */
package hh.hh.hh.lflw.hh.a.infostream.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.R;

public class ImageViewWrapper implements BitmapDisplayView {
    private String TAG = "BitmapDisplayViewWrapper";
    private ImageView mImageView;
    @Nullable
    private String mImagePath;

    public ImageViewWrapper(ImageView imageView) {
        mImageView = imageView;
        // The empty string means "no bitmap shown". For example, after displayCorrectBitmap for
        // "a.jpg" it becomes "a.jpg", and a later default call for "a.jpg" leaves the loaded image
        // in place.
        mPlayingImagePath = "";
    }

    private String mPlayingImagePath;

    @Override
    public void displayDefaultBitmap() {
        // A null path always gets the placeholder colour. A path whose bitmap is already drawn is
        // skipped.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            mImageView.setBackgroundColor(mImageView.getContext().getResources().getColor(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
    }

    @Override
    public void displayFailBitmap() {
        // This uses the same colour and guard as the default case, so a failure does not replace
        // an image that has already loaded for this path.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            mImageView.setBackgroundColor(mImageView.getContext().getResources().getColor(R.color.smart_info_card_item_image_def_color));
            mPlayingImagePath = "";
        }
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // This needs a non-null path that differs from the one drawn, so a second success callback
        // for the same path keeps the existing drawable.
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
    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void loadImgComplete(String savePath) {

    }

    /**
     * These values stay zero until the setters below are called.
     */
    private int mFixedWidth;
    private int mFixedHeight;

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    public void setFixdWidth(int fixdWidth) {
        mFixedWidth = fixdWidth;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    public void setFixdHeight(int fixdHeight) {
        mFixedHeight = fixdHeight;
    }
}
