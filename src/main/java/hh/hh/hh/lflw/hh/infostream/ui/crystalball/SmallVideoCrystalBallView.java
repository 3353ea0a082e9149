/*
 * Rounded frame that inflates an icon, a text row and a close button; the text row is visible only
 * while expanded. Collapsing, through the close button or collapse(), hides the row and notifies
 * the listener with false. The background shape's corner radius follows half the view height, so
 * its ends stay fully round.
 */
package hh.hh.hh.lflw.hh.infostream.ui.crystalball;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.widget.SimpleShapeDrawable;

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {
    // 水晶球图标
    private ImageView mIvIcon;

    @Nullable
    private SimpleShapeDrawable mShapeDrawable;
    private OnViewChangedListener mOnViewChangedListener;

    // 水晶球文案
    private TextView mTvLabel;
    private ImageView mIvClose;

    private LinearLayout mTextLayout;
    /**
     * Starts false, so collapse() does nothing until setViewExpand(true) has been called.
     */
    private boolean mIsExpand = false;

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.smart_info_small_video_crystal_ball, this, true);

        mIvClose = findViewById(R.id.ivClose);
        mIvIcon = findViewById(R.id.ivIcon);
        mTvLabel = findViewById(R.id.tv);
        mTextLayout = findViewById(R.id.textLayout);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike collapse(), the close button notifies the listener even when the view is already
        // collapsed.
        if (v.getId() == R.id.ivClose) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    public void collapse() {
        if (mIsExpand) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Keep
    public void setIcon(Bitmap bmp) {
        mIvIcon.setImageBitmap(bmp);
    }

    @Keep
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }

    /**
     * Does not notify the listener; only the close button and collapse() do.
     */
    @Keep
    public void setViewExpand(boolean v) {
        mIsExpand = v;
        mTextLayout.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    @Keep
    public void setText(String txt) {
        mTvLabel.setText(txt);
    }

    @Keep
    public void setBgColor(@ColorInt int color) {
        // Before the first layout the measured height is 0, giving radius 0, and onSizeChanged
        // corrects it later. Example: a height of 48 gives radius 24.
        mShapeDrawable = new SimpleShapeDrawable(color, getMeasuredHeight() / 2f);
        setBackground(mShapeDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Null until setBgColor runs, in which case there is no shape to resize.
        if (mShapeDrawable != null) {
            // 按照高度去算
            mShapeDrawable.setCornerRadius(h / 2f);
        }
    }

    public void setOnViewChangedListener(OnViewChangedListener cb) {
        this.mOnViewChangedListener = cb;
    }

    public interface OnViewChangedListener {
        // 水晶球收起事件
        void onExpand(boolean expand);
    }
}
