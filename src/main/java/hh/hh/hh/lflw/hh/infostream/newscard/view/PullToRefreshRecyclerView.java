/*
 * FrameLayout that wraps a PrireRaRecyclerView and adds pull-down-to-refresh. While the first item
 * is fully visible, downward drags are intercepted and added at half speed to mRecyclerViewTop,
 * and onLayout shifts the list down by that offset while the header fills the gap above it. On
 * release, an offset at or past the refresh threshold asks the listener for data once and animates
 * the list to the header height; a shorter pull animates back to zero. The host ends a refresh
 * with setRefreshComplete, which shrinks the gap to the hint height and shows a count hint that
 * slides away after 1.5 s. A scroll listener caches the first visible positions that gate the
 * gesture and reports scroll begin and end.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.R;

/**
 * Layout支持下拉刷新
 */
public class PullToRefreshRecyclerView extends FrameLayout {

    private static final String TAG = "PullToRefresh";

    /**
     * Receives refresh requests and scroll begin/end. Every call site checks it for null, and
     * without it a pull never enters the refreshing state.
     */
    private RecyclerViewListener mListener;

    /**
     * Optional header supplied through setPullToRefreshHeader; every use checks it for null.
     */
    private IPullToRefreshHeader mRefreshHeader;

    /**
     * Looked up by android.R.id.list in the inflated layout.
     */
    private PrireRaRecyclerView mRecyclerView;
    private RecyclerViewDecoration mItemDecoration;
    private InfoLinearLayoutManager mLinearLayoutManager;

    /**
     * Kept so notifyDataSetChanged can forward to it; null until setAdapter is called.
     */
    private RecyclerView.Adapter mAdapter;

    // 列表下移的距离
    private float mRecyclerViewTop;
    // 提示布局滑动距离
    private float mHintViewTop;

    /**
     * While true, pullFromTop is not called again and the header text stops switching between the
     * pull and release prompts.
     */
    private boolean mIsRefreshing = false;
    /**
     * Hint shown over the list after a refresh; onLayout places it at mHintViewTop.
     */
    private HeaderHintViewContainer mRefreshCountHint;

    // 手指按下时的Y坐标
    private float mDownMotionY;
    // 是否开始滑动
    private boolean mIsBeginDragged = false;
    // 是否启用下拉刷新
    private boolean mPullToRefreshEnable = true;
    // 记录上一次拖动的Y坐标
    private float mLastDragY;

    /**
     * Pixel sizes read once in the constructor: mHeadHeight is where the list rests while
     * refreshing, mHintHeight where it rests while the count hint shows, and
     * mReleaseRefreshDistance the offset past which the header shows the release prompt.
     */
    private int mHeadHeight;
    private int mHintHeight;
    private float mReleaseRefreshDistance;
    /**
     * Release threshold for a refresh, equal to mReleaseRefreshDistance. It is compared with >=,
     * while the header text uses >, so an offset exactly at the distance refreshes while the pull
     * prompt is still shown.
     */
    private float mMinRefreshHeight;
    /**
     * System touch slop in pixels; the finger must move more than this from the down point before
     * a drag starts.
     */
    private final int mTouchSlop;

    /**
     * 300 ms is used by the post-refresh animations, 200 ms by the enter and exit animations after
     * a pull.
     */
    private static final int ANIMATION_DURATION = 300;
    private static final int ANIMATION_DURATION_SCROLL_UP = 200;

    /**
     * Updated only in onScrolled and scrollToPosition. It starts at 0, so pull handling is active
     * before any scroll has happened; pulling works only while it equals 0.
     */
    private int mFirstCompletelyVisibleItemPosition;
    private int mFirstVisibleItemPosition;
    /**
     * Tracks whether scroll begin was reported, so begin and end are each sent once per scroll
     * rather than on every state change.
     */
    private boolean mIsScrolling = false;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the layout into this frame; initView depends on the ids it provides.
        LayoutInflater.from(getContext()).inflate(R.layout.smart_info_pulltorefresh_recyclerview, this);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        Resources resources = context.getResources();
        mHeadHeight = (int) (resources.getDimension(R.dimen.smart_info_header_hight));
        mReleaseRefreshDistance = resources.getDimension(R.dimen.smart_info_release_refresh_distance);
        mMinRefreshHeight = mReleaseRefreshDistance;
        mHintHeight = (int) (resources.getDimension(R.dimen.smart_info_recyclerview_header_hint_height));

        initView();

    }

    private void initView() {
        // The layout must hold a PrireRaRecyclerView with android.R.id.list, otherwise this cast
        // or later calls fail.
        mRecyclerView = (PrireRaRecyclerView) findViewById(android.R.id.list);

        mLinearLayoutManager = new InfoLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Scroll events reach OnScrollListenerImpl through EndlessRecyclerOnScrollListener, which
        // keeps the cached visible positions current.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mRecyclerView, new OnScrollListenerImpl()));
        // 关闭item动画
        mRecyclerView.setItemAnimator(null);

        mRefreshCountHint = (HeaderHintViewContainer) findViewById(R.id.refresh_count_hint);

    }


    /**
     * Adds the header as child 0 so it is drawn beneath the list, hidden until a pull shows it.
     * header must be non-null, because getView is called right away.
     */
    public void setPullToRefreshHeader(IPullToRefreshHeader header) {
        mRefreshHeader = header;
        View headerView = mRefreshHeader.getView();
        headerView.setVisibility(View.GONE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(headerView, 0, lp);
    }

    /**
     * Kept so setDarkMode can recolour it.
     */
    public void addItemDecoration(RecyclerViewDecoration decoration) {
        mItemDecoration = decoration;
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);

        // Adapters of the base type also receive the list view so they can react to touch-down.
        if (adapter instanceof RecyclerViewBaseAdapter) {
            RecyclerViewBaseAdapter baseAdapter = (RecyclerViewBaseAdapter) adapter;
            baseAdapter.setPrireRaRecyclerView(mRecyclerView);
        }
    }

    public void setRecyclerViewListener(RecyclerViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Requires setAdapter first; before that mAdapter is null and this throws.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    // 上下滑动监听器
    private class OnScrollListenerImpl extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Any non-idle state, dragging or settling, counts as scrolling, so a change between
            // those two sends nothing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mIsScrolling) {
                    if (mListener != null) {
                        mListener.onScrollEnd();
                    }
                    mIsScrolling = false;
                }
            } else {
                if (!mIsScrolling) {
                    if (mListener != null) {
                        mListener.onScrollBegin();
                    }
                    mIsScrolling = true;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Cached here because both touch handlers read the fully visible position on every
            // event.
            mFirstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            mFirstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

        }
    }

    /**
     * onInterceptTouchEvent处理手势滑动事件.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pull handling applies only when item 0 is fully visible and pulling is enabled;
        // otherwise the list scrolls normally. A qualifying downward move returns true, which
        // takes the gesture from the RecyclerView so later events arrive at onTouchEvent.
        if (mFirstCompletelyVisibleItemPosition == 0 && mPullToRefreshEnable) {
            boolean interruptMove;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    interruptMove = onTouchMove(ev);
                    if (interruptMove)  //只有向下滑动才拦截事件。向上滑动交由recyclerview来实现
                    {
                        return true;    //下滑时，我们接管Touch事件，并传递给onTouchEvent（）
                    }
                    break;
                // Down is recorded here too, because a child that consumes it keeps it from ever
                // reaching onTouchEvent.
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    break;

            }

        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handles events after interception. UP and CANCEL both go to onTouchUp, which returns
        // true only if a drag was under way.
        if (mFirstCompletelyVisibleItemPosition == 0 && mPullToRefreshEnable) {
            boolean interruptMove = false;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    interruptMove = onTouchMove(ev);
                    if (interruptMove) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    interruptMove = onTouchUp();
                    if (interruptMove) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    onTouchDown(ev);
                    break;
                default:
                    break;

            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Handle touch down events.
     *
     * @param ev MotionEvent
     */
    private void onTouchDown(MotionEvent ev) {
        mIsBeginDragged = false;    //手指按下，清空标记
        mDownMotionY = ev.getY();
    }

    /**
     * Determine whether need to intercept the touch event.
     * 判断onMove消息.
     * 同时可用于判断是否需要拦截消息.
     * 抽离此函数的原因是:在onTouchEvent和OnInterceptTouchEvent中均需要判断是否开始需要拖动.
     *
     * @param motionY 手指当前的Y坐标
     */
    private boolean isBeingDragged(float motionY) {
        // Once a drag has started, it stays started until the next down or up resets the flag.
        if (mIsBeginDragged) {
            return true;
        }

        float diff = motionY - mDownMotionY;

        // 向上滑动
        if (diff < 0 && mRecyclerView.getTop() <= 0) {
            // An upward move while the list is not offset is left to the RecyclerView, so it can
            // scroll its own content.
            DebugLogUtil.d(TAG, "isBeingDragged, scroll up, Top <= 0 , return false;");
            return false;
        }

        // Example: with a slop of 8 px and a down at y=100, a move to y=109 starts the drag and
        // sets mLastDragY to 109, so the offset grows from that point rather than from the down
        // point.
        if (Math.abs(diff) > mTouchSlop) {
            mIsBeginDragged = true;
            mLastDragY = motionY;
            DebugLogUtil.d(TAG, "isBeingDragged, test123 motionY:" + motionY);
            return true;
        }

        return false;
    }

    /**
     * 处理手指在屏幕上的Move事件
     *
     * @param ev MotionEvent
     * @return 是否拦截了事件, 返回true仅说明处理了该消息而非拦截了事件.
     */
    private boolean onTouchMove(MotionEvent ev) {
        final float motionY = ev.getY();
        boolean interruptMove = false;

        boolean isBeingDragged = isBeingDragged(motionY);
        if (!isBeingDragged) {
            return false;
        }

        // 控件跟随手指对应的距离.
        float diff = motionY - mLastDragY;
        // 阻尼，移动距离减半
        diff /= 2.0f;

        // Damping halves the finger travel: a 40 px drag since mLastDragY adds 20 px. The offset
        // is clamped at 0, so pushing up past the top never moves the list above its resting
        // place.
        float showHeaderViewHeight = mRecyclerViewTop + diff;   //userView的实际偏移量 + 手指移动距离 等于 用户看到HeaderView的高度
        float moveY = 0;
        if (showHeaderViewHeight > 0) {
            mRecyclerViewTop += diff;
        } else {
            mRecyclerViewTop = 0;
        }

        // Shows the header on every drag move, even when the offset is clamped to 0.
        if (mRefreshHeader != null) {
            mRefreshHeader.show();
        }

        moveY = mRecyclerViewTop;
        // While refreshing, the header keeps its refreshing text instead of the pull and release
        // prompts.
        if (!mIsRefreshing) {
            changeHeaderViewState(moveY);
        }

        // The new offset only takes effect through onLayout, so a layout pass is required.
        requestLayout();

        // mLastDragY advances only while the list is offset. At offset 0 the move is not claimed,
        // and later moves are measured from the last point where the list was pulled.
        if (mRecyclerViewTop > 0) {
            mLastDragY = motionY;
            interruptMove = true;
        }

        return interruptMove;

    }

    /**
     * Example: with a release distance of 60 px, an offset of 61 px shows the release prompt and
     * an offset of 60 px the pull prompt.
     */
    private void changeHeaderViewState(float moveY) {
        if (mRefreshHeader != null) {
            // 根据moveY的区间范围, 返回不同的提示字符串
            mRefreshHeader.setText(getResources().getString(
                    moveY > mReleaseRefreshDistance ? R.string.smart_info_release_to_refresh : R.string.smart_info_pull_to_refresh));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children by hand instead of by FrameLayout's rules: the header spans from 0 to
        // the offset, so its height equals the visible gap; the list is shifted down by the
        // offset; the hint sits at mHintViewTop.
        int paddingLeft = getPaddingLeft();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {

            final View childView = getChildAt(i);
            // The offset is truncated to whole pixels.
            int moveY = (int) mRecyclerViewTop;
            childView.getId();

            if (mRefreshHeader != null && mRefreshHeader.getView() == childView) {
                childView.layout(paddingLeft, 0, paddingLeft
                        + childView.getMeasuredWidth(), moveY);
            } else if (childView instanceof RecyclerView) {
                childView.layout(paddingLeft, moveY, paddingLeft
                        + childView.getMeasuredWidth(), moveY
                        + childView.getMeasuredHeight());
            } else if (childView instanceof HeaderHintViewContainer) {
                int moveHintY = (int) mHintViewTop;
                childView.layout(paddingLeft, moveHintY, paddingLeft
                        + childView.getMeasuredWidth(), moveHintY
                        + childView.getMeasuredHeight());
            }
        }

    }

    /**
     * 当用户手指离开屏幕时, 取消对该事件的拦截
     *
     * @return true仅说明不再处理该消息, 并非拦截.
     */
    private boolean onTouchUp() {
        // Captured before mIsBeginDragged is reset below, so the return value says whether this
        // gesture was a drag.
        final boolean interruptUp = mIsBeginDragged;

        // Also runs during a refresh: a new pull past the threshold only re-shows the header and
        // repeats the enter animation, since setRefreshStatus skips the listener while refreshing.
        // A short pull during a refresh leaves the list where the finger released it.
        if (mRecyclerViewTop >= mMinRefreshHeight) {
            // 达到刷新条件
            setRefreshStatus(null);
            startEnterAnim();
        } else {
            // 未达到刷新条件
            if (!mIsRefreshing) {
                // 开启退出动画
                startExitAnim();
            }
        }

        mIsBeginDragged = false;
        return interruptUp;
    }

    /**
     * Animates the offset to 0 over 200 ms with a layout pass each frame, then hides the header
     * whether the animation ends or is cancelled.
     */
    private void startExitAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(mRecyclerViewTop, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mRecyclerViewTop = (float) valueAnimator.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRefreshHeader != null) {
                    mRefreshHeader.hide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mRefreshHeader != null) {
                    mRefreshHeader.hide();
                }
            }
        });
        animator.setDuration(ANIMATION_DURATION_SCROLL_UP);
        animator.start();
    }

    private void startEnterAnim() {
        // Animates from the current offset to mHeadHeight and sets the exact end value on both end
        // and cancel, so the list rests at header height even if interrupted.
        ValueAnimator animator = ValueAnimator.ofFloat(mRecyclerViewTop, mHeadHeight);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mRecyclerViewTop = (float) valueAnimator.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRecyclerViewTop = mHeadHeight;
                requestLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mRecyclerViewTop = mHeadHeight;
                requestLayout();
            }
        });
        animator.setDuration(ANIMATION_DURATION_SCROLL_UP);
        animator.start();
    }

    /**
     * 启动下拉刷新操作
     */
    private void setRefreshStatus(Object tag) {
        // Gives the header its refreshing look, then requests data at most once: the listener is
        // called only when no refresh is running, and mIsRefreshing becomes true only when a
        // listener is set. tag is passed through unchanged.
        if (mRefreshHeader != null) {
            mRefreshHeader.show();
            mRefreshHeader.setProgressVisible(true);
            mRefreshHeader.setText(getResources().getString(R.string.smart_info_refreshing));
        }
        if (mListener != null) {
            if (!mIsRefreshing) {
                setIsRefreshing(true);
                mListener.pullFromTop(tag);
            }
        }
    }

    /**
     * Moves the list from its offset to mHintHeight over 300 ms to leave room for the count hint,
     * then hides the header on end or cancel.
     */
    private void hideHeaderView() {
        ValueAnimator animator = ValueAnimator.ofFloat(mRecyclerViewTop, mHintHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mRecyclerViewTop = (float) valueAnimator.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRefreshHeader != null) {
                    mRefreshHeader.hide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mRefreshHeader != null) {
                    mRefreshHeader.hide();
                }
            }
        });
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    private static final int HINT_VIEW_SHOWN_DURATION = 1500;

    /**
     * Shows the hint at the top. After 1500 ms it slides the list from its current offset to 0,
     * keeping the hint mHintHeight above the list so both leave together; at the end the hint is
     * hidden and its offset reset.
     */
    private void showRefreshCountHint() {
        mRefreshCountHint.setVisibility(View.VISIBLE);
        mHintViewTop = 0;
        requestLayout();

        // 延时收起提示布局
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 用户手指仍在拖动时，不把列表移回顶部，直接隐藏提示.
                if (mIsBeginDragged) {
                    // The flag is cleared here as well, because on this path the animator whose
                    // end listener normally clears it is never created.
                    setIsRefreshing(false);
                    mRefreshCountHint.setVisibility(View.GONE);
                    return;
                }
                ValueAnimator animator = ValueAnimator.ofFloat(mRecyclerViewTop, 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        mRecyclerViewTop = (float) valueAnimator.getAnimatedValue();
                        // Example: with a hint height of 40 px and the list at 25 px, the hint top
                        // is -15 px, partly above the frame.
                        mHintViewTop = mRecyclerViewTop - mHintHeight;
                        requestLayout();
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mRefreshCountHint.setVisibility(View.GONE);
                        setIsRefreshing(false);
                        mHintViewTop = 0;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mRefreshCountHint.setVisibility(View.GONE);
                        setIsRefreshing(false);
                        mHintViewTop = 0;
                    }
                });
                animator.setDuration(ANIMATION_DURATION);
                animator.start();
            }
        };
        // The delay is counted from setRefreshComplete, so it overlaps the 300 ms hideHeaderView
        // animation.
        postDelayed(runnable, HINT_VIEW_SHOWN_DURATION);
    }

    /**
     * 设定显示的内容
     */
    public void setHintText(String hintText) {
        // Null or empty text is ignored, and the previous hint text stays.
        if (TextUtils.isEmpty(hintText)) {
            DebugLogUtil.e(TAG, "setHintText, TextUtils.isEmpty(text), return.");
            return;
        }

        if (mRefreshCountHint == null) {
            DebugLogUtil.e(TAG, "setHintText, mRefreshCountHint == null, return.");
            return;
        }

        mRefreshCountHint.setText(hintText);
    }

    /**
     * 下拉刷新
     *
     * @param tag 回调时透传的tag
     */
    public void showRefreshView(Object tag) {
        // Programmatic refresh: the same as a pull past the threshold, except that tag is handed
        // on to pullFromTop.
        setRefreshStatus(tag);
        startEnterAnim();
    }

    /**
     * 设置正在刷新状态
     */
    private void setIsRefreshing(boolean isRefreshing) {
        mIsRefreshing = isRefreshing;
    }

    /**
     * 滚到顶部，并开启刷新动画
     */
    public void scrollToTopAndShowRefreshView(Object tag) {
        // Jumps to item 0 without animation, then shows the refreshing header.
        mRecyclerView.scrollToPosition(0);
        showRefreshView(tag);
    }

    /**
     * 获取当前完全可见的第一个item的位置
     */
    public int getFirstCompletelyVisibleItemPosition() {
        // Returns the value cached by the scroll callback or scrollToPosition, while
        // getFirstVisibleItemPosition asks the layout manager each time.
        return mFirstCompletelyVisibleItemPosition;
    }

    /**
     * 获取当前可见的第一个item的位置
     */
    public int getFirstVisibleItemPosition() {
        return mLinearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 获取当前显示的数量
     */
    public int getItemViewCount() {
        // Counts the row views currently attached to the list, not the adapter's items.
        return mRecyclerView.getChildCount();
    }

    public void scrollToPosition(int pos) {
        // Also refreshes the cached position that decides whether pulling is handled.
        mLinearLayoutManager.scrollToPosition(pos);
        mFirstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    /**
     * 刷新完成
     */
    public void setRefreshComplete() {
        // hideHeaderView moves the list to the hint height, and showRefreshCountHint's delayed
        // task later moves it from wherever it then is to 0. mIsRefreshing is cleared at once, so
        // a new pull can request data while the hint is still showing.
        hideHeaderView();
        showRefreshCountHint();
        setIsRefreshing(false);
    }

    /**
     * 设置是否开启下拉刷新功能
     */
    public void setPullToRefreshEnable(boolean enable) {
        // When false, both touch handlers skip pull handling and fall back to the default
        // behaviour.
        mPullToRefreshEnable = enable;
    }

    /**
     * 下拉操作监听类
     */
    public interface RecyclerViewListener {
        /**
         * 下拉刷新操作
         *
         * @param tag 回调时透传的tag
         */
        void pullFromTop(Object tag);

        /**
         * 列表开始滚动动作
         */
        void onScrollBegin();

        /**
         * 列表滚动动作结束
         */
        void onScrollEnd();

    }

    /**
     * The list is invalidated only when a decoration exists, because the decoration's drawing is
     * what changes.
     */
    public void setDarkMode(boolean isDarkMode) {
        DarkModeHelper.setHintBackgroundColor(getContext(), mRefreshCountHint, isDarkMode);
        if (mItemDecoration != null) {
            mItemDecoration.setDarkMode(getContext(), isDarkMode);
            mRecyclerView.invalidate();
        }
    }
}
