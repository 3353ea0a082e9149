/*
 * Formats and parses dates, times and day counts in the device's default time zone. Each pattern
 * lives in its own ThreadLocal, so every thread lazily gets a private SimpleDateFormat;
 * SimpleDateFormat keeps mutable parsing state and cannot be shared. Locale.US keeps digits and
 * week rules fixed. The current* methods format the present moment, the parse* methods return
 * epoch millis or -1 on ParseException, and the day-of-week helpers map Calendar's Sunday-first
 * 1..7 numbering to 0..6.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	private static final String TAG = "DateUtils";
    private static ThreadLocal<DateFormat> formatDateThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };
    private static ThreadLocal<DateFormat> formatDateTimeThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
    };
    private static ThreadLocal<DateFormat> formatDateTimeNoSecondsThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        }
    };
    private static ThreadLocal<DateFormat> formatTimeThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("HH:mm", Locale.US);
        }
    };
    private static ThreadLocal<DateFormat> formatHourThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("HH", Locale.US);
        }
    };
    private static ThreadLocal<DateFormat> formatSimpleDateThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd", Locale.US);
        }
    };
    private static ThreadLocal<DateFormat> formatDateHourThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH", Locale.US);
        }
    };
    private static ThreadLocal<DateFormat> formatYearWeekThreadLocal = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // ww is week of year under Locale.US rules: Sunday starts the week, and the week
            // containing January 1 is week 1.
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
     * Returns epoch millis of the local date-time, or -1 if the text does not match yyyy-MM-dd
     * HH:mm:ss.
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
     * Only hour and minute are parsed, so the result is that time on 1970-01-01 in the local zone.
     * "08:30" gives 30,600,000 in UTC; in UTC+8 it gives 30,600,000 − 28,800,000 = 1,800,000.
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
	 * Works like parseTimeString with the hour alone; "08" gives 28,800,000 in UTC.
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
     * Null or empty input and unparsable text both yield null.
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

    //返回当前时间的天数
    public static long getCurrentDays() {
        Date currentDay = new Date();
        return getDays(currentDay.getTime());
    }

    /**
     * Integer division counts whole UTC days since the epoch, then adds 1, so the local zone plays
     * no part. An input of 0 gives 1, and 86,400,000 gives 2.
     */
    public static long getDays(long deadlineMillisecond) {
        long dayMillis = 24 * 60 * 60 * 1000;
        return deadlineMillisecond / dayMillis + 1;
    }

    /**
     * Only yyyy.M.d text such as "1970.1.2" is accepted; anything else returns 0. Both dates are
     * parsed in the same local zone so the offset cancels, and rounding absorbs a daylight-saving
     * hour. "1970.1.2" gives round(1.0) + 1 = 2, matching getDays(long) at UTC midnight.
     */
    public static long getDays(String deadlineSimpleDay) {
        long dayMillis = 24 * 60 * 60 * 1000;
        long day = 0;
        String gmt = "1970.1.1";//计算标准时间
        String regular = "\\d{4}\\.\\d{1,2}\\.\\d{1,2}";

        SimpleDateFormat sdf = null;
        Date start = null;//开始时间
        Date end = null; //结束时间
        try {
            if(deadlineSimpleDay.matches(regular)) {
                String pat = "yyyy.MM.dd";
                sdf = new SimpleDateFormat(pat);
                start = sdf.parse(gmt);
                end = sdf.parse(deadlineSimpleDay);
                day = Math.round((end.getTime() - start.getTime()) / (double) dayMillis) + 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Clears every field below the day on a calendar for now in the local zone, giving the start
     * of today.
     */
    public static long getMillisecondOfCurMidnight(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Calendar is lenient by default, so an HOUR_OF_DAY of 24 rolls over to 00:00 of the following
     * day.
     */
    public static long getMillisecondOfNextMidnight(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Builds a new formatter on each call, in the default locale, rather than using the
     * ThreadLocal instances.
     */
    public static String getDate(long times) {
        Date d = new Date(times);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String alarmTime = sdf.format(d);
        return alarmTime;
    }

    /**
     * Parses text in the yyyyMMdd HH:mm pattern in local time; returns -1 on ParseException.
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
	 * 时间相对时分值，不含天数
	 */
	public static long getCurrentRelativeTime() {
		// Formatting now as HH:mm and parsing it back drops the date and seconds. The result is
		// today's hour and minute placed on 1970-01-01 local time, comparable with parseTimeString
		// values; 0 on failure.
		long time = 0;
		try {
			String currentStr = formatTimeThreadLocal.get().format(new Date());
			Date date = formatTimeThreadLocal.get().parse(currentStr);
			time = date.getTime();
		} catch (ParseException e) {
			DebugLogUtil.w(TAG, e);
		}
		return time;
	}

	/**
	 * 本周中的哪一天
	 * java的语义里:从星期日开始 计算
	 * 1-sunday 2-monday 3-tuesday 4-wednesday 5-thursday 6-friday 7-saturday
	 */
	public static int getJavaDayOfWeek(){
		// 实例化一个date
		Date today = new Date();
		 // 实例化一个calendar
		Calendar c = Calendar.getInstance();
		// 把date放进去
		c.setTime(today);
		// 取本周中的第几天
		int weekday = c.get(Calendar.DAY_OF_WEEK);
		return weekday;
	}
	/** 星期天为第一天的配置项 对应的本周中的第几天 是否当天 */
	public static boolean isDayOfWeek(int dayOfWeek) {
		/** java的语义里:从星期日开始 计算
		 1-sunday
		 2-monday
		 3-tuesday
		 4-wednesday
		 5-thursday
		 6-friday
		 7-saturday
		 我们改为
		 0-sunday
		 1-monday
		 2-tuesday
		 3-wednesday
		 4-thursday
		 5-friday
		 6-saturday */
		int javaDayOfWeek = getJavaDayOfWeek();
		// (javaDayOfWeek + 6) % 7 maps Calendar's 1..7 to 0..6: Sunday 1 → 0, Monday 2 → 1,
		// Saturday 7 → 6. dayOfWeek is also reduced mod 7, so 7 matches Sunday just like 0.
		return (javaDayOfWeek + 6) % WEEK_DAYS_COUNT == dayOfWeek % WEEK_DAYS_COUNT;
	}


	/**
	 * This is the modulus used by isDayOfWeek. As a compile-time constant, it can be declared
	 * after its use.
	 */
	public static final int WEEK_DAYS_COUNT = 7;

}
