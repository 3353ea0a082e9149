/*
 * A full-size overlay with three states: hidden, loading and load error. Loading shows a
 * shimmering label, and the error state shows an icon, a message and a click listener on the whole
 * frame. Each show method sets the state and click listener, swaps which child container is
 * visible and starts or stops the shimmer. The overlay intercepts and consumes every touch, so the
 * views underneath never receive touches while it is showing.
 */
package hh.hh.hh.lflw.hh.a.infostream.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.shimmer.ShimmerFrameLayout;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.R;

public class NewsCardPagerErrorView extends FrameLayout {
    /**
     * This is static and shared by every instance. It is read only in the constructor, so it must
     * be set before the view is inflated to take effect.
     */
    public static String LOADING_TEXT = null;
    private final View mErrorCntr;
    private final ImageView mIvErrIcon;
    private final TextView mTvErrDesc;

    private final ShimmerFrameLayout mShimmerFrameLayout;
    private final TextView mTvShimmer;

    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOAD_ERROR = 2;
    private int mState = STATE_NONE;

    public NewsCardPagerErrorView(@NonNull Context context) {
        this(context, null);
    }

    public NewsCardPagerErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this frame, and the ids looked up below must exist in it.
        inflate(context, R.layout.smart_info_news_card_pager_error_view, this);

        mErrorCntr = findViewById(R.id.errorCntr);
        mIvErrIcon = (ImageView) findViewById(R.id.ivErrIcon);
        mTvErrDesc = (TextView) findViewById(R.id.tvErrDesc);

        mShimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerCntr);
        mTvShimmer = (TextView) findViewById(R.id.tvShimmer);
        String loadingText;
        if (LOADING_TEXT != null) {
            loadingText = LOADING_TEXT;
        } else {
            // When no text has been set, the label falls back to the app name.
            loadingText = PrireRaStream.getInstance().getAppName();
        }
        mTvShimmer.setText(loadingText);
        final TextPaint textPaint = mTvShimmer.getPaint();
        textPaint.setFakeBoldText(true);

    }

    public void setShimmerText(String text) {
        mTvShimmer.setText(text);
    }

    public TextView getTextView() {
        return mTvErrDesc;
    }

    /**
     * Supplies a fixed no-network message and icon to the general error page.
     */
    public void showNetErrorPage(OnClickListener listener) {
        showLoadErrorPage("网络未连接，请检查网络设置", R.drawable.smart_info_no_net, listener);
    }

    public void showLoadingPage() {
        setState(STATE_LOADING);
        // Clears any retry listener left by an earlier error page, so taps while loading do
        // nothing.
        setOnClickListener(null);
        mErrorCntr.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        mShimmerFrameLayout.setVisibility(View.VISIBLE);
        mShimmerFrameLayout.startShimmer();
    }

    public void hideLoadingPage() {
        // Only the loading state is hidden here. An error page shown in the meantime stays
        // visible.
        if (STATE_LOADING == mState) {
            setGone();
        }
    }

    public void showLoadErrorPage(OnClickListener listener) {
        showLoadErrorPage(getResources().getString(R.string.smart_info_fail_load_text), R.drawable.smart_info_loading_detail_fail, listener);
    }

    public void showLoadErrorPage(String errMsg, int drawableResId, OnClickListener listener) {
        setState(STATE_LOAD_ERROR);
        // The listener is attached to the whole frame, so a tap anywhere on the overlay triggers
        // it.
        setOnClickListener(listener);
        mIvErrIcon.setImageResource(drawableResId);
        mTvErrDesc.setText(errMsg);

        mErrorCntr.setVisibility(View.VISIBLE);

        mShimmerFrameLayout.setVisibility(View.GONE);
        // The shimmer animation is stopped because its container is now hidden.
        mShimmerFrameLayout.stopShimmer();

        setVisibility(View.VISIBLE);
    }

    public void setGone() {
        setState(STATE_NONE);
        setOnClickListener(null);
        // The icon and text are cleared so the next error page starts empty.
        mIvErrIcon.setImageDrawable(null);
        mTvErrDesc.setText(null);
        mErrorCntr.setVisibility(View.GONE);
        mShimmerFrameLayout.setVisibility(View.GONE);
        mShimmerFrameLayout.stopShimmer();
        setVisibility(View.GONE);
    }

    private void setState(int state) {
        mState = state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        // Returning true takes every touch away from the children, and onTouchEvent below consumes
        // them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call still lets View perform the click listener set by showLoadErrorPage.
        super.onTouchEvent(event);
        return true;
    }

}
