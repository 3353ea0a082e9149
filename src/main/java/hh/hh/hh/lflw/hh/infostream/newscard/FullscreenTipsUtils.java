/*
 * Decides whether full-screen tips may be shown in the video player and on the detail page, from
 * the dates and counts of earlier full-screen and close button clicks. The single instance,
 * created when the class loads, reads the record once from the "fullscreen_tips" preference as
 * JSON and keeps it in memory. The setClickDate methods change that record and write it back as
 * JSON, and the allowShow methods read only the in-memory copy, so a change is visible to them at
 * once. mIsEndInVideoPlayer caches whether the video-player tip has ended for good.
 */
package hh.hh.hh.lflw.hh.infostream.newscard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.DateUtils;

@Keep
public class FullscreenTipsUtils {
    static final String TAG = "FullscreenTipsUtils";
    private static FullscreenTipsUtils INSTANCE = new FullscreenTipsUtils();
    private FullscreenTipsRecord mRecords;
    private boolean mIsEndInVideoPlayer;

    public static FullscreenTipsUtils getInstance() {
        return INSTANCE;
    }

    private FullscreenTipsUtils() {
        init();
    }

    private void init() {
        String json = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getStringPreferences("fullscreen_tips", null);
        FullscreenTipsRecord records = (FullscreenTipsRecord) GsonUtils.fromJsonSafe(json, FullscreenTipsRecord.class);
        // If the stored JSON gives no record, an empty one is used: every date is null and the
        // count is zero, so every tip is allowed.
        mRecords = records != null ? records : new FullscreenTipsRecord();
        // The video-player tip ends for good once a player full-screen click and a detail-page
        // full-screen click, in either area, have both been recorded; both setClickDate methods
        // set the flag again by the same rule when a click completes it.
        mIsEndInVideoPlayer = (mRecords.vpFullBtnClickDate != null) && (mRecords.detailVpFullBtnClickDate != null || mRecords.detailOthersFullBtnClickDate != null);
        DebugLogUtil.d(TAG, "init json:" + json + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);
    }

    public boolean allowShowInVideoPlayer() {
        if (mIsEndInVideoPlayer) {
            return false;
        }
        String curDate = DateUtils.currentDate();
        DebugLogUtil.d(TAG, "allowShowInDetailPage mRecords:" + mRecords + ", curDate:" + curDate);
        // Dates are compared as strings from DateUtils.currentDate, so a full-screen or close
        // click in the player hides the tip only for the rest of that day, and it can show again
        // on a later day.
        if (curDate.equals(mRecords.vpFullBtnClickDate) || curDate.equals(mRecords.vpCloseBtnClickDate)) {
            return false;
        }
        return true;
    }

    public boolean allowShowInDetailPage(String itemClickArea) {
        DebugLogUtil.d(TAG, "allowShowInDetailPage itemClickArea:" + itemClickArea + ", mRecords:" + mRecords);
        if ("FullscreenBtn".equals(itemClickArea)) {
            // For the full-screen button area the limit is three recorded full-screen clicks: with
            // a count of 2, one more click raises it to 3, and from then on this returns false.
            if (mRecords.detailVpFullBtnClickCount >= 3) {
                return false;
            }
        } else {
            // For any other area a single recorded full-screen or close click hides the tip for
            // good.
            if (mRecords.detailOthersFullBtnClickDate != null || mRecords.detailOthersCloseBtnClickDate != null) {
                return false;
            }
        }
        return true;
    }

    public void setClickDateInVideoPlayer(boolean isFullBtnClick, boolean isCloseBtnClick) {
        if (mIsEndInVideoPlayer) {
            return;
        }
        // Both dates are overwritten with today on each click, and the record is written back on
        // every call that gets past the end check, even when both flags are false.
        String curDate = DateUtils.currentDate();
        if (isFullBtnClick) {
            mRecords.vpFullBtnClickDate = curDate;
            if (mRecords.detailVpFullBtnClickDate != null || mRecords.detailOthersFullBtnClickDate != null) {
                mIsEndInVideoPlayer = true;
            }
        }
        if (isCloseBtnClick) {
            mRecords.vpCloseBtnClickDate = curDate;
        }
        String json = GsonUtils.toJson(mRecords);
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences("fullscreen_tips", json);
    }

    @Keep
    public void setClickDateInDetailPage(String itemClickArea, boolean isFullBtnClick, boolean isCloseBtnClick) {
        boolean modified = false;
        if ("FullscreenBtn".equals(itemClickArea)) {
            // The count stops at 3, the same limit allowShowInDetailPage checks, so further clicks
            // leave the record and the stored JSON unchanged.
            if (isFullBtnClick && mRecords.detailVpFullBtnClickCount < 3) {
                modified = true;
                String curDate = DateUtils.currentDate();
                mRecords.detailVpFullBtnClickDate = curDate;
                mRecords.detailVpFullBtnClickCount++;
                if (mRecords.vpFullBtnClickDate != null) {
                    mIsEndInVideoPlayer = true;
                }
            }
            // Close dates, and the other-area full-screen date below, are set only once, so they
            // keep the date of the first click.
            if (isCloseBtnClick && mRecords.detailVpCloseBtnClickDate == null) {
                modified = true;
                String curDate = DateUtils.currentDate();
                mRecords.detailVpCloseBtnClickDate = curDate;
            }
        } else {
            if (isFullBtnClick && mRecords.detailOthersFullBtnClickDate == null) {
                modified = true;
                String curDate = DateUtils.currentDate();
                mRecords.detailOthersFullBtnClickDate = curDate;
                if (mRecords.vpFullBtnClickDate != null) {
                    mIsEndInVideoPlayer = true;
                }
            }
            if (isCloseBtnClick && mRecords.detailOthersCloseBtnClickDate == null) {
                modified = true;
                String curDate = DateUtils.currentDate();
                mRecords.detailOthersCloseBtnClickDate = curDate;
            }
        }
        DebugLogUtil.d(TAG, "setClickDateInDetailPage itemClickArea:" + itemClickArea + ", fullBtnClick:" + isFullBtnClick + ", closeBtnClick:" + isCloseBtnClick + ", changed:" + modified + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);
        // The preference is written only when a field changed, so repeated clicks after the limits
        // are reached cause no writes.
        if (modified) {
            String json = GsonUtils.toJson(mRecords);
            InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences("fullscreen_tips", json);
        }
    }


    /**
     * Gson maps each field to the key given in its SerializedName; dates stay null until the first
     * matching click.
     */
    @Keep
    private static class FullscreenTipsRecord {
        //in video player
        @Expose
        @SerializedName("vp_full_btn")
        String vpFullBtnClickDate;
        @Expose
        @SerializedName("vp_close_btn")
        String vpCloseBtnClickDate;
        //in detail page
        @Expose
        @SerializedName("detail_vp_full_btn_click_count")
        int detailVpFullBtnClickCount = 0;
        @Expose
        @SerializedName("detail_vp_full_btn")
        String detailVpFullBtnClickDate;
        @Expose
        @SerializedName("detail_vp_close_btn")
        String detailVpCloseBtnClickDate;

        @Expose
        @SerializedName("detail_others_full_btn")
        String detailOthersFullBtnClickDate;
        @Expose
        @SerializedName("detail_others_close_btn")
        String detailOthersCloseBtnClickDate;

        @Override
        public String toString() {
            return "FullscreenTipsRecord{" +
                    "vpFullBtnClickDate='" + vpFullBtnClickDate + '\'' +
                    ", vpCloseBtnClickDate='" + vpCloseBtnClickDate + '\'' +
                    ", detailVpFullBtnClickCount=" + detailVpFullBtnClickCount +
                    ", detailVpFullBtnClickDate='" + detailVpFullBtnClickDate + '\'' +
                    ", detailVpCloseBtnClickDate='" + detailVpCloseBtnClickDate + '\'' +
                    ", detailOthersFullBtnClickDate='" + detailOthersFullBtnClickDate + '\'' +
                    ", detailOthersCloseBtnClickDate='" + detailOthersCloseBtnClickDate + '\'' +
                    '}';
        }
    }
}
