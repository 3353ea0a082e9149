/*
 * Circular avatar view that an image loader drives through BitmapDisplayView. The loader sets the
 * wanted path, then calls the default, fail or correct display method. mPlayingImagePath records
 * which path is on screen, so a repeated correct bitmap for the same path is skipped. The default
 * and fail methods clear that record, so the next real bitmap is applied.
 */
package hh.hh.hh.lflw.hh.infostream.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;

/**
 * 头像样式的圆形图像控件
 */
@SuppressLint("AppCompatCustomView")
public class AvatarImageView extends CircleImageView implements BitmapDisplayView {
    private String TAG = "AvatarImageView";

    @Nullable
    private String mImagePath;
    private String mPlayingImagePath;

    private int mFixedWidth;
    private int mFixedHeight;
    private boolean useAnim = true;
    private ColorDrawable mDefDrawable;

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mPlayingImagePath = "";
        // Opaque grey placeholder shared by the default and fail states.
        this.mDefDrawable = new ColorDrawable(0xff999999);
    }

    @Override
    public void displayDefaultBitmap() {
        setImageDrawable(mDefDrawable);
        mPlayingImagePath = null;
    }

    @Override
    public void displayFailBitmap() {
        setImageDrawable(mDefDrawable);
        mPlayingImagePath = null;
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // Example: after a bitmap for path A is shown, another call while the path is still A does
        // nothing; once setImagePath(B) runs, the next bitmap is applied. While the path is null,
        // every bitmap is ignored.
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            //show refresh data
            setImageBitmap(bitmap);
            mPlayingImagePath = mImagePath;
        }
    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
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
    public void loadImgComplete(String path) {

    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    /**
     * The fixed sizes stay 0 until set and are handed to the loader through getFixedWidth and
     * getFixedHeight.
     */
    public void setFixdWidth(int fixdWidth) {
        this.mFixedWidth = fixdWidth;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    public void setFixdHeight(int fixdHeight) {
        this.mFixedHeight = fixdHeight;
    }

    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }
}
