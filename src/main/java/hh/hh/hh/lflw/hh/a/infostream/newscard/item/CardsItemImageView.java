/*
 * Card image view that the bitmap loader drives through BitmapDisplayView callbacks, painting
 * every result as the view background. mImagePath is the path requested for the current bind and
 * mPlayingImagePath the path already painted. A placeholder or failure colour therefore never
 * covers a bitmap already painted for the same path, and a repeated success for that path is not
 * redrawn or re-animated. The fixed width and height setters only store values that the loader
 * reads back through the getters.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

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

import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;
import hh.hh.hh.lflw.hh.infostream.R;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
    private String TAG = "CardsItemImageView";
    @Nullable
    private String mImagePath;
    private Animation animation;
    private String mPlayingImagePath;

    private int mFixedWidth;
    private int mFixedHeight;
    private boolean useAnim = true;

    public CardsItemImageView(Context context) {
        super(context);
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The load animation and the empty painted path are set only in this constructor, the one
        // used when inflating from XML.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    @Override
    public void displayDefaultBitmap() {
        // A null path always gets the placeholder colour. For example, after "a" is painted, a
        // later default call with path "a" keeps the bitmap.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
        }
    }

    @Override
    public void displayFailBitmap() {
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
        }
    }

    @Override
    public void displayCorrectBitmap(Bitmap resultBitmap) {
        // Requires a path that differs from the one painted; a success for the already painted
        // path is ignored.
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            // Stops any fade still running from a previous image before the new background is set.
            clearAnimation();
            setBackground(new BitmapDrawable(resultBitmap));
            // Recording the path is what makes later default and failure calls for it leave this
            // bitmap alone.
            mPlayingImagePath = mImagePath;
            if (useAnim) {
                startAnimation(animation);
            }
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
