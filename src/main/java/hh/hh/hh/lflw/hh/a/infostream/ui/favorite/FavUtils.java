/*
 * Groups favorites by local calendar day and caches whether any favorite exists. insertFavDateItem
 * walks the list in its given order and labels each item's favorite time. Wherever the label
 * changes it inserts a FavDateItem header and flags the item just before that header as the last
 * of its day. checkFavoriteExist answers from a static cached flag when it is set, and otherwise
 * queries DbUtils and stores the result; setFavoriteExist overwrites that flag.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.commonlib.DateUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.db.DbUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {

    static final String TAG = "FavUtils";
    public static final long TIME_MILLS_OF_DAY = 24 * 60 * 60 * 1000L;//一天的毫秒数, 等于24*60*60*1000

    /**
     * Counts whole local days between two instants by flooring each to its day in the default
     * time zone, so two instants one millisecond apart across local midnight give 1.
     */
    public static int getDiffDays(long timeMills1, long timeMills2) {
        TimeZone timeZone = TimeZone.getDefault();
        long localMills1 = timeMills1 + timeZone.getOffset(timeMills1);
        long localMills2 = timeMills2 + timeZone.getOffset(timeMills2);
        return (int) (Math.floorDiv(localMills1, TIME_MILLS_OF_DAY) - Math.floorDiv(localMills2, TIME_MILLS_OF_DAY));
    }

    /**
     * Edits and returns the same list, so the list must be mutable. Items from one day must be
     * adjacent, because only neighbouring labels are compared. Example: a(today), b(today),
     * c(yesterday) becomes [今天, a, b, 昨天, c], with b flagged as last of its day.
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> newsList) {
        long curTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTimeMillis);
        int curYear = calendar.get(Calendar.YEAR);
        Locale locale = Locale.getDefault();
        SimpleDateFormat monthDayFormat = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(locale, "MMMMd"), locale);
        SimpleDateFormat yearMonthDayFormat = null;
        int index = 0;
        String lastDate = null;
        FavDateItem favDateItem;
        InfoStreamNewsBean lastBean = null;
        String dateStr;
        while (index <= newsList.size() - 1) {
            InfoStreamNewsBean bean = newsList.get(index);
            long favTimeMills = bean.getFavDate();
            Date favDate = DateUtils.getDate(favTimeMills);

            calendar.setTime(favDate);
            int year = calendar.get(Calendar.YEAR);

            // Today and yesterday use the local day difference, and the year test uses the local
            // calendar.
            int diffDay = getDiffDays(curTimeMillis, favTimeMills);
            // A favorite time later than now gives a negative difference, so it skips both labels
            // and is formatted as a date.
            if (diffDay == 0) {
                dateStr = "今天";
            } else if (diffDay == 1) {
                dateStr = "昨天";
            } else if (year != curYear) {
                // The year-month-day format is built only once some item falls outside the current
                // year.
                if(yearMonthDayFormat == null){
                    yearMonthDayFormat = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(locale, "yMMMMd"), locale);
                }
                dateStr = yearMonthDayFormat.format(favDate);
            } else {
                dateStr = monthDayFormat.format(favDate);
            }
            // lastDate starts null, so the first item always gets a header.
            if (!dateStr.equals(lastDate)) {
                lastDate = dateStr;
                favDateItem = new FavDateItem(dateStr);
                newsList.add(index, favDateItem);
                // After the insert the header sits at index and the current item at index + 1, so
                // stepping by 2 lands on the next original item.
                index = index + 2;
                if(lastBean != null){
                    lastBean.setLastFavOfDay(true);
                }
            } else {
                ++index;
            }
            lastBean = bean;
        }
        return newsList;
    }

    /**
     * Null means unknown and triggers a database query; every call made before the query answers
     * starts its own query.
     */
    private static Boolean sCheckFavoriteExist = null;
    @Keep
    public static void checkFavoriteExist(@Nullable final FnRunnable<Boolean> cb){
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);
        if(sCheckFavoriteExist == null){
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean exist) {
                    sCheckFavoriteExist = exist;
                    if (cb != null) {
                        cb.setArg(exist).run();
                    }
                }
            });
        }else{
            if (cb != null) {
                cb.setArg(sCheckFavoriteExist).run();
            }
        }
    }

    /**
     * Passing null makes the next checkFavoriteExist query the database again.
     */
    public static void setFavoriteExist(Boolean hasFavorite) {
        sCheckFavoriteExist = hasFavorite;
    }

}
