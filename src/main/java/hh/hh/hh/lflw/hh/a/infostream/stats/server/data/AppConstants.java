/*
 * Holds shared constants: a one-time count cap of 2000, an upload interval of 2*60*60*1000 =
 * 7,200,000 ms, and two stored key names.
 */
package hh.hh.hh.lflw.hh.a.infostream.stats.server.data;

public class AppConstants {

    public static final int MAX_COUNT_FOR_ONETIME = 2000;

    public static final long DEFAULT_UPLOAD_LOG_INTERVAL = 2 * 60 * 60 * 1000L; // 2 hours

    public static final String USER_KEY_LAST_UPLOAD_LOG_TIME = "user_key_last_upload_log";

    public static final String USER_KEY_IMEI_FROM_HELPER = "user_key_imei_from_helper";

}
