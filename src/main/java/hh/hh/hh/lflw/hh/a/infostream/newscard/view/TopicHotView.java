package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.videoplayer.widget.RoundImageView;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * A horizontal, vertically centered row for a hot topic, padded 8dp at the sides and 10dp top and
 * bottom. Its children come from an inflated layout and are exposed as public final fields for
 * callers to fill.
 */
public class TopicHotView extends LinearLayout {
    public final TextView tvTitle;
    public final ImageView tvLabel;
    public final TextView tvScore;
    public final ImageView tvRank;
    public final RoundImageView ivThumb;

    public TopicHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int dp8 = ViewUtils.dp2px(context, 8);
        int dp10 = ViewUtils.dp2px(context, 10);
        setPadding(dp8, dp10, dp8, dp10);
        // Children inflate straight into this LinearLayout, so the lookups below must match ids in
        // that layout.
        inflate(context, R.layout.smart_info_topic_hot_view, this);

        tvTitle = findViewById(R.id.tvTitle);
        tvLabel = findViewById(R.id.tvLabel);
        tvScore = findViewById(R.id.tvScore);
        tvRank = findViewById(R.id.tvRank);
        ivThumb = findViewById(R.id.ivThumb);
    }
}
