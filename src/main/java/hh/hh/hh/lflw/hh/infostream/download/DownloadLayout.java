/*
 * Wraps a DownloadButton together with a left-hand area that shows either an icon or a
 * ProgressBar, inflating both from one layout resource. The constructor finds the views by id and
 * adds the inflated row, centered vertically, as this FrameLayout's only child. The text and style
 * calls pass straight through to the button, and the three visibility methods switch the left area
 * between icon, progress bar and hidden.
 */
package hh.hh.hh.lflw.hh.infostream.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import hh.hh.hh.lflw.hh.infostream.R;

public class DownloadLayout extends FrameLayout {
    private static final String LOG_TAG = "DownloadLayout";
    private ImageView mDownloadIcon;
    private FrameLayout mDownloadIconLayout;
    private ProgressBar mAppProgressBar;
    private DownloadButton mDownloadButton;

    public DownloadLayout(@NonNull Context context) {
        this(context, null);
    }

    public DownloadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DownloadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // With a null root, LayoutInflater ignores the layout parameters set on the XML root, so
        // the params built below decide how the row is sized and placed.
        LinearLayout downloadBtnLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.smart_info_download_button_layout, null);
        // The layout must hold these ids with these view types; a wrong type throws
        // ClassCastException here, and a missing id leaves a null field that fails on first use.
        mDownloadIconLayout = (FrameLayout) downloadBtnLayout.findViewById(R.id.download_icon_layout);
        mDownloadIcon = (ImageView) downloadBtnLayout.findViewById(R.id.download_icon_iv);
        mAppProgressBar = (ProgressBar) downloadBtnLayout.findViewById(R.id.app_progress_bar);
        mDownloadButton = (DownloadButton) downloadBtnLayout.findViewById(R.id.download_button);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(downloadBtnLayout, layoutParams);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The single-argument setText overloads pass true, so the button fades the label as it
     * changes.
     */
    public void setText(String text) {
        mDownloadButton.setText(text, true);
    }

    public void setText(String text, boolean isSecondProgressButton) {
        mDownloadButton.setText(text, isSecondProgressButton);
    }

    public void setText(int resId) {
        mDownloadButton.setText(resId, true);
    }

    public void setText(int resId, boolean isSecondProgressButton) {
        mDownloadButton.setText(resId, isSecondProgressButton);
    }

    public void setTextColor(int color) {
        mDownloadButton.setTextColor(color);
    }

    public void setTextSize(float size) {
        mDownloadButton.setTextSize(size);
    }

    /**
     * The container is shown as well, because hideDownloadLeftPart may have set it to GONE; inside
     * it, only one of the icon and the bar is visible at a time.
     */
    public void showProgressBar() {
        mDownloadIconLayout.setVisibility(VISIBLE);
        mAppProgressBar.setVisibility(VISIBLE);
        mDownloadIcon.setVisibility(GONE);
    }

    public void showDownloadIcon() {
        mDownloadIconLayout.setVisibility(VISIBLE);
        mDownloadIcon.setVisibility(VISIBLE);
        mAppProgressBar.setVisibility(GONE);
    }

    /**
     * Only the container is hidden, so the visibility of the icon and the bar inside it is kept
     * for the next show call.
     */
    public void hideDownloadLeftPart() {
        mDownloadIconLayout.setVisibility(GONE);
    }
}
