/*
 * Throttles clicks per view id: onClick forwards to onSingleClick only when more than 800 ms have
 * passed since the last forwarded click on a view with the same id.
 */
package hh.hh.hh.lflw.hh.infostream.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * 统一通用点击事件封装
 */
public abstract class OnCustomClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 800;

    private SparseArray<Long> mLastClickTimeArray = new SparseArray<>();

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();

        // Views sharing an id, including all views without one, share a single timer.
        long lastClickTime = mLastClickTimeArray.get(v.getId(), 0L);
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            mLastClickTimeArray.put(v.getId(), currentTimeMillis);

            onSingleClick(v);
        }
    }

    public void onSingleClick(View v) {

    }
}
