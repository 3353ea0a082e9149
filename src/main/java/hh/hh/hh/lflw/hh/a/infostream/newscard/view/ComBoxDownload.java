/*
 * Vertical block that inflates a download-info layout into itself. It looks up its child views
 * once in the constructor and hands them out through getters, for callers to fill in text and
 * attach click handlers. It keeps no other state.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

public class ComBoxDownload extends LinearLayout {
    /**
     * 下载信息
     */
    @NonNull
    private final TextView mTvAppName;
    /**
     * 下载信息
     */
    @NonNull
    private final ImageView mIvAdLogo;
    /**
     * 下载信息
     */
    @NonNull
    private final TextView mBtnDownload;
    @NonNull
    private final View mDownTvMisLike;
    @NonNull
    private final TextView mBtnAppPrivacy;
    @NonNull
    private final TextView mBtnAppPermission;
    @NonNull
    private final TextView mBtnAppFunction;
    /**
     * Package-private and not marked non-null like the fields above; outside the package it is
     * read through its getter.
     */
    final TextView mTvAppPublisher;
    /**
     * 版本
     */
    final TextView mTvAppVersion;

    /**
     * The shorter constructors chain down to the four-argument form, with null attributes and zero
     * default style.
     */
    public ComBoxDownload(Context context) {
        this(context, null);
    }

    public ComBoxDownload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API level 21. The layout is
     * inflated and attached under this view, so each lookup after it depends on that id being
     * present in the layout.
     */
    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        inflate(context, R.layout.smart_info_cpu_item_download, this);
        mBtnDownload = findViewById(R.id.download);
        mTvAppName = findViewById(R.id.app_name);
        mIvAdLogo = findViewById(R.id.ad_logo);

        mDownTvMisLike = findViewById(R.id.downTvMisLike);

        mBtnAppPrivacy = findViewById(R.id.tvAppPrivacy);
        mBtnAppPermission = findViewById(R.id.tvAppPermission);
        mBtnAppFunction = findViewById(R.id.tvAppFunction);

        mTvAppPublisher = findViewById(R.id.tvAppPublisher);
        mTvAppVersion = findViewById(R.id.tvAppVersion);
    }

    @NonNull
    public TextView geTvAppName() {
        return mTvAppName;
    }

    @NonNull
    public ImageView getIvAdLogo() {
        return mIvAdLogo;
    }

    @NonNull
    public TextView getBtnDownload() {
        return mBtnDownload;
    }

    @NonNull
    public View getTvMisLike() {
        return mDownTvMisLike;
    }

    @NonNull
    public TextView getBtnAppFunction() {
        return mBtnAppFunction;
    }

    @NonNull
    public TextView getBtnAppPermission() {
        return mBtnAppPermission;
    }

    @NonNull
    public TextView getBtnAppPrivacy() {
        return mBtnAppPrivacy;
    }

    public TextView getTvAppPublisher() {
        return mTvAppPublisher;
    }

    public TextView getTvAppVersion() {
        return mTvAppVersion;
    }
}
