/*
 * Formats and parses dates and times in fixed patterns, and converts instants to day counts,
 * midnights and weekday checks. Each pattern lives in its own ThreadLocal, so every thread gets a
 * private SimpleDateFormat, since that class is not safe to share. The cached formats use
 * Locale.US and the device's default time zone. Parse helpers print the stack trace and report
 * failure with -1, 0 or null instead of throwing.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String TAG = "DateUtils";

    /**
     * initialValue runs lazily on a thread's first get(), so each thread builds one format per
     * pattern and then reuses it.
     */
    private static ThreadLocal<DateFormat> formatDateThreadLocal = new ThreadLocal<DateFormat>(){
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    private static ThreadLocal<DateFormat> formatDateTimeThreadLocal = new ThreadLocal<DateFormat>(){
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
    };

    /**
     * Uses a compact date without separators, a space, then hours and minutes;
     * parseDateTimeNoSecondString reads this form.
     */
    private static ThreadLocal<DateFormat> formatDateTimeNoSecondsThreadLocal = new ThreadLocal<DateFormat>(){
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        }
    };

    private static ThreadLocal<DateFormat> formatTimeThreadLocal = new ThreadLocal<DateFormat>(){
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("HH:mm", Locale.US);
        }
    };

    private static ThreadLocal<DateFormat> formatHourThreadLocal = new ThreadLocal<DateFormat>(){
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("HH", Locale.US);
        }
    };

    private static ThreadLocal<DateFormat> formatSimpleDateThreadLocal = new ThreadLocal<DateFormat>(){
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd", Locale.US);
        }
    };

    private static ThreadLocal<DateFormat> formatDateHourThreadLocal = new ThreadLocal<DateFormat>(){
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH", Locale.US);
        }
    };

    /**
     * Gives the week of the year under US locale rules, where weeks start on Sunday.
     */
    private static ThreadLocal<DateFormat> formatYearWeekThreadLocal = new ThreadLocal<DateFormat>(){
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-ww", Locale.US);
        }
    };


    public static String currentDate() {
        return formatDateThreadLocal.get().format(new Date());
    }

    public static String currentDateTime() {
        return formatDateTimeThreadLocal.get().format(new Date());
    }

    public static String currentDateTime(long datetime) {
        return formatDateTimeThreadLocal.get().format(new Date(datetime));
    }

    /**
     * Returns epoch milliseconds for yyyy-MM-dd HH:mm:ss text read in the default time zone, or -1
     * when the text does not parse.
     */
    public static long parseDateTimeString(String dateTime) {
        try {
            return formatDateTimeThreadLocal.get().parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Only hours and minutes are parsed, so the date falls on the epoch day in the default time
     * zone. For example, "00:01" gives 60000 in a UTC zone. The result is comparable with
     * getCurrentRelativeTime, which uses the same format.
     */
    public static long parseTimeString(String time) {
        try {
            return formatTimeThreadLocal.get().parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Uses the same epoch-day basis as parseTimeString, but keeps only the hour.
     */
    public static long parseHourString(String hour) {
        try {
            return formatHourThreadLocal.get().parse(hour).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    } 


    public static String currentSimpleDate() {
        return formatSimpleDateThreadLocal.get().format(new Date());
    }

    public static String currentTime() {
        return formatTimeThreadLocal.get().format(new Date());
    }

    public static String currentTime(long time) {
        return formatTimeThreadLocal.get().format(new Date(time));
    }

    public static String currentDataHour() {
        return formatDateHourThreadLocal.get().format(new Date());
    }

    public static String currentYearWeek() {
        return formatYearWeekThreadLocal.get().format(new Date());
    }


    public static String dateToString(Date date, DateFormat format) {
        return format.format(date);
    }
    public static String simpleFormateDateToString(Date date) {
        return formatSimpleDateThreadLocal.get().format(date);
    }

    /**
     * Null or empty text gives null without parsing, and unparseable text also gives null.
     */
    public static Date stringToSimpleFormateDate(String str) {
        Date date = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                date = formatSimpleDateThreadLocal.get().parse(str);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long getCurrentDays() {
        Date currentDay = new Date();
        return getDays(currentDay.getTime());
    }

    /**
     * 时间换算成从1970-01-01 00:00:00 (UTC) 开始经历的天数再加1
     */
    public static long getDays(long deadlineMillisecond) {
        long dayMillis = 86400000L;
        // Integer division counts whole days since the epoch: 0 gives 1, and 86400000 (one day)
        // gives 2. The +1 makes the epoch day itself day 1.
        return (deadlineMillisecond / dayMillis) + 1;
    }

    /**
     * 日期格式化成从1970.1.1 开始经历了多少天, 基于本地时区
     *
     * @param deadlineSimpleDay : 日期格式必须是"yyyy.MM.dd"格式的！如：2016.4.19
     */
    public static long getDays(String deadlineSimpleDay) {
        long dayMillis = 86400000L;
        long day = 0;
        String gmt = "1970.1.1";
        String regular = "\\d{4}\\.\\d{1,2}\\.\\d{1,2}";
        try {
            // Only text with a four-digit year and a one- or two-digit month and day is parsed;
            // anything else returns 0. Both dates parse in the default zone, and the rounding
            // absorbs a daylight-saving hour. For example, "1970.1.2" is one day after the start,
            // and adding 1 gives 2.
            if (deadlineSimpleDay.matches(regular)) {
                String pat = "yyyy.MM.dd";
                SimpleDateFormat sdf = new SimpleDateFormat(pat);
                Date start = sdf.parse(gmt);
                Date end = sdf.parse(deadlineSimpleDay);
                day = Math.round((end.getTime() - start.getTime()) / (double) dayMillis) + 1;
            }
        } catch (ParseException e)

        {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Returns today's local midnight as epoch milliseconds.
     */
    public static long getMillisecondOfCurMidnight() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);// 凌晨12点
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getMillisecondOfNextMidnight() {
        Calendar cal = Calendar.getInstance();
        // Setting HOUR_OF_DAY to 24 relies on the lenient Calendar rolling over to 00:00 of the
        // next day, which makes the result the next local midnight.
        cal.set(Calendar.HOUR_OF_DAY, 24);// 凌晨12点
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static String getDate(long times) {
        Date d = new Date(times);
        // Builds a new formatter with the default locale on each call, instead of using the cached
        // US one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String alarmTime = sdf.format(d);
        return alarmTime;
    }

    /**
     * Parses the yyyyMMdd HH:mm form, returning -1 on failure.
     */
    public static long parseDateTimeNoSecondString(String dateTime) {
        long millis = -1;
        try {
            millis = formatDateTimeNoSecondsThreadLocal.get().parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 获取当前时刻（精确到分钟）的时间戳，当前日期信息已被舍弃
     */
    public static long getCurrentRelativeTime() {
        // Formatting to HH:mm and parsing back drops the date, seconds and milliseconds. The
        // result is the current minute on the epoch day in local time. For example, at 08:30 in a
        // UTC+8 zone this yields 1800000. In zones east of UTC, early hours give negative values.
        // A parse failure returns 0.
        long time = 0;
        try {
            // 当前时间  
            String currentStr = formatTimeThreadLocal.get().format(new Date());
            Date date = formatTimeThreadLocal.get().parse(currentStr);
            time = date.getTime();
        } catch (ParseException e) {
            DebugLogUtil.w(TAG, e);
        } 
        return time;
    }
    
    /**
     * Uses Calendar numbering, where Sunday is 1 and Saturday is 7.
     */
    public static int getJavaDayOfWeek() {
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        return weekday;
    }
    
    public final static int WEEK_DAYS_COUNT = 7;
    
    /**
     * 判断今天是否是指定的星期几
     * @param dayOfWeek 1-7 表示周一到周日（0 也表示周日）
     */
    public static boolean isDayOfWeek(int dayOfWeek) {
        // Adding 6 and taking the result mod 7 maps Sunday to 0 and Monday through Saturday to 1
        // through 6. This matches dayOfWeek % 7, where 7 and 0 both mean Sunday. For example, on a
        // Monday Calendar gives 2, and (2 + 6) % 7 = 1, so dayOfWeek 1 matches.
        int javaDayOfWeek = DateUtils.getJavaDayOfWeek();
        return (javaDayOfWeek + WEEK_DAYS_COUNT - 1) % WEEK_DAYS_COUNT == (dayOfWeek) % WEEK_DAYS_COUNT;
    }

}
