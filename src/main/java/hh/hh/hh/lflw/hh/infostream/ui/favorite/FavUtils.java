/*
 * Helpers for the favorites list. insertFavDateItem walks a list of favorited beans and labels
 * each one by how far its favorite time lies from now, using getDiffDays. Wherever the label
 * changes, it inserts a FavDateItem header and flags the bean before that header as the last of
 * its day. checkFavoriteExist reports whether any favorite exists and caches the database answer
 * in a static Boolean, which setFavoriteExist can overwrite.
 */
package hh.hh.hh.lflw.hh.infostream.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.system.commonlib.DateUtils;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 收藏夹
 */
public class FavUtils {
    static final String TAG = "FavUtils";

    /**
     * This is 86,400,000 ms; the int product fits before it is widened to long.
     */
    public static final long TIME_MILLS_OF_DAY = 24 * 60 * 60 * 1000;

    /**
     * Counts the device's calendar-day boundaries crossed (each time shifted by its time-zone
     * offset), so "today" and "yesterday" follow the device clock.
     */
    public static int getDiffDays(long timeMills1, long timeMills2) {
        TimeZone zone = TimeZone.getDefault();
        // Example in UTC+8: 15:00 UTC is local 23:00 of day 0 and 17:00 UTC is local 01:00 of day
        // 1, so times only two hours apart give a difference of 1.
        return (int)((timeMills1 + zone.getOffset(timeMills1)) / TIME_MILLS_OF_DAY - (timeMills2 + zone.getOffset(timeMills2)) / TIME_MILLS_OF_DAY);
    }

    /**
     * Edits the given list in place and returns that same list; an empty list comes back
     * unchanged. Only adjacent beans with equal labels share a header.
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> newsList) {
        long curTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTimeMillis);
        int curYear = calendar.get(Calendar.YEAR);

        Locale locale = Locale.getDefault();
        SimpleDateFormat monthDayFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMMd"), locale);
        SimpleDateFormat yearMonthDayFormat = null;

        String lastDate = null;

        int index = 0;
        InfoStreamNewsBean lastBean = null;
        // size() is read again on every pass because the inserted headers grow the list during the
        // loop.
        while (index <= newsList.size() - 1) {
            InfoStreamNewsBean bean = newsList.get(index);
            long favTimeMills = bean.getFavDate();
            Date favDate = DateUtils.getDate(favTimeMills);
            calendar.setTime(favDate);
            String dateStr = null;
            int year = calendar.get(Calendar.YEAR);
            int diffDay = getDiffDays(curTimeMillis, favTimeMills);
            // Label choice: a difference of 0 or 1 day uses a fixed string, another year uses a
            // year-month-day pattern, and the rest use month-day. A favorite time in the future
            // gives a negative difference and falls through to the date patterns.
            if (diffDay == 0) {
                dateStr = "\u4eca\u5929";
            } else if (diffDay == 1) {
                dateStr = "\u6628\u5929";
            } else if (year != curYear) {
                // Built lazily, only once some bean falls in a different year.
                if (yearMonthDayFormat == null) {
                    yearMonthDayFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMMMMd"), locale);
                }
                dateStr = yearMonthDayFormat.format(favDate);
            } else {
                dateStr = monthDayFormat.format(favDate);
            }

            if (!dateStr.equals(lastDate)) {
                lastDate = dateStr;
                newsList.add(index, new FavDateItem(dateStr));
                // Skips both the new header and the bean it now precedes.
                index += 2;
                if (lastBean != null) {
                    lastBean.setLastFavOfDay(true);
                }
            } else {
                index += 1;
            }
            lastBean = bean;
        }

        return newsList;
    }

    /**
     * Null means unknown and forces a database query. Every call made before the first answer
     * arrives starts its own query.
     */
    private static Boolean sCheckFavoriteExist = null;

    @Keep
    public static void checkFavoriteExist(@Nullable final FnRunnable<Boolean> cb) {
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);
        if(sCheckFavoriteExist == null) {
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean exist) {
                    sCheckFavoriteExist = exist;
                    if (cb != null) {
                        cb.setArg(exist).run();
                    }
                }
            });
        } else {
            if (cb != null) {
                cb.setArg(sCheckFavoriteExist).run();
            }
        }
    }

    public static void setFavoriteExist(Boolean hasFavorite) {
        sCheckFavoriteExist = hasFavorite;
    }
}
