package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.view.View;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.R;

public class ViewIndexUtils {

    /**
     * Orders children by a tag that holds each one's expected index. A null index appends the
     * view at the end.
     */
    public static void addView(ViewGroup parent, View v, ViewGroup.LayoutParams params, Integer expectedIndex) {
        if (expectedIndex == null) {
            DebugLogUtil.d("ViewIndexUtils", "addView2: finalIndex:-1");
            parent.addView(v, -1, params);
            return;
        }

        int finalIndex = -1;
        // Stores the tag before adding, so views added later can place themselves relative to this
        // one.
        v.setTag(R.id.smart_info_view_tag_expected_index, expectedIndex);

        // insert before the first child whose expected index is larger
        int len = parent.getChildCount();
        for (int i = 0; i < len; ++i) {
            View childView = parent.getChildAt(i);
            Integer eIndex = (Integer) childView.getTag(R.id.smart_info_view_tag_expected_index);
            if (eIndex != null) {
                // Strictly greater means a view with an equal index goes after the existing ones.
                // Children without the tag are skipped.
                if (eIndex.intValue() > expectedIndex.intValue()) {
                    finalIndex = i;
                    break;
                }
            }
        }

        // An index of -1 appends the view at the end when no larger index was found.
        parent.addView(v, finalIndex, params);
        return;
    }
}
