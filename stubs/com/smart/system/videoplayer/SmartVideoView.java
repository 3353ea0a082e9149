// Stand-in for the maker's video-player library: a plain inline player that shows the thumbnail and title, keeps the player state and fires its listener's events; it decodes nothing (written from the project's callers).
package com.smart.system.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SmartVideoView extends SmartAbsVideoView implements View.OnClickListener {
    private static final String TAG = "SmartVideoView";
    private static final long PROGRESS_INTERVAL = 1000;
    private static final long HIDE_TITLE_DELAY = 3000;
    private static final int WINDOW_NORMAL = 0;
    private static final int WINDOW_FULLSCREEN = 1;

    /**
     * The player that was started last and has not been released since.
     */
    private static SmartVideoView sCurrentVideoView;

    /**
     * When both are set, the height follows the width in this ratio (16:9 gives 180 px for 320 px).
     */
    public int widthRatio;
    public int heightRatio;

    private final RelativeLayout mContentLayout;
    private final ImageView mThumbImageView;
    private final TextView mTitleTextView;
    private final TextView mStartButton;
    private final LinearLayout mBottomLayout;
    private final TextView mTimeTextView;
    private final TextView mFullscreenButton;
    private final FrameLayout mAdPlaceView;
    private TextView mFullscreenTipsView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SmartDataSource mDataSource;
    private OnSmartVideoEventListener mListener;
    /**
     * ms
     */
    private long mPosition;
    private long mRealPlayDuration;
    private boolean mFullscreen;
    private boolean mDelayHideTitle;

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            onProgressTick();
        }
    };

    private final Runnable mHideTitleRunnable = new Runnable() {
        @Override
        public void run() {
            mTitleTextView.setVisibility(GONE);
        }
    };

    public SmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child 0 holds the picture and the controls, child 1 is the ad layer above them.
        mContentLayout = new RelativeLayout(context);
        mContentLayout.setBackgroundColor(Color.BLACK);
        mContentLayout.setOnClickListener(this);
        addView(mContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mThumbImageView = new ImageView(context);
        mThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mContentLayout.addView(mThumbImageView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = dp2px(10);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setShadowLayer(2, 0, 1, 0x99000000);
        mTitleTextView.setMaxLines(2);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mContentLayout.addView(mTitleTextView, titleLp);

        mStartButton = new TextView(context);
        mStartButton.setText("▶");
        mStartButton.setTextColor(Color.WHITE);
        mStartButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mStartButton.setGravity(Gravity.CENTER);
        GradientDrawable startBg = new GradientDrawable();
        startBg.setShape(GradientDrawable.OVAL);
        startBg.setColor(0x80000000);
        mStartButton.setBackground(startBg);
        mStartButton.setOnClickListener(this);
        RelativeLayout.LayoutParams startLp = new RelativeLayout.LayoutParams(dp2px(48), dp2px(48));
        startLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mContentLayout.addView(mStartButton, startLp);

        // The bottom bar carries the id layout_bottom, under which callers insert their corner ads.
        mBottomLayout = new LinearLayout(context);
        int bottomId = getResources().getIdentifier("layout_bottom", "id", context.getPackageName());
        if (bottomId != 0) {
            mBottomLayout.setId(bottomId);
        }
        mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        mBottomLayout.setBackgroundColor(0x66000000);
        mBottomLayout.setPadding(padding, padding / 2, padding, padding / 2);
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mContentLayout.addView(mBottomLayout, bottomLp);

        mTimeTextView = new TextView(context);
        mTimeTextView.setTextColor(Color.WHITE);
        mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mBottomLayout.addView(mTimeTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mFullscreenButton = new TextView(context);
        mFullscreenButton.setText("全屏");
        mFullscreenButton.setTextColor(Color.WHITE);
        mFullscreenButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mFullscreenButton.setOnClickListener(this);
        mBottomLayout.addView(mFullscreenButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mAdPlaceView = new FrameLayout(context);
        addView(mAdPlaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        updateViews();
    }

    public static SmartAbsVideoView getCurrentSmartAbsVideoView() {
        return sCurrentVideoView;
    }

    /**
     * Resets the player if it is the current one; any other player is left as it is.
     */
    public static void releaseVideo(SmartVideoView videoView) {
        if (videoView != null && videoView == sCurrentVideoView) {
            videoView.reset();
        }
    }

    public static void releaseAllVideos() {
        if (sCurrentVideoView != null) {
            sCurrentVideoView.reset();
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String stateToString(int state) {
        switch (state) {
            case STATE_IDLE:
                return "IDLE";
            case STATE_PLAYING:
                return "PLAYING";
            case STATE_PAUSED:
                return "PAUSED";
            case STATE_COMPLETE:
                return "COMPLETE";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }

    public void setSupportFullscreen(boolean supportFullscreen) {
        mFullscreenButton.setVisibility(supportFullscreen ? VISIBLE : GONE);
    }

    /**
     * Takes a new source; a player that was playing it or another one is reset first.
     */
    public void setUp(SmartDataSource dataSource) {
        log("setUp " + dataSource);
        if (sCurrentVideoView == this) {
            reset();
        }
        mDataSource = dataSource;
        mState = STATE_IDLE;
        mPosition = 0;
        mTitleTextView.setText(dataSource != null ? dataSource.mTitle : null);
        updateViews();
    }

    public void setOnSmartVideoEventListener(OnSmartVideoEventListener listener) {
        mListener = listener;
    }

    public ImageView getThumbImageView() {
        return mThumbImageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    /**
     * true keeps the title for a few seconds after the start instead of hiding it at once.
     */
    public void setDelayHideTitle(boolean delayHideTitle) {
        mDelayHideTitle = delayHideTitle;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * The layer above the picture where callers put their ads.
     */
    public FrameLayout getAdPlaceView() {
        return mAdPlaceView;
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * The time this source has played since its start, in ms.
     */
    public long getRealPlayDuration() {
        return mRealPlayDuration;
    }

    /**
     * Starts an idle player without asking the listener.
     */
    public void autoPlayIfNeed() {
        if (mState == STATE_IDLE) {
            startPlay();
        }
    }

    /**
     * Same as a click on the start button.
     */
    public void performClickStart() {
        onClickStartButton();
    }

    public void showFullscreenTips(View.OnClickListener listener) {
        if (mFullscreenTipsView == null) {
            mFullscreenTipsView = new TextView(getContext());
            mFullscreenTipsView.setText("点击全屏观看");
            mFullscreenTipsView.setTextColor(Color.WHITE);
            mFullscreenTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int padding = dp2px(6);
            mFullscreenTipsView.setPadding(padding * 2, padding, padding * 2, padding);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(dp2px(12));
            mFullscreenTipsView.setBackground(bg);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.bottomMargin = dp2px(40);
            lp.rightMargin = dp2px(10);
            mContentLayout.addView(mFullscreenTipsView, lp);
        }
        mFullscreenTipsView.setOnClickListener(listener);
    }

    public void removeFullscreenTips() {
        if (mFullscreenTipsView != null) {
            mContentLayout.removeView(mFullscreenTipsView);
            mFullscreenTipsView = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFullscreenButton) {
            // Only the window state is kept; the view stays where it is.
            mFullscreen = !mFullscreen;
            log("fullscreen " + mFullscreen);
            if (mListener != null) {
                mListener.onPlayerWindowChanged(mFullscreen ? WINDOW_FULLSCREEN : WINDOW_NORMAL);
            }
        } else {
            onClickStartButton();
        }
    }

    private void onClickStartButton() {
        if (mState == STATE_PLAYING) {
            pause();
        } else if (mState == STATE_PAUSED) {
            resume();
        } else {
            if (mListener != null && mListener.onClickStart()) {
                return;
            }
            startPlay();
        }
    }

    private void startPlay() {
        if (sCurrentVideoView != null && sCurrentVideoView != this) {
            sCurrentVideoView.reset();
        }
        sCurrentVideoView = this;
        mPosition = 0;
        mRealPlayDuration = 0;
        setState(STATE_PLAYING);
        if (mListener != null) {
            mListener.onVideoPlayerRealStart();
        }
        mHandler.postDelayed(mProgressRunnable, PROGRESS_INTERVAL);
    }

    private void resume() {
        setState(STATE_PLAYING);
        mHandler.postDelayed(mProgressRunnable, PROGRESS_INTERVAL);
    }

    private void pause() {
        mHandler.removeCallbacks(mProgressRunnable);
        setState(STATE_PAUSED);
        if (mListener != null) {
            mListener.onVideoPlayerPaused();
        }
    }

    private void onProgressTick() {
        if (mState != STATE_PLAYING) {
            return;
        }
        mPosition += PROGRESS_INTERVAL;
        mRealPlayDuration += PROGRESS_INTERVAL;
        long duration = mDataSource != null ? mDataSource.mDuration : 0;
        if (duration > 0 && mPosition >= duration) {
            mPosition = duration;
            if (mListener != null) {
                mListener.onProgressChanged(100, mPosition, duration);
            }
            setState(STATE_COMPLETE);
            if (mListener != null) {
                mListener.onVideoPlayerAutoComplete(mFullscreen, mPosition);
            }
            return;
        }
        updateTime();
        if (mListener != null) {
            mListener.onProgressChanged(duration > 0 ? (int) (mPosition * 100 / duration) : 0, mPosition, duration);
        }
        mHandler.postDelayed(mProgressRunnable, PROGRESS_INTERVAL);
    }

    /**
     * Back to idle. The listener hears of it only when the player was playing or paused.
     */
    private void reset() {
        mHandler.removeCallbacks(mProgressRunnable);
        boolean notify = mState == STATE_PLAYING || mState == STATE_PAUSED;
        boolean fullscreen = mFullscreen;
        long played = mPosition;
        if (sCurrentVideoView == this) {
            sCurrentVideoView = null;
        }
        mFullscreen = false;
        mPosition = 0;
        setState(STATE_IDLE);
        if (notify && mListener != null) {
            mListener.onVideoPlayerReset(fullscreen, played);
        }
    }

    private void setState(int state) {
        log("state " + stateToString(mState) + " -> " + stateToString(state));
        mState = state;
        updateViews();
    }

    private void updateViews() {
        mStartButton.setVisibility(mState == STATE_PLAYING ? GONE : VISIBLE);
        mStartButton.setText(mState == STATE_COMPLETE ? "↻" : "▶");
        mHandler.removeCallbacks(mHideTitleRunnable);
        boolean showTitle = mDataSource != null && mDataSource.mShowTitle && !TextUtils.isEmpty(mDataSource.mTitle);
        if (showTitle && mState == STATE_PLAYING && mDelayHideTitle) {
            mTitleTextView.setVisibility(VISIBLE);
            mHandler.postDelayed(mHideTitleRunnable, HIDE_TITLE_DELAY);
        } else {
            mTitleTextView.setVisibility(showTitle && mState != STATE_PLAYING ? VISIBLE : GONE);
        }
        boolean panelVisible = mState == STATE_PLAYING || mState == STATE_PAUSED;
        if (panelVisible != (mBottomLayout.getVisibility() == VISIBLE)) {
            mBottomLayout.setVisibility(panelVisible ? VISIBLE : GONE);
            if (mListener != null) {
                mListener.onControlPanelVisibilityChanged(panelVisible);
            }
        }
        updateTime();
    }

    private void updateTime() {
        long duration = mDataSource != null ? mDataSource.mDuration : 0;
        mTimeTextView.setText(SmartVideoUtils.stringForTime(mPosition) + " / " + SmartVideoUtils.stringForTime(duration));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0 && heightRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * heightRatio / widthRatio, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void log(String msg) {
        if (sDebugLog) {
            Log.d(TAG, msg + " " + Integer.toHexString(hashCode()));
        }
    }
}
