/*
 * Pull-to-refresh header with a progress bar and a text label over a faint tinted background. show
 * only makes the header visible and leaves the progress bar as it was, so callers turn the spinner
 * on with setProgressVisible. hide hides both the header and the bar.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import hh.hh.hh.lflw.hh.infostream.R;

public class PullToRefreshDefaultHeader extends LinearLayout implements IPullToRefreshHeader {
    public TextView textView;
    public ProgressBar progressBar;

    public PullToRefreshDefaultHeader(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x0D000000);

        inflate(context, R.layout.smart_info_refresh_header_default, this);
        progressBar = (ProgressBar) findViewById(R.id.header_progressbar);
        textView = (TextView) findViewById(R.id.header_text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show() {
        // The progress bar is not touched, so after a hide it stays hidden until
        // setProgressVisible(true) is called.
        this.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
        // Hiding the bar too means the next show displays no spinner unless a caller turns it back
        // on.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }
}
