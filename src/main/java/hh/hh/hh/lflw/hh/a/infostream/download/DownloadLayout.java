/*
 * Hosts a download button row inside a FrameLayout. The constructor inflates a LinearLayout from
 * smart_info_download_button_layout, keeps references to its icon container, icon, progress bar
 * and DownloadButton, and adds the row at wrap-content size, centred vertically. Text calls are
 * forwarded to the DownloadButton and animate by default. The show and hide methods switch the
 * left part between the icon, the progress bar and nothing.
 */
package hh.hh.hh.lflw.hh.a.infostream.download;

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

    private FrameLayout mDownloadIconLayout;         // 下载区左半部分：下载图标、进度条
    private DownloadButton mDownloadButton;          // 下载区
    private ImageView mDownloadIcon;
    private ProgressBar mAppProgressBar;

    public DownloadLayout(@NonNull Context context) {
        this(context, null);
    }
    public DownloadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DownloadLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflated with a null root, so any layout params on the XML root are dropped and replaced
        // by the ones built below; the cast requires the layout's root element to be a
        // LinearLayout.
        LinearLayout downloadBtnLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.smart_info_download_button_layout, null);
        // findViewById returns null if the layout lacks one of these ids, and the setters and show
        // methods below would then fail on that field.
        mDownloadIconLayout = downloadBtnLayout.findViewById(R.id.download_icon_layout);
        mDownloadIcon = downloadBtnLayout.findViewById(R.id.download_icon_iv);
        mAppProgressBar = downloadBtnLayout.findViewById(R.id.app_progress_bar);
        mDownloadButton = downloadBtnLayout.findViewById(R.id.download_button);
        LayoutParams downloadButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        downloadButtonParams.gravity = Gravity.CENTER_VERTICAL;
        addView(downloadBtnLayout, downloadButtonParams);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置文案
     */
    public void setText(String text) {
        // The one-argument setters animate the change; the two-argument forms let the caller set
        // the text at once.
        mDownloadButton.setText(text, true);
    }

    public void setText(String text, boolean isAnimate) {
        mDownloadButton.setText(text, isAnimate);
    }

    public void setText(int resId) {
        mDownloadButton.setText(resId, true);
    }

    public void setText(int resId, boolean isAnimate) {
        mDownloadButton.setText(resId, isAnimate);
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int color) {
        mDownloadButton.setTextColor(color);
    }

    public void setTextSize(float size) {
        mDownloadButton.setTextSize(size);
    }

    /**
     * 显示进度条
     */
    public void showProgressBar(){
        // The container is made visible too, because hideDownloadLeftPart hides only the container
        // and leaves the icon and bar as they were.
        mDownloadIconLayout.setVisibility(VISIBLE);
        mAppProgressBar.setVisibility(VISIBLE);
        mDownloadIcon.setVisibility(GONE);
    }

    /**
     * 显示下载按钮图标
     */
    public void showDownloadIcon(){
        mDownloadIconLayout.setVisibility(VISIBLE);
        mDownloadIcon.setVisibility(VISIBLE);
        mAppProgressBar.setVisibility(GONE);
    }

    /**
     * 隐藏下载按钮图标与进度条
     */
    public void hideDownloadLeftPart(){
        // Hides the whole left part in one step; the next show call restores the container and
        // chooses which child is visible.
        mDownloadIconLayout.setVisibility(GONE);
    }
}
