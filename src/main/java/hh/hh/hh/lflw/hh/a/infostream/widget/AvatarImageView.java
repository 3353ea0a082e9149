/*
 * A circular image view that an image loader drives through BitmapDisplayView: the path is set
 * first, then one of the display callbacks runs. Default and failure both show the same
 * ColorDrawable. A loaded bitmap is applied only when the stored path differs from the last path
 * shown, so a repeat delivery for the same path is skipped.
 */
package hh.hh.hh.lflw.hh.a.infostream.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import hh.hh.hh.lflw.hh.a.infostream.listimageloader.BitmapDisplayView;

@SuppressLint("AppCompatCustomView")
public class AvatarImageView extends CircleImageView implements BitmapDisplayView {
    private String TAG = "AvatarImageView";
    private int mFixedWidth;
    private int mFixedHeight;
    private boolean useAnim = true;
    private
    @Nullable
    String mImagePath;
    /**
     * Path of the bitmap last applied. The attribute constructor sets it to an empty string, so
     * the first non-null path always differs from it.
     */
    private String mPlayingImagePath;
    private ColorDrawable mDefDrawable;

    /**
     * This constructor leaves the default drawable and the last-shown path null, so the default
     * and failure calls clear the image.
     */
    public AvatarImageView(Context context) {
        super(context);

    }

    public AvatarImageView(Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPlayingImagePath = "";
        mDefDrawable = new ColorDrawable(0xff999999);
    }

    @Override
    public void displayDefaultBitmap() {
        setImageDrawable(mDefDrawable);
    }

    @Override
    public void displayFailBitmap() {
        setImageDrawable(mDefDrawable);
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {

        // Example: A is shown; A delivered again is skipped; then B is applied and recorded.
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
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

    @Nullable
    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void loadImgComplete(String savePath) {

    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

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
