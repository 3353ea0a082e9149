/*
 * An image view that fades fully in or fully out over 120 ms on a decelerating curve, switching
 * its clickability along with the fade. Callers use appearAnima to show it and disappearAnima to
 * hide it, and release clears its background.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

@SuppressLint("AppCompatCustomView")
public class ReturnTopView extends ImageView {
    private static final String TAG = "InfoStream_ReturnTopView";

    public ReturnTopView(Context context) {
        super(context);
    }

    public ReturnTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReturnTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void appearAnima() {
        animate().alpha(1.0f)   // 渐变到完全不透明
                .setInterpolator(new DecelerateInterpolator())      // 减速插值器
                .setDuration(120)   // 设置动画时长
                .start();       // 开始播放动画
        // Clickability turns on at once, not when the fade ends, so the view takes taps during the
        // 120 ms fade-in.
        setClickable(true);
    }

    public void disappearAnima() {
        animate().alpha(0f).setInterpolator(new DecelerateInterpolator()).setDuration(120).start();
        // Without this, a fully transparent view would still catch taps where it sits, since alpha
        // 0 leaves it laid out.
        setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    public void release() {
        DebugLogUtil.d(TAG, "release source");
        // Only the background is cleared; the image set as the view's source stays.
        setBackground(null);
    }
}
