/*
 * A list footer that shows loading state for paged loads. loadingMoreStart shows the spinner and a
 * loading message; loadingMoreEnd hides the spinner and shows the given message.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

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
        // The minimum height keeps the footer a fixed size even while the message is empty.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.smart_info_bottom_loading_height));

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
    public void loadingMoreEnd(String msg) {
        // GONE rather than INVISIBLE, so the message centers alone in the row.
        progressBar.setVisibility(GONE);
        tvMsg.setText(msg);
    }
}
