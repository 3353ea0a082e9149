/*
 * Footer row showing load-more state with a centred progress bar and message. loadingMoreStart
 * shows the bar with a loading text, and loadingMoreEnd hides the bar and shows the tips passed
 * in.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

public class LoadMoreView extends LinearLayout implements BaseMultiItemAdapter.FooterUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;
    public LoadMoreView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // A minimum height taken from the loading-height dimension keeps the row at least that
        // tall whether or not the bar is visible.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height));
        // The layout is inflated before both lookups so that progressBar and tvMsg are found.
        inflate(context, R.layout.smart_info_rv_item_load_more, this);
        progressBar = findViewById(R.id.progressBar);
        tvMsg = findViewById(R.id.tvMsg);
    }

    @Override
    public void loadingMoreStart() {
        progressBar.setVisibility(VISIBLE);
        tvMsg.setText("努力加载中...");
    }

    @Override
    public void loadingMoreEnd(String tips) {
        progressBar.setVisibility(GONE);
        tvMsg.setText(tips);
    }
}
