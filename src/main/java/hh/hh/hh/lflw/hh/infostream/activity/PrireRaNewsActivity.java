/*
 * Hosts one info widget that fills the screen. start() parks the widget params in a static field.
 * onCreate takes them and clears the field, and closes the page if they are missing or have no
 * posId. The widget comes from PrireRaStream.createInfoWidget, is added to newsRootView and then
 * created. Its lifecycle follows the activity: onStart shows it, onResume resumes it, onPause
 * pauses it, onStop hides then stops it, and onDestroy destroys and detaches it. Back presses and
 * permission results go to the widget first. Small-video content may also get a crystal ball built
 * from a config JSON string.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.infostream.IPrireRaWidget;
import hh.hh.hh.lflw.hh.infostream.InfoStreamManager;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.PrireRaWidgetParams;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityCpuVideoBinding;
import hh.hh.hh.lflw.hh.infostream.stats.PrireRaStatsUtils;
import hh.hh.hh.lflw.hh.infostream.ui.crystalball.SmallVideoCrystalBallHelper;

/**
 * 全屏资讯页面：整页承载信息流控件（{@link PrireRaStream#createInfoWidget}）。
 */
public class PrireRaNewsActivity extends BaseActivity {

    private static final String TAG = "PrireRaNewsActivity";

    /**
     * PrireRaWidgetParams 持有 Drawable 与回调，不能放入 Intent，启动时经此静态变量交给新页面。
     */
    private static PrireRaWidgetParams sPendingParams;

    private PrireRaActivityCpuVideoBinding mBinding;
    private IPrireRaWidget mInfoWidget;
    private PrireRaWidgetParams mParams;

    /**
     * Only stores the params for the next onCreate of this class. A second start before that
     * onCreate replaces them.
     */
    public static void start(Activity activity, PrireRaWidgetParams params) {
        DebugLogUtil.d(TAG, "start " + params);
        sPendingParams = params;
        activity.startActivity(new Intent(activity, PrireRaNewsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is cleared at once, so a later creation cannot pick up these params again and
        // no static reference to them remains.
        mParams = sPendingParams;
        sPendingParams = null;
        // 进程被回收后重建时参数已丢失，无法再创建控件
        if (mParams == null || TextUtils.isEmpty(mParams.getPosId())) {
            DebugLogUtil.d(TAG, "onCreate params is empty, finish");
            // mInfoWidget stays null on this path, which is why every lifecycle method checks it
            // before use.
            finish();
            return;
        }
        mBinding = PrireRaActivityCpuVideoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mInfoWidget = PrireRaStream.getInstance().createInfoWidget(this, mParams);
        mBinding.newsRootView.addView(mInfoWidget.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // create() is called only after the widget's view has been added to newsRootView.
        mInfoWidget.create();

        initCrystalBall();

        // The stats scene comes from the content type, e.g. CONTENT_TYPE_NOVEL gives "novel".
        PrireRaStatsUtils.start_news_activity(getScene(mParams), mParams.getPosId());
    }

    /**
     * 短视频页面的水晶球，配置可用时才显示
     */
    private void initCrystalBall() {
        if (mParams.getContentType() != PrireRaWidgetParams.CONTENT_TYPE_SMALL_VIDEO) {
            return;
        }
        String ballJson = InfoStreamManager.getInstance().getConfig().getSmallVideoCrystalBall();
        // An empty config string gives null without any parsing attempt.
        SmallVideoCrystalBallHelper.BallEntity ballEntity = TextUtils.isEmpty(ballJson) ? null
                : SmallVideoCrystalBallHelper.BallEntity.fromJson(ballJson);
        DebugLogUtil.d(TAG, "initCrystalBall " + ballEntity);
        // The ball is built only for a non-null entity whose isEnable returns true. No reference
        // to the helper is kept here.
        if (ballEntity != null && ballEntity.isEnable()) {
            new SmallVideoCrystalBallHelper(this, mParams.getPosId(), mBinding.ballView, ballEntity);
        }
    }

    @NonNull
    private static String getScene(PrireRaWidgetParams params) {
        // Any content type other than small video or novel reports "all".
        switch (params.getContentType()) {
            case PrireRaWidgetParams.CONTENT_TYPE_SMALL_VIDEO:
                return "smallVideo";
            case PrireRaWidgetParams.CONTENT_TYPE_NOVEL:
                return "novel";
            default:
                return "all";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mInfoWidget != null) {
            mInfoWidget.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInfoWidget != null) {
            mInfoWidget.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInfoWidget != null) {
            mInfoWidget.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInfoWidget != null) {
            // The widget is hidden before it is stopped, mirroring onStart's show.
            mInfoWidget.hide();
            mInfoWidget.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInfoWidget != null) {
            mInfoWidget.destroy();
            // After destroy, the view is detached and the field cleared, so any later callback
            // skips the widget.
            CommonUtils.removeFromParent(mInfoWidget.getView());
            mInfoWidget = null;
        }
    }

    @Override
    public void onBackPressed() {
        // 控件消费了返回键（如穿山甲内容页内的返回）时不退出页面
        if (mInfoWidget != null && mInfoWidget.onBackPressed(true)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity's own handling runs first, then the widget receives the same result.
        if (mInfoWidget != null) {
            mInfoWidget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
