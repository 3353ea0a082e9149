/*
 * Debounces clicks per view ID. onClick forwards to onSingleClick only when more than 800 ms have
 * passed since the last accepted click on the same ID. Subclasses put their click handling in
 * onSingleClick.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui;

import android.util.SparseArray;
import android.view.View;

public abstract class OnCustomClickListener implements View.OnClickListener {

    public final static int MIN_CLICK_DELAY_TIME = 800;

    /**
     * Keyed by view ID, so views sharing one listener are throttled separately. Views with the
     * same ID, including the View.NO_ID value -1, share one slot.
     */
    private SparseArray<Long> mLastClickTimeArray = new SparseArray<>();

    public OnCustomClickListener() {
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        int id = view.getId();
        long lastClickTime = mLastClickTimeArray.get(id, 0L);
        // The first click compares against 0 and always passes. For example, after a click
        // accepted at 1000 ms, a click at 1700 is dropped (700 is not above 800) and does not move
        // the timestamp, so a click at 1801 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            mLastClickTimeArray.put(id, currentTime);
            onSingleClick(view);
        }
    }

    public void onSingleClick(View v) {
    }
}
