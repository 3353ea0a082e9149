/*
 * Fills the double-underscore placeholders in URLs with values from a MacroReplaceBean.
 * getMacroReplaceUrl substitutes each of the eighteen tokens in turn. getMacroReplaceClickIdUrl
 * applies that to every URL of a list and can append a click id. The constants are the literal
 * tokens searched for in the URLs.
 */
package hh.hh.hh.lflw.hh.infostream.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 宏替换工具
 */

public class MacroReplaceHelper {
    private static final String TAG = "MacroReplaceHelper";

    //宏替换点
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

    //来源页面
    private static final String REFER_PAGE = "__REFER_PAGE__";

    //广告对应位置
    private static final String POSITION = "__POSITION__";

    //视频开始播放的时间戳
    private static final String VIDEO_START = "__VIDEO_START__";

    //视频播放结束的时间戳
    private static final String VIDEO_END = "__VIDEO_END__";

    //视频播放结束原因1，表示发生重播 0，表示自动结束
    private static final String VIDEO_STATE = "__VIDEO_STATE__";


    /**
     * 获取宏替换url
     */
    public static String getMacroReplaceUrl(@NonNull String urlString, MacroReplaceBean bean) {
        // Each replace swaps every occurrence of one token and leaves text without it unchanged.
        // For example, "a?x=__DN_X__&w=__WIDTH__" with dnX "120" and width unset becomes
        // "a?x=120&w=". No token is a substring of another, so the order of the calls does not
        // matter. The exception is a value that itself contains a later token: that token is
        // replaced too. A null bean throws NullPointerException on the first getter.
        String replacedUrl = urlString;

        replacedUrl = replacedUrl.replace(DN_X, bean.getDnX());
        replacedUrl = replacedUrl.replace(DN_Y, bean.getDnY());
        replacedUrl = replacedUrl.replace(UP_X, bean.getUpX());
        replacedUrl = replacedUrl.replace(UP_Y, bean.getUpY());
        replacedUrl = replacedUrl.replace(DN_AX, bean.getDnAX());
        replacedUrl = replacedUrl.replace(DN_AY, bean.getDnAY());
        replacedUrl = replacedUrl.replace(UP_AX, bean.getUpAX());
        replacedUrl = replacedUrl.replace(UP_AY, bean.getUpAY());
        replacedUrl = replacedUrl.replace(WIDTH, bean.getWidth());
        replacedUrl = replacedUrl.replace(HEIGHT, bean.getHeight());
        replacedUrl = replacedUrl.replace(RQ_WIDTH, bean.getRqWidth());
        replacedUrl = replacedUrl.replace(RQ_HEIGHT, bean.getRqHeight());
        replacedUrl = replacedUrl.replace(INSTALL_PKGNAME, bean.getInstallPkgName());
        replacedUrl = replacedUrl.replace(REFER_PAGE, bean.getReferPage());
        replacedUrl = replacedUrl.replace(POSITION, bean.getPosition());
        replacedUrl = replacedUrl.replace(VIDEO_START, bean.getVideoStart());
        replacedUrl = replacedUrl.replace(VIDEO_END, bean.getVideoEnd());
        replacedUrl = replacedUrl.replace(VIDEO_STATE, bean.getVideoState());

        return replacedUrl;
    }

    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean bean, String clickId, List<String> originUrls) {
        // Rewrites the given list in place with set, so the list must be mutable and the caller's
        // list is changed. The same list object is returned.
        int size = originUrls.size();
        for (int i = 0; i < size; i++) {
            String originUrl = originUrls.get(i);
            String replacedUrl = getMacroReplaceUrl(originUrl, bean);
            // For example, with clickId "ab", "u?x=__DN_X__" becomes "u?x=120&click_id=ab". An
            // empty clickId appends nothing.
            String sb = replacedUrl +
                    ("".equals(clickId) ? "" : ("&click_id=" + clickId));
            originUrls.set(i, sb);
        }
        return originUrls;
    }

}
