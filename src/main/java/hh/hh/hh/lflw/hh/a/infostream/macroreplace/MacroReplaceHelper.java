/*
 * Fills ad tracking URLs by swapping fixed __NAME__ placeholders for the values in a
 * MacroReplaceBean. The single-URL method does all the substitution. The list method applies it to
 * each entry and may append a click_id parameter.
 */
package hh.hh.hh.lflw.hh.a.infostream.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

public class MacroReplaceHelper {
    private static final String TAG = "MacroReplaceHelper";

    /**
     * Placeholder tokens searched for in URLs; none of them is a substring of another, so the
     * order of the replace calls does not change the result.
     */
    private static final String DN_X = "__DN_X__";
    private static final String DN_Y = "__DN_Y__";
    private static final String UP_X = "__UP_X__";
    private static final String UP_Y = "__UP_Y__";

    private static final String DN_AX = "__DN_AX__";
    private static final String DN_AY = "__DN_AY__";
    private static final String UP_AX = "__UP_AX__";
    private static final String UP_AY = "__UP_AY__";

    private static final String WIDTH = "__WIDTH__";
    private static final String HEIGHT = "__HEIGHT__";
    private static final String RQ_WIDTH = "__RQ_WIDTH__";
    private static final String RQ_HEIGHT = "__RQ_HEIGHT__";

    private static final String INSTALL_PKGNAME = "__INSTALL_PKGNAME__";

    private static final String REFER_PAGE = "__REFER_PAGE__";
    private static final String POSITION = "__POSITION__";
    private static final String VIDEO_START = "__VIDEO_START__";
    private static final String VIDEO_END = "__VIDEO_END__";
    private static final String VIDEO_STATE = "__VIDEO_STATE__";


    /**
     * Chains String.replace once per placeholder. Each call is a literal, non-regex swap of every
     * occurrence. For example, "x=__DN_X__&y=__DN_Y__" with dnX "10" and dnY unset becomes
     * "x=10&y=". Both url and every bean field must be non-null.
     */
    public static String getMacroReplaceUrl(@NonNull String url, MacroReplaceBean bean) {
        return url.replace(DN_X, bean.getDnX()).replace(DN_Y, bean.getDnY()).replace(UP_X, bean.getUpX())
                .replace(UP_Y, bean.getUpY()).replace(DN_AX, bean.getDnAX()).replace(DN_AY, bean.getDnAY())
                .replace(UP_AX, bean.getUpAX()).replace(UP_AY, bean.getUpAY()).replace(WIDTH, bean.getWidth())
                .replace(HEIGHT, bean.getHeight()).replace(RQ_WIDTH, bean.getRqWidth()).replace(RQ_HEIGHT, bean.getRqHeight())
                .replace(INSTALL_PKGNAME, bean.getInstallPkgName()).replace(REFER_PAGE, bean.getReferPage())
                .replace(POSITION, bean.getPosition()).replace(VIDEO_START, bean.getVideoStart())
                .replace(VIDEO_END, bean.getVideoEnd()).replace(VIDEO_STATE, bean.getVideoState());
    }

    /**
     * Rewrites urls in place with urls.set and returns that same list, so the caller's list is
     * changed too. An empty clickId adds nothing. Otherwise "&click_id=" plus the id is appended,
     * with no check that the URL already has a query. For example, "h?a=1" with clickId "42"
     * becomes "h?a=1&click_id=42".
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean bean, String clickId, List<String> urls) {
        for (int i = 0; i < urls.size(); i++) {
            String oldUrl = urls.get(i);
            String newUrl = getMacroReplaceUrl(oldUrl, bean);

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(newUrl);
            if (!"".equals(clickId)) {
                stringBuilder.append("&click_id=").append(clickId);
            }
            urls.set(i, stringBuilder.toString());
        }
        return urls;
    }
}
