/*
 * Inserts child views into a ViewGroup in order of an expected position stored as a view tag, so
 * tagged views added at different times stay sorted by that number.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.view.View;
import android.view.ViewGroup;

import hh.hh.hh.lflw.hh.infostream.R;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

public class ViewIndexUtils {
    // 按期望位置插入：放在第一个期望位置更大的子 View 之前，否则追加到末尾
    public static void addView(ViewGroup viewGroup, View addView, ViewGroup.LayoutParams layoutParams, Integer index){
        if (index != null) {
            int finalIndex = -1;
            // The tag goes on the new view so later inserts can compare against it; children
            // without the tag are skipped during the scan.
            addView.setTag(R.id.smart_info_view_tag_expected_index, index);
            int len = viewGroup.getChildCount();
            for (int i = 0; i < len; i++){
                View expViewChild = viewGroup.getChildAt(i);
                Integer childIndex = (Integer) expViewChild.getTag(R.id.smart_info_view_tag_expected_index);
                // Strict greater-than keeps equal positions in arrival order: with children tagged
                // 1, 3, 3, a new view tagged 3 goes after both 3s (here the end), while one tagged
                // 2 goes at index 1.
                if (childIndex != null && childIndex > index) {
                    finalIndex = i;
                    break;
                }
            }
            // If no larger position was found, finalIndex is still -1, which ViewGroup.addView
            // treats as append.
            viewGroup.addView(addView, finalIndex, layoutParams);
        }else {
            // When index is null, the view is appended at the end.
            DebugLogUtil.d("ViewIndexUtils", "addView2: finalIndex:-1");
            viewGroup.addView(addView, -1, layoutParams);
        }
    }
}
