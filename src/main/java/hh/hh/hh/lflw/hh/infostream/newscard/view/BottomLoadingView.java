/*
 * Footer view that switches between a loading indicator, a no-network message, a failure message
 * and an all-hidden state. Its child views are looked up in onFinishInflate, so it is meant to be
 * inflated from a layout that contains those IDs, and updateState and setDarkMode both use those
 * references and work only after inflation has finished.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.util.FontCacheUtil;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;

public class BottomLoadingView extends FrameLayout {

    private final Context mContext;
    private View mBottomLoadingView;
    private TextView mBottomLoadingTextView;
    private ProgressBar mBottomLoadingProgressBar;
    private TextView mBottomLoadingNoNet;
    private TextView mBottomLoadingFail;

    public BottomLoadingView(Context context) {
        this(context, null);
    }

    public BottomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are resolved here rather than in the constructor because they only exist once
        // XML inflation of this view's content completes.
        mBottomLoadingView = findViewById(R.id.bottom_loading_view);
        mBottomLoadingTextView = findViewById(R.id.loading_text_view);
        mBottomLoadingProgressBar = findViewById(R.id.progress_bar_loading);
        mBottomLoadingNoNet = findViewById(R.id.bottom_loading_no_net);
        mBottomLoadingFail = findViewById(R.id.bottom_loading_failed);
        // The indeterminate spinner is tinted from a color state list resource.
        mBottomLoadingProgressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.smart_info_progress_bar_color));

        // The same Roboto Light font asset is applied to all three text views.
        FontCacheUtil.setTextAppearance(mBottomLoadingTextView, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingNoNet, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingFail, "fonts/Roboto-Light.ttf", getContext());

    }

    /**
     * State codes: 0 shows the loading block, 1 the no-network text, 2 the failure text, and -1
     * hides all three; for 0, 1 and 2 exactly one of the three is visible, and any other value
     * leaves visibility unchanged.
     */
    public void updateState(int newState) {
        switch (newState) {
            case 0: // 加载中
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.VISIBLE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
            case 2: // 加载失败
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.VISIBLE);
                break;
            case 1: // 无网络
                mBottomLoadingNoNet.setVisibility(View.VISIBLE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
            case -1: // 折叠
                mBottomLoadingNoNet.setVisibility(View.GONE);
                mBottomLoadingView.setVisibility(View.GONE);
                mBottomLoadingFail.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Recolors the three text views only; the progress bar keeps the tint set in onFinishInflate.
     */
    public void setDarkMode(boolean darkMode) {
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingTextView, darkMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingNoNet, darkMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingFail, darkMode);
    }

}
