/*
 * Forwards events to the commonlib analysis StatsAgent through three overloads: event id only, id
 * with a label, or id with a string map. support() always returns true.
 */
package hh.hh.hh.lflw.hh.infostream.stats;

import android.content.Context;

import java.util.Map;

public class StatsAgent {
    
    public static boolean support() {
        return true;
    }

    public static void onEvent(Context context, String eventId) {
        com.smart.system.commonlib.analysis.StatsAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        com.smart.system.commonlib.analysis.StatsAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        com.smart.system.commonlib.analysis.StatsAgent.onEvent(context, eventId, values);
    }
}
