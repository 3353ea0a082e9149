/*
 * An overlay that shows either a shimmer loading placeholder or an error panel with icon, message
 * and retry click, and is hidden otherwise. Three private state values record which of these is
 * active. showLoadingPage, showLoadErrorPage and setGone each switch the child visibility, click
 * listener and shimmer animation together. While visible, it consumes every touch, so nothing
 * beneath it reacts.
 */
package hh.hh.hh.lflw.hh.infostream.widget;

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

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;

/**
 * 错误信息界面
 * <p/>
 * 主要是正在加载，加载错误和网络错误界面
 * <p/>
 * 正在加载：显示加载动画
 * 加载错误、网络错误：点击时回调传入的监听
 */
public class NewsCardPagerErrorView extends FrameLayout {
    /**
     * Read only in the constructor, so it must be set before the view is built to replace the app
     * name; null falls back to the app name.
     */
    public static String LOADING_TEXT = null;

    /**
     * 初始状态，初始状态下View被隐藏
     */
    private static final int STATE_NONE = 0;
    /**
     * 正在加载状态
     */
    private static final int STATE_LOADING = 1;
    /**
     * 加载错误状态
     */
    private static final int STATE_LOAD_ERROR = 2;

    private int mState = STATE_NONE;

    private final View mErrorCntr;
    private final ImageView mIvErrIcon;
    private final TextView mTvErrDesc;

    private final ShimmerFrameLayout mShimmerFrameLayout;
    private final TextView mTvShimmer;

    public NewsCardPagerErrorView(@NonNull Context context) {
        this(context, null);
    }

    public NewsCardPagerErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.smart_info_news_card_pager_error_view, this);

        mErrorCntr = findViewById(R.id.errorCntr);
        mIvErrIcon = (ImageView) findViewById(R.id.ivErrIcon);
        mTvErrDesc = (TextView) findViewById(R.id.tvErrDesc);

        mShimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerCntr);
        mTvShimmer = (TextView) findViewById(R.id.tvShimmer);

        // Chosen once per instance; later changes to LOADING_TEXT do not reach existing views,
        // only setShimmerText does.
        String shimmerText = LOADING_TEXT != null ? LOADING_TEXT : PrireRaStream.getInstance().getAppName();
        mTvShimmer.setText(shimmerText);
        //加粗
        TextPaint textPaint = mTvShimmer.getPaint();
        textPaint.setFakeBoldText(true);
    }

    public void setShimmerText(String tx) {
        mTvShimmer.setText(tx);
    }

    public TextView getTextView() {
        return mTvErrDesc;
    }

    public void showNetErrorPage(View.OnClickListener onRetryClickListener) {
        showLoadErrorPage("网络未连接，请检查网络设置", R.drawable.smart_info_no_net, onRetryClickListener);
    }

    /**
     * 显示正在加载
     */
    public void showLoadingPage() {
        setState(STATE_LOADING);
        // Clears any retry listener left from an error page, so tapping the loading placeholder
        // does nothing.
        setOnClickListener(null);

        mErrorCntr.setVisibility(GONE);

        setVisibility(VISIBLE);
        mShimmerFrameLayout.setVisibility(VISIBLE);
        mShimmerFrameLayout.startShimmer();
    }

    /**
     * 正在加载时隐藏界面
     */
    public void hideLoadingPage() {
        // Hides only while still loading, so an error page shown before the load finished stays
        // visible.
        if (STATE_LOADING == mState) {
            //加载完成
            setGone();
        }
    }

    /**
     * 显示加载错误
     */
    public void showLoadErrorPage(View.OnClickListener onRetryClickListener) {
        showLoadErrorPage(getResources().getString(R.string.smart_info_fail_load_text), R.drawable.smart_info_loading_detail_fail, onRetryClickListener);
    }

    public void showLoadErrorPage(String errMsg, int icon, View.OnClickListener onRetryClickListener) {
        setState(STATE_LOAD_ERROR);
        // The whole overlay becomes the retry button; a null listener leaves the error page with
        // no tap action.
        setOnClickListener(onRetryClickListener);

        mIvErrIcon.setImageResource(icon);

        mTvErrDesc.setText(errMsg);

        mErrorCntr.setVisibility(VISIBLE);

        mShimmerFrameLayout.setVisibility(GONE);
        // Stops the animation so it does not keep running while the shimmer is gone.
        mShimmerFrameLayout.stopShimmer();

        setVisibility(VISIBLE);
    }


    public void setGone() {
        setState(STATE_NONE);
        setOnClickListener(null);
        // Clears the icon and text so a later error page never briefly shows stale content.
        mIvErrIcon.setImageDrawable(null);
        mTvErrDesc.setText(null);
        mErrorCntr.setVisibility(GONE);
        mShimmerFrameLayout.setVisibility(GONE);
        mShimmerFrameLayout.stopShimmer();
        setVisibility(GONE);
    }

    private void setState(int state) {
        mState = state;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch away from the children, so only this view's own
        // listener can fire.
        super.onInterceptTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call keeps click handling, so the retry listener fires; returning true stops
        // events reaching views behind.
        super.onTouchEvent(event);
        return true;
    }
}
