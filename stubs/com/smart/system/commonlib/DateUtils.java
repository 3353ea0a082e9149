// Stand-in for the maker's common library: date helpers and per-thread date formats (written from the project's callers).
package com.smart.system.commonlib;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final ThreadLocal<DateFormat> yyyyMMdd = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd", Locale.US);
        }
    };

    public static final ThreadLocal<DateFormat> yyyyMMdd_HHmm = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        }
    };

    public static Date getDate(long millis) {
        return new Date(millis);
    }

    /**
     * null when the string is null or does not parse.
     */
    public static Date parseDateString(SimpleDateFormat format, String dateStr) {
        if (format == null || dateStr == null) {
            return null;
        }
        try {
            return format.parse(dateStr);
        } catch (Exception e) {
            return null;
        }
    }
}
