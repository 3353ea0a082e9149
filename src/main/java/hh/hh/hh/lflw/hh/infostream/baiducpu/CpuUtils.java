/*
 * Static helpers that map between the feed's numeric layout codes, ad-SDK values and text labels.
 * getViewType turns item view types into the 100x codes, which view holders such as
 * CpuThreeImagesViewHolder return from getType. getJjType accepts both the raw and the 100x
 * display codes. The remaining helpers check a channel's SDK id, report the personal-recommend
 * setting as "1" or "0", convert a 1-5 text size to the SDK font-size enum, and build a debug
 * label for an item.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.infostream.entity.NewsItemTopic;

public class CpuUtils {

    /**
     * Only 4, 6 and 9 are mapped. Every other type falls back to 1001, the same code as 6, so
     * unknown layouts render as left-text/right-image.
     */
    public static int getViewType(int itemViewType) {
        switch (itemViewType) {
            case 4:
                return 1002;
            case 6:
                return 1001;
            case 9:
                return 1003;
            default:
                return 1001;
        }
    }

    /**
     * Raw codes and their 100x forms share a label, for example both 4 and 1002 give
     * "text_three_image". Any unlisted code, such as 7, returns null, so callers must handle a
     * missing label.
     */
    public static String getJjType(InfoStreamNewsBean newsBean) {
        switch (newsBean.getDisplay()) {
            case 1:
                return "only_text";
            case 2:
                return "text_large_image";
            case 3:
                return "text_double_image";
            case 4:
            case 1002:
                return "text_three_image";
            case 5:
                return "only_image";
            case 6:
            case 1001:
                return "left_text_right_image";
            case 9:
            case 1003:
                return "text_video";
            case 1004:
                return "text_hot_word";
            default:
                return null;
        }
    }

    /**
     * Requires channel.getSDKBean() to be non-null. An empty or null app sid counts as absent. The
     * debug line reads the sid a second time only for logging.
     */
    public static boolean hasCpuAppSid(ChannelBean channel) {
        boolean ret = !TextUtils.isEmpty(channel.getSDKBean().getAppSid());
        DebugLogUtil.d("CpuUtils", "hasCpuAppSid ret:" + ret + ", ch:" + channel.getCpKey() + ", ch.getSDKBean().getAppSid():" + channel.getSDKBean().getAppSid() + ", " + channel.getPositionId());
        return ret;
    }

    public static String getLockNewsValue() {
        return  PrireRaStream.getPersonalRecommend() ? "1" : "0";
    }

    /**
     * Values 1 to 5 map in increasing size. Anything else, including 0 and negatives, falls back
     * to REGULAR, the same as 2.
     */
    public static CpuLpFontSize toCpuLpFontSize(int textSize) {
        switch (textSize) {
            case 1:
                return CpuLpFontSize.SMALL;
            case 2:
                return CpuLpFontSize.REGULAR;
            case 3:
                return CpuLpFontSize.LARGE;
            case 4:
                return CpuLpFontSize.EXTRA_LARGE;
            case 5:
                return CpuLpFontSize.XX_LARGE;

            default:
                return CpuLpFontSize.REGULAR;
        }
    }

    /**
     * The checks run in order, so the concrete entry and topic types win over any flags. An item
     * that is both an ad place and an ad gets the ad-place label. The video label applies only to
     * non-ad items whose view type is 9.
     */
    public static String getItemViewLabel(InfoStreamNewsBean newsBean) {
        String adLabel;
        if (newsBean instanceof NewsEntry) {
            adLabel = "[小视频入口]";
        } else if (newsBean instanceof NewsItemTopic) {
            adLabel = "[热榜专题]";
        } else if (newsBean.isAdPlace()) {
            adLabel = "[广告位]";
        } else if (newsBean.isAd()) {
            adLabel = "[广告]";
        } else if (newsBean.getItemViewType() == 9) {
            adLabel = "[视频]";
        } else {
            adLabel = "[资讯]";
        }

        return adLabel;
    }
}
