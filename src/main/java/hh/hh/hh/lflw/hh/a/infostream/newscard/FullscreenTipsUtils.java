/*
 * Decides whether fullscreen tips may show in the video player and on the detail page, using tap
 * dates and one count kept in a single JSON record under the preference key fullscreen_tips. The
 * single instance loads that record once at construction. The allow methods read the in-memory
 * copy, and the setClickDate methods update it and write the whole record back. A separate flag,
 * mIsEndInVideoPlayer, turns off video-player tips once both a video-player fullscreen tap and any
 * detail-page fullscreen tap have been recorded, in either order.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.DateUtils;

@Keep
public class FullscreenTipsUtils {
    static final String TAG = "FullscreenTipsUtils";
    /**
     * True when the record holds both a video-player fullscreen date and a detail-page fullscreen
     * date. Once set it stays true for this instance, and init rebuilds it from the saved record.
     */
    private boolean mIsEndInVideoPlayer;
    private FullscreenTipsRecord mRecords;

    /**
     * Created eagerly at class load, so init reads preferences through PrireRaStream.getAppCtx()
     * before any caller can set anything up.
     */
    private static FullscreenTipsUtils INSTANCE = new FullscreenTipsUtils();

    private FullscreenTipsUtils() {
        init();
    }

    public static FullscreenTipsUtils getInstance() {
        return INSTANCE;
    }

    private void init() {
        String json = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getStringPreferences(
                "fullscreen_tips", null);
        // When fromJsonSafe returns null, an empty record takes its place, with all dates null and
        // the count at 0, so every allow check starts out permissive.
        FullscreenTipsRecord mRecord = GsonUtils.fromJsonSafe(json, FullscreenTipsRecord.class);
        if(mRecord == null) mRecord = new FullscreenTipsRecord();
        this.mRecords = mRecord;
        mIsEndInVideoPlayer = mRecord.vpFullBtnClickDate != null && (mRecord.detailVpFullBtnClickDate != null
                || mRecord.detailOthersFullBtnClickDate != null);

        DebugLogUtil.d(TAG, "init json:" + json + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);
    }

    public boolean allowShowInVideoPlayer() {
        if(mIsEndInVideoPlayer) {
            return false;
        } else {
            String curDate = DateUtils.currentDate();
            DebugLogUtil.d(TAG, "allowShowInDetailPage mRecords:" + mRecords + ", curDate:" + curDate);
            // Dates are compared as strings against DateUtils.currentDate(), so a full or close
            // tap stored with today's string hides the tip until that string changes. For example,
            // a vpCloseBtnClickDate equal to curDate makes this return false.
            return !curDate.equals(mRecords.vpFullBtnClickDate) && !curDate.equals(mRecords.vpCloseBtnClickDate);
        }
    }

    public boolean allowShowInDetailPage(String itemClickArea) {
        DebugLogUtil.d(TAG, "allowShowInDetailPage itemClickArea:" + itemClickArea + ", mRecords:" + mRecords);
        if("FullscreenBtn".equals(itemClickArea)) {
            // Taps on the fullscreen button itself are counted, and once the count reaches 3 this
            // returns false. Any other area shows only until the first full or close tap recorded
            // there.
            return mRecords.detailVpFullBtnClickCount < 3;
        } else {
            return mRecords.detailOthersFullBtnClickDate == null && mRecords.detailOthersCloseBtnClickDate == null;
        }
    }

    public void setClickDateInVideoPlayer(boolean fullBtnClick, boolean closeBtnClick) {
        // Once the video-player tips have ended, taps are neither recorded nor saved.
        if(mIsEndInVideoPlayer) return;

        String curDate = DateUtils.currentDate();
        if(fullBtnClick) {
            mRecords.vpFullBtnClickDate = curDate;
            if(mRecords.detailVpFullBtnClickDate != null || mRecords.detailOthersFullBtnClickDate != null) {
                mIsEndInVideoPlayer = true;
            }
        }
        if(closeBtnClick) {
            mRecords.vpCloseBtnClickDate = curDate;
        }

        // Saves even when both flags are false, rewriting an unchanged record.
        String json = GsonUtils.toJson(mRecords);
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences(
                "fullscreen_tips", json);
    }

    @Keep
    public void setClickDateInDetailPage(String itemClickArea, boolean fullBtnClick, boolean closeBtnClick) {
        boolean changed = false;
        if("FullscreenBtn".equals(itemClickArea)) {
            // The count stops at 3, matching the limit in allowShowInDetailPage. Taps beyond that
            // are not stored and do not trigger a save.
            if(fullBtnClick && mRecords.detailVpFullBtnClickCount < 3) {
                String curDate = DateUtils.currentDate();
                mRecords.detailVpFullBtnClickDate = curDate;
                mRecords.detailVpFullBtnClickCount++;
                changed = true;

                // Completes the end condition from the detail side when the video-player
                // fullscreen tap was recorded first.
                if(mRecords.vpFullBtnClickDate != null) {
                    mIsEndInVideoPlayer = true;
                }
            }
            // Only the first close tap is dated; later close taps leave the stored date as it is.
            if(closeBtnClick && mRecords.detailVpCloseBtnClickDate == null) {
                String curDate = DateUtils.currentDate();
                mRecords.detailVpCloseBtnClickDate = curDate;
                changed = true;
            }
        } else {
            if(fullBtnClick && mRecords.detailOthersFullBtnClickDate == null) {
                String curDate = DateUtils.currentDate();
                mRecords.detailOthersFullBtnClickDate = curDate;
                changed = true;

                if(mRecords.vpFullBtnClickDate != null) {
                    mIsEndInVideoPlayer = true;
                }
            }
            if(closeBtnClick && mRecords.detailOthersCloseBtnClickDate == null) {
                String curDate = DateUtils.currentDate();
                mRecords.detailOthersCloseBtnClickDate = curDate;
                changed = true;
            }
        }


        DebugLogUtil.d(TAG, "setClickDateInDetailPage itemClickArea:" + itemClickArea + ", fullBtnClick:" + fullBtnClick + ", closeBtnClick:" + closeBtnClick + ", changed:" + changed + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);

        // Writes only when a field changed, unlike setClickDateInVideoPlayer.
        if(changed) {
            String json = GsonUtils.toJson(mRecords);
            InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences(
                    "fullscreen_tips", json);
        }
    }

    @Keep
    private static class FullscreenTipsRecord {
        /**
         * These serialized names are the keys stored in preferences, so renaming one leaves values
         * saved under the old name unread.
         */
        @Expose@SerializedName("vp_full_btn")
        String vpFullBtnClickDate;
        @Expose@SerializedName("vp_close_btn")
        String vpCloseBtnClickDate;

        @Expose@SerializedName("detail_vp_full_btn_click_count")
        int detailVpFullBtnClickCount = 0;
        @Expose@SerializedName("detail_vp_full_btn")
        String detailVpFullBtnClickDate;
        @Expose@SerializedName("detail_vp_close_btn")
        String detailVpCloseBtnClickDate;
        @Expose@SerializedName("detail_others_full_btn")
        String detailOthersFullBtnClickDate;
        @Expose@SerializedName("detail_others_close_btn")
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
