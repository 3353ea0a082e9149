package hh.hh.hh.lflw.hh.infostream.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

/**
 * SDK 内部页面的基类。
 * 继承 FragmentActivity：穿山甲内容卡片在宿主是 FragmentActivity 时挂载 support Fragment。
 */
public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d(TAG, "onCreate " + getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogUtil.d(TAG, "onDestroy " + getClass().getSimpleName());
    }
}
