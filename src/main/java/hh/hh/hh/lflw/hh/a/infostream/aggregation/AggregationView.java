/*
 * Card that shows one aggregation item's long title and a close icon, on a fixed opaque yellow
 * background with 4 dp rounded corners. The caller wires its own click handling through
 * getBtnClose.
 */
package hh.hh.hh.lflw.hh.a.infostream.aggregation;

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
        // The radius is converted from dp to pixels for the current screen density.
        setRadius(ViewUtils.dp2px(context, 4));

        inflate(context, R.layout.smart_info_aggregation, this);
        mTvTitle = findViewById(R.id.tvTitle);
        mIvClose = findViewById(R.id.ivClose);
    }

    public View getBtnClose(){
        return mIvClose;
    }

    public void fillView(BdAggregation aggregation){
        mTvTitle.setText(aggregation.getLongTitle());
    }

}
