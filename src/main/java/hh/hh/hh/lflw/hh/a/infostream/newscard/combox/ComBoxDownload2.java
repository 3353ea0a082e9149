/*
 * A vertical LinearLayout that inflates the smart_info_combox_download2 layout into itself and
 * looks up its child views once, in the constructor. Callers then use the getters to fill in the
 * app name, publisher and version, and to attach handlers to the download, function, permission,
 * privacy and mislike controls. All constructors lead to the four-argument one, which uses the
 * LinearLayout constructor that takes defStyleRes.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.combox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * 广告布局
 */
public class ComBoxDownload2 extends LinearLayout {
    /**
     * NonNull is only an annotation here: if the inflated layout lacks the id, findViewById leaves
     * the field null.
     */
    private final @NonNull
    TextView mTvAppName;
    private final @NonNull
    TextView mBtnDownload;
    private final @NonNull
    TextView mBtnAppFunction;
    private final @NonNull
    TextView mBtnAppPermission;
    private final @NonNull
    TextView mBtnAppPrivacy;
    private @NonNull
    View mCreativeView;

    final TextView mTvAppVersion;
    @NonNull
    private final View mDownTvMisLike;

    final TextView mTvAppPublisher;
    public ComBoxDownload2(Context context) {
        this(context, null);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's views as children, so the lookups
        // below can find them; it must run before any findViewById call.
        inflate(context, R.layout.smart_info_combox_download2, this);
        mBtnDownload = findViewById(R.id.download);
        mTvAppName = findViewById(R.id.app_name);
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

    public @NonNull
    TextView geTvAppName() {
        return mTvAppName;
    }

    public @NonNull
    TextView getBtnDownload() {
        return mBtnDownload;
    }


    public @NonNull
    View getBtnMisLike() {
        return mDownTvMisLike;
    }

    public @NonNull
    TextView getBtnAppFunction() {
        return mBtnAppFunction;
    }
    public @NonNull
    TextView getBtnAppPermission() {
        return mBtnAppPermission;

    }
    public @NonNull
    TextView getBtnAppPrivacy() {
        return mBtnAppPrivacy;

    }
    /**
     * Unlike most getters here, this one and getTvAppVersion carry no NonNull promise.
     */
    public TextView getTvAppPublisher() {
        return mTvAppPublisher;
    }
    public TextView getTvAppVersion() {
        return mTvAppVersion;
    }
}
