/*
 * Compound view made of an icon, a text area and a close button, where expanded means the text
 * area is visible. The close button and collapse() both hide the text and tell the listener with
 * false. Close does this every time, while collapse() acts only when the view is currently
 * expanded. The background is a rounded shape whose corner radius is kept at half the view height.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.crystalball;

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

import hh.hh.hh.lflw.hh.a.infostream.widget.SimpleShapeDrawable;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * 小（视频）加速球
 */
public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {
    private ImageView mIvClose;
    private ImageView mIvIcon;
    private LinearLayout mTextLayout;
    private TextView mTvLabel;

    /**
     * Tracks whether the text area is showing; collapse() relies on it to skip redundant
     * notifications.
     */
    private boolean mIsExpand = false;

    /**
     * Kept so onSizeChanged can update the corner radius once the real height is known.
     */
    private
    @Nullable
    SimpleShapeDrawable mShapeDrawable;
    /**
     * May be null; both notify paths check for null before calling it.
     */
    private OnViewChangedListener mOnViewChangedListener;

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.smart_info_small_video_crystal_ball, this, true);
        mIvClose = findViewById(R.id.ivClose);
        mIvIcon = findViewById(R.id.ivIcon);
        mTvLabel = findViewById(R.id.tv);
        mTextLayout = findViewById(R.id.textLayout);

        // Only the close button gets a listener here; clicks on the whole view are handled by
        // whoever sets the view's own listener.
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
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

    @Keep
    public void setViewExpand(boolean isExpand) {
        // Setting the flag directly does not notify the listener; only close and collapse() report
        // changes.
        this.mIsExpand = isExpand;
        mTextLayout.setVisibility(isExpand ? VISIBLE : GONE);
    }

    @Keep
    public void setText(String txt) {
        mTvLabel.setText(txt);
    }

    @Keep
    public void setBgColor(@ColorInt int color) {
        // The radius comes from the measured height, which can still be 0 before layout;
        // onSizeChanged then fixes it to half the new height.
        mShapeDrawable = new SimpleShapeDrawable(color, getMeasuredHeight() / 2.0f);
        this.setBackground(mShapeDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A background color set earlier keeps a pill shape as the height changes, for example a
        // height of 40 gives a radius of 20.
        if (mShapeDrawable != null) {
            mShapeDrawable.setCornerRadius(((float) h) / 2);
        }
    }

    public void setOnViewChangedListener(OnViewChangedListener cb) {
        this.mOnViewChangedListener = cb;
    }

    public interface OnViewChangedListener {
        void onExpand(boolean isExpand);
    }

}
