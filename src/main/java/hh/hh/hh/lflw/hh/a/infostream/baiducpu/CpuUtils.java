/*
 * Static helpers that turn item style codes into card view types and type strings, and check a
 * channel for an app sid. They also report the personal recommendation switch as "1" or "0", map a
 * font size setting to CpuLpFontSize, and build a bracketed debug label for a news item.
 * getViewType yields 1001 to 1003, and 1002 is what CpuThreeImagesViewHolder.getType returns.
 * getJjType accepts both those codes and the raw style codes.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.smart.system.download.common.debug.DebugLogUtil;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsItemTopic;

public class CpuUtils {

    /**
     * Style 6 and every unknown style both fall to 1001.
     */
    public static int getViewType(int itemViewType) {
        switch (itemViewType) {
            case 4://三张图片样式
                return 1002;
            case 6:
                return 1001;
            case 9://视频样式
                return 1003;
            default://左文右图
                return 1001;
        }
    }

    /**
     * Raw styles 4, 6 and 9 give the same strings as their mapped codes 1002, 1001 and 1003, so
     * the result does not change after getViewType. Any code not listed returns null, which
     * callers must handle.
     */
    public static String getJjType(InfoStreamNewsBean news) {
        switch (news.getDisplay()) {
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
        }
        return null;
    }

    /**
     * getSDKBean() must not return null. The result is true only when its app sid is neither null
     * nor empty, and it is logged with the channel key and position id.
     */
    public static boolean hasCpuAppSid(ChannelBean channelBean) {
        boolean hasCpuAppSid = false;
        if (!TextUtils.isEmpty(channelBean.getSDKBean().getAppSid())) {
            hasCpuAppSid = true;
        }
        DebugLogUtil.d("CpuUtils", "hasCpuAppSid ret:" + hasCpuAppSid + ", ch:" + channelBean.getCpKey() + ", ch.getSDKBean().getAppSid():" + channelBean.getSDKBean().getAppSid() + ", " + channelBean.getPositionId());
        return hasCpuAppSid;
    }

    /**
     * Reads PrireRaStream.getPersonalRecommend on each call, so the string follows the current
     * setting.
     */
    public static String getLockNewsValue() {
        boolean enable = PrireRaStream.getPersonalRecommend();
        String value = enable ? "1" : "0";
        return value;
    }

    /**
     * Settings 1 to 5 map in ascending size; any other value, such as 0 or 6, gives REGULAR, the
     * same as 2.
     */
    public static CpuLpFontSize toCpuLpFontSize(int fontSize) {
        switch (fontSize) {
            case 1: return CpuLpFontSize.SMALL;
            case 2: return CpuLpFontSize.REGULAR;
            case 3: return CpuLpFontSize.LARGE;
            case 4: return CpuLpFontSize.EXTRA_LARGE;
            case 5: return CpuLpFontSize.XX_LARGE;
        }
        return CpuLpFontSize.REGULAR;
    }


    /**
     * Checks run in order and the first match wins. A NewsEntry or NewsItemTopic gets its own
     * label even when flagged as an ad, and an ad-place item is labelled before the ad flag is
     * read. Style 9 is the video style used in getViewType.
     */
    public static String getItemViewLabel(InfoStreamNewsBean itemData) {
        String label;
        if (itemData instanceof NewsEntry) {
            label = "[小视频入口]";
        } else if (itemData instanceof NewsItemTopic) {
            label = "[热榜专题]";
        } else if (itemData.isAdPlace()) {
            label = "[广告位]";
        } else if (itemData.isAd()) {
            label = "[广告]";
        } else if (itemData.getItemViewType() == 9) {
            label = "[视频]";
        } else {
            label = "[资讯]";
        }
        return label;
    }
}
