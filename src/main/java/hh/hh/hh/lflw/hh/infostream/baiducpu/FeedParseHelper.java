/*
 * Formats a publish timestamp as relative text and a play count as a short number for list items.
 * Both methods are stateless, and the date method reads the current clock and the default locale
 * on every call.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 列表展示用的时间与播放量格式化
 */
public class FeedParseHelper {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 发布时间转为相对时间：刚刚 / x分钟前 / x小时前 / 昨天 / MM-dd（今年）/ yyyy-MM-dd。
     * 时间未知（<=0）时返回 null。
     */
    public static String getTransformedDateString(long newsUpdateTimeMs) {
        if (newsUpdateTimeMs <= 0) {
            return null;
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, so it falls into the first branch.
        long diff = now - newsUpdateTimeMs;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return (diff / MINUTE) + "分钟前";
        }
        // This is midnight of the current day in the default time zone. Publish times since then
        // show whole hours, so an item 3.5 hours old shows 3 because of integer division.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        if (newsUpdateTimeMs >= todayStart) {
            return (diff / HOUR) + "小时前";
        }
        // Any time in the 24 hours before today's midnight counts as yesterday, whatever its hour.
        if (newsUpdateTimeMs >= todayStart - 24 * HOUR) {
            return "昨天";
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(newsUpdateTimeMs);
        String pattern = time.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(newsUpdateTimeMs));
    }

    /**
     * 播放量（显示在播放图标旁）：不足一万显示原数，一万以上以"万"为单位保留一位小数，
     * 如 12345 -> "1.2万"，20000 -> "2万"
     */
    public static String getFormatPlayCounts(int playCount) {
        if (playCount < 10000) {
            return String.valueOf(playCount);
        }
        float wan = playCount / 10000f;
        // Locale.US keeps the decimal point as a dot, so the suffix test below works. For example,
        // 99999 gives 9.9999, which prints rounded as 10.0 and is then trimmed to 10.
        String text = String.format(Locale.US, "%.1f", wan);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }
}
