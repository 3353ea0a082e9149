/*
 * A rounded image view that shows list-card pictures as its background and takes callbacks from
 * the bitmap loader. Two paths gate those callbacks: mImagePath, the picture the view is meant to
 * show, set through setImagePath, and mPlayingImagePath, the picture already shown. Once a path is
 * displayed, the default and failure callbacks for that same path do nothing. A correct bitmap is
 * applied once per path and plays the loaded animation when useAnim is on. The fixed width and
 * height go back to callers exactly as the holders set them, and are 0 until set.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.listimageloader.BitmapDisplayView;

/**
 * 用于列表里展示Image的ImageView
 */
@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {

    private String TAG = "CardsItemImageView";
    @Nullable
    private String mImagePath;
    private int mFixedWidth;
    private int mFixedHeight;
    /**
     * Path whose bitmap is currently the background; it starts empty and only displayCorrectBitmap
     * updates it.
     */
    private String mPlayingImagePath;
    private boolean useAnim = true;

    private Animation animation;

    public CardsItemImageView(Context context) {
        this(context, null);
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    @Override
    public void displayDefaultBitmap() {
        // Keeps the placeholder color from covering a bitmap already showing for the same path.
        if (mImagePath != null && mImagePath.equals(mPlayingImagePath)) return;
        setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
    }

    @Override
    public void displayFailBitmap() {
        if (mImagePath != null && mImagePath.equals(mPlayingImagePath)) return;
        setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // With no path there is nothing to record, and a repeated success for the path already
        // shown would replay the animation, so both cases return early.
        if (mImagePath == null || mImagePath.equals(mPlayingImagePath)) return;
        // Stops any animation still running from an earlier bitmap before the new background is
        // set.
        clearAnimation();
        setBackground(new BitmapDrawable(bitmap));
        mPlayingImagePath = mImagePath;
        if (useAnim) {
            startAnimation(animation);
        }
    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    @Override
    public void setImagePath(String path) {
        mImagePath = path;
    }

    @Nullable
    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void loadImgComplete(String absolutePath) {

    }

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

    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }
}
