/*
 * Pull-to-refresh header that shows a Lottie animation next to a text label over a faint tinted
 * background. show makes the header visible and starts the animation only if it is not already
 * running. hide collapses the header and cancels the animation. setProgressVisible has no effect
 * on this header.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import hh.hh.hh.lflw.hh.infostream.R;

public class PullToRefreshAnimHeader extends LinearLayout implements IPullToRefreshHeader {
    public TextView textView;
    public LottieAnimationView animationView;

    public PullToRefreshAnimHeader(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // ARGB value: black with alpha 0x0D, a light translucent tint behind the header.
        setBackgroundColor(0x0D000000);

        inflate(context, R.layout.smart_info_refresh_header_anim, this);
        animationView = (LottieAnimationView) findViewById(R.id.header_progressbar);
        textView = (TextView) findViewById(R.id.header_text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
        // Repeated show calls during a pull start the animation only once, while it is not already
        // running.
        if(!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
        // Cancelled on hide so the animation does not keep running while the header is gone.
        animationView.cancelAnimation();
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setProgressVisible(boolean visible) {

    }
}
