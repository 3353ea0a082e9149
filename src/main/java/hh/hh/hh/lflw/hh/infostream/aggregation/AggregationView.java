/*
 * Card view showing one aggregation's long title on a yellow background with 4 dp rounded corners,
 * and exposing a close button.
 */
package hh.hh.hh.lflw.hh.infostream.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;

import hh.hh.hh.lflw.hh.infostream.R;

public class AggregationView extends CardView {
    private final TextView mTvTitle;
    private final ImageView mIvClose;

    public AggregationView(@NonNull Context context) {
        super(context);
        setCardBackgroundColor(0xffffd86e);
        setRadius(ViewUtils.dp2px(context, 4));
        // Inflating with this card as parent attaches the layout directly, so the lookups below
        // find its views.
        inflate(context, R.layout.smart_info_aggregation, this);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvClose = (ImageView) findViewById(R.id.ivClose);
    }

    /**
     * Returned so the owner can attach its own close handling.
     */
    public View getBtnClose() {
        return mIvClose;
    }

    public void fillView(BdAggregation aggregation) {
        mTvTitle.setText(aggregation.getLongTitle());
    }


}
