/*
 * Constants for stats uploading: a per-batch count limit, a default upload interval and two key
 * names.
 */
package hh.hh.hh.lflw.hh.infostream.stats.server.data;

public class AppConstants {
    public static final int MAX_COUNT_FOR_ONETIME = 2000;
    /**
     * 2 * 3600 * 1000 = 7,200,000 ms, i.e. two hours; the product is computed in int and then
     * widened to long, well inside int range.
     */
    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 2 * 3600 * 1000;

    //预置key
    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";

    //用于辅助
    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";
}
