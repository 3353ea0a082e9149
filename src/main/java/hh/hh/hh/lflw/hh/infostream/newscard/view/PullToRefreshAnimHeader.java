/*
 * Draws a pull-to-refresh header that plays a Lottie animation beside a text line instead of a
 * progress bar. show and hide toggle the header's visibility and start or cancel the animation,
 * and setProgressVisible has no effect here.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import hh.hh.hh.lflw.hh.infostream.R;

/**
 * 下拉刷新动画头部
 */
public class PullToRefreshAnimHeader extends LinearLayout implements IPullToRefreshHeader {

    public LottieAnimationView animationView;
    public TextView textView;

    public PullToRefreshAnimHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);// 水平方向
        setGravity(Gravity.CENTER);// 居中对齐
        // Translucent black backing, the same colour the default header uses.
        setBackgroundColor(0x0D000000);
        inflate(context, R.layout.smart_info_refresh_header_anim, this);
        animationView = findViewById(R.id.header_progressbar);
        textView = findViewById(R.id.header_text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        // Starting only when idle keeps repeated show calls from restarting the animation midway.
        if (!animationView.isAnimating()) {
            animationView.playAnimation();
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
        animationView.cancelAnimation();
    }

    @Override
    public void setText(String txt) {
        textView.setText(txt);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // 这个头部不需要
    }
}
