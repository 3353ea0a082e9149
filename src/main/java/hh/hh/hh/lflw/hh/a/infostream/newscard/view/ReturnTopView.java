/*
 * Image view that fades in and out as a jump-back-to-top control. Both animations run 120 ms on a
 * decelerating curve from the current alpha. Clickability switches as the fade starts, so a view
 * that is fading out ignores taps at once. release drops the background drawable.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

/**
 * 回退到顶部View
 */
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

    /**
     * 出现动画
     */
    public void appearAnima() {
        animate().alpha(1.0f).setInterpolator(new DecelerateInterpolator()).setDuration(120).start();
        // Made clickable immediately, before the fade-in has finished.
        setClickable(true);
    }

    /**
     * 消失动画
     */
    public void disappearAnima() {
        animate().alpha(0).setInterpolator(new DecelerateInterpolator()).setDuration(120).start();
        setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogUtil.d(TAG, "onDetachedFromWindow");
    }

    public void release(){
        DebugLogUtil.d(TAG, "release source");
        setBackground(null);
    }
}
