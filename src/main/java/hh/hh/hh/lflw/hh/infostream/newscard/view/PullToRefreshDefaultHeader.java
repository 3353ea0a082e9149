/*
 * Draws a pull-to-refresh header with a progress bar beside a text line, built from its own
 * layout. Unlike the animated header, the spinner is controlled separately through
 * setProgressVisible. hide turns off both the header and the spinner, while show reveals only the
 * header.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * 下拉刷新默认头部
 */
public class PullToRefreshDefaultHeader extends LinearLayout implements IPullToRefreshHeader {
    public ProgressBar progressBar;
    public TextView textView;
    public PullToRefreshDefaultHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);// 水平方向
        setGravity(Gravity.CENTER);// 居中对齐
        setBackgroundColor(0x0D000000);
        inflate(context, R.layout.smart_info_refresh_header_default, this);
        progressBar = findViewById(R.id.header_progressbar);
        textView = findViewById(R.id.header_text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
        // The spinner is hidden too, so the next show displays only the text until
        // setProgressVisible(true) is called.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void setText(String txt) {
        textView.setText(txt);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }
}
