/*
 * Base FrameLayout for native ad views. It holds a shared listener through which subclasses can
 * report an ad click or a removal by the user. The constructors only pass through to FrameLayout.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNativeAdView extends FrameLayout {

    /**
     * Null until setAdViewEventListener is called.
     */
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

    public AbsNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Final, so subclasses cannot override how the listener is stored.
     */
    public final void setAdViewEventListener(AdViewEventListener listener) {
        mAdViewEventListener = listener;
    }

    /**
     * Callbacks from the ad view: onClickRemoved when the user closes the ad, onAdClick when the
     * ad is clicked.
     */
    public interface AdViewEventListener {

        void onClickRemoved();

        void onAdClick();
    }
}
