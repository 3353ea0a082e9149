/*
 * Builds a vertical download box by inflating a fixed layout into itself and caching its child
 * views once, in the constructor. Callers then fill and wire those views through the getters,
 * because this class sets no text or listeners on them itself.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

public class ComBoxDownload2 extends LinearLayout {

    private final TextView mTvAppName;
    private final TextView mBtnDownload;
    /**
     * Unlike the other view fields it is not final, though in this class only the constructor
     * assigns it.
     */
    private View mCreativeView;
    private final View mDownTvMisLike;
    private final TextView mBtnAppPrivacy;
    private final TextView mBtnAppPermission;
    private final TextView mBtnAppFunction;
    final TextView mTvAppPublisher;
    final TextView mTvAppVersion;

    public ComBoxDownload2(Context context) {
        this(context, null);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends up here. The layout is inflated with this view as its root
     * before any lookup, so each findViewById searches the newly added children, and an id missing
     * from smart_info_combox_download2 leaves its field null.
     */
    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
        inflate(context, R.layout.smart_info_combox_download2, this);
        mBtnDownload = (TextView) findViewById(R.id.download);
        mTvAppName = (TextView) findViewById(R.id.app_name);
        mCreativeView = findViewById(R.id.creativeView);
        mDownTvMisLike = findViewById(R.id.downTvMisLike);
        mBtnAppPrivacy = findViewById(R.id.tvAppPrivacy);
        mBtnAppPermission = findViewById(R.id.tvAppPermission);
        mBtnAppFunction = findViewById(R.id.tvAppFunction);
        mTvAppPublisher = findViewById(R.id.tvAppPublisher);
        mTvAppVersion = findViewById(R.id.tvAppVersion);
    }

    public View getCreativeView() {
        return mCreativeView;
    }

    @NonNull
    public TextView geTvAppName() {
        return mTvAppName;
    }

    @NonNull
    public TextView getBtnDownload() {
        return mBtnDownload;
    }

    @NonNull
    public View getBtnMisLike() {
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

    /**
     * mTvAppPublisher and mTvAppVersion are package-visible, so classes in this package can also
     * read them directly; these getters return the same objects.
     */
    public TextView getTvAppPublisher() {
        return mTvAppPublisher;
    }

    public TextView getTvAppVersion() {
        return mTvAppVersion;
    }
}
