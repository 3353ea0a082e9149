/*
 * Horizontal, vertically centered row that inflates its children from a layout into itself and
 * exposes them as final fields for callers to fill.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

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
        // Uses 8 dp horizontal and 10 dp vertical padding, converted to pixels for setPadding.
        int ph = ViewUtils.dp2px(context, 8);
        int pv = ViewUtils.dp2px(context, 10);
        setPadding(ph, pv, ph, pv);
        inflate(context, R.layout.smart_info_topic_hot_view, this);
        // The layout must contain all five ids with these view types; tvLabel and tvRank are
        // images, not text.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLabel = (ImageView) findViewById(R.id.tvLabel);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvRank = (ImageView) findViewById(R.id.tvRank);
        ivThumb = (RoundImageView) findViewById(R.id.ivThumb);
    }
}
