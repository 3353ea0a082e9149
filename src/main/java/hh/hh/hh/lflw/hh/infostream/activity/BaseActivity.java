/*
 * Base for the SDK's own screens. When the context is attached, it applies the host's font scale,
 * but only if the SDK holds a config. It logs creation and destruction. If a subclass has set
 * mCardView, it forwards resume, pause, stop, Back and destroy to that card; every forward is
 * skipped while the card is null.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import hh.hh.hh.lflw.hh.infostream.PrireRaConfig;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.FontScaleUtils;
import hh.hh.hh.lflw.hh.infostream.newscard.view.AbsNewsCardView;

/**
 * SDK 内部页面的基类。
 * 继承 FragmentActivity：穿山甲内容卡片在宿主是 FragmentActivity 时挂载 support Fragment。
 */
public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    /**
     * 整页承载的卡片（热榜、热词推荐页），子类创建后赋值，页面生命周期由本类转发给它
     */
    protected AbsNewsCardView mCardView;

    /**
     * 页面文字按宿主设置的字体缩放（PrireRaConfig.setFontSize）显示；SDK 未初始化时（如单独打开的浏览页）不缩放
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the scaled context is already in place when a
        // subclass inflates its layout.
        PrireRaConfig config = PrireRaStream.getInstance().getPrireRaConfig();
        super.attachBaseContext(config == null ? newBase
                : FontScaleUtils.createConfigurationContext(TAG, newBase, config.getFontScale()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "onCreate " + getClass().getSimpleName());
    }

    /**
     * 返回按钮：点击关闭页面
     */
    protected void setBackButton(View btnBack) {
        // Any view can serve as the back button; a click finishes the activity without going
        // through onBackPressed.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCardView != null) {
            // Runs on every resume, including a return from another screen. hide on pause is its
            // pair.
            mCardView.show(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCardView != null) {
            mCardView.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCardView != null) {
            // The card is stopped after it has been hidden in onPause.
            mCardView.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // 卡片消费了返回键时不退出页面
        if (mCardView != null && mCardView.onBackPressed(true)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogUtil.d(TAG, "onDestroy " + getClass().getSimpleName());
        // destroy runs before releaseCard. Both run once, after the framework's onDestroy.
        if (mCardView != null) {
            mCardView.destroy();
            mCardView.releaseCard();
        }
    }
}
