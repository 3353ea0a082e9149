/*
 * Abstract FrameLayout base for native ad views that holds one AdViewEventListener for subclasses
 * to notify about clicks and user removal, and offers destroy as an empty hook for releasing ad
 * resources.
 */
package hh.hh.hh.lflw.hh.infostream.ui.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 原生广告view基类
 */

public abstract class AbsNativeAdView extends FrameLayout {

    protected AdViewEventListener mAdViewEventListener;

    public AbsNativeAdView(@NonNull Context context) {
        super(context);
    }

    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API level 21.
     */
    public AbsNativeAdView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Final, so subclasses cannot override it; a second call replaces the earlier listener.
     */
    public final void setAdViewEventListener(AdViewEventListener adViewEventListener) {
        mAdViewEventListener = adViewEventListener;
    }

    /**
     * 释放广告资源，子类按需覆写
     */
    public void destroy() {
    }

    public interface AdViewEventListener {
        // 广告点击
        void onAdClick();

        // 用户关闭了广告
        void onClickRemoved();
    }
}
