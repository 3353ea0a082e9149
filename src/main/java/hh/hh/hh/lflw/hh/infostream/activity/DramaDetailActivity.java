/*
 * Shows a chosen drama inside the content SDK's draw feed so the user can keep watching it. start
 * serialises a MyDPDrama into the intent, and onCreate reads it back, finishes if it is missing,
 * builds the widget and places the widget's fragment in the container. The widget is kept so that
 * back presses and destruction can be delegated to it.
 */
package hh.hh.hh.lflw.hh.infostream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.databinding.PrireRaActivityDramaDetailBinding;
import hh.hh.hh.lflw.hh.infostream.tt.DPHolder;
import hh.hh.hh.lflw.hh.infostream.tt.MyDPDrama;

/**
 * 短剧详情：从"在追"列表打开，以该剧置顶的短剧沉浸流继续观看
 */
public class DramaDetailActivity extends BaseActivity {

    private static final String TAG = "DramaDetailActivity";
    /**
     * Key shared by start and onCreate; onCreate casts the value to MyDPDrama, so only that type
     * may be stored under it.
     */
    private static final String EXTRA_KEY_DRAMA = "drama";

    private IDPWidget mIDPWidget;

    static void start(Activity activity, MyDPDrama drama) {
        Intent intent = new Intent(activity, DramaDetailActivity.class);
        intent.putExtra(EXTRA_KEY_DRAMA, drama);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDPDrama drama = (MyDPDrama) getIntent().getSerializableExtra(EXTRA_KEY_DRAMA);
        // Without the extra the page closes before any view is set, and mIDPWidget stays null.
        if (drama == null) {
            finish();
            return;
        }
        DebugLogUtil.d(TAG, "onCreate drama id:" + drama.id + ", title:" + drama.title + ", index:" + drama.index);
        PrireRaActivityDramaDetailBinding binding = PrireRaActivityDramaDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 只看短剧，点击的剧排在第一个
        mIDPWidget = DPHolder.getInstance().buildDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(4)
                .drawChannelType(1)
                .hideChannelName(true)
                .topDramaId(drama.id)
                .dramaFree(1)
                .dramaDetailConfig(DPDramaDetailConfig.obtain("common"))
                .hideClose(false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost that it may not be restored.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.flCntr.getId(), mIDPWidget.getFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // 与短剧频道一致：SDK 页面内还有可返回的层级（如剧集详情）时返回键交给 SDK
        if (mIDPWidget != null && !mIDPWidget.canBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early, hence the guard.
        if (mIDPWidget != null) {
            mIDPWidget.destroy();
        }
    }
}
