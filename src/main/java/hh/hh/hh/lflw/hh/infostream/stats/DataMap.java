/*
 * A HashMap of string event fields filled by chained append calls; get() simply creates a new
 * instance.
 */
package hh.hh.hh.lflw.hh.infostream.stats;

import java.util.HashMap;

/**
 * Event parameters for StatsAgent.onEvent, filled by chained append calls. Values are stored as
 * their String.valueOf text; a null value leaves the key out.
 */
public class DataMap extends HashMap<String, String> {

    public static DataMap get() {
        return new DataMap();
    }

    public DataMap append(String key, Object value) {
        // A repeated key keeps the last non-null value; a null never clears an earlier entry.
        if (value != null) {
            put(key, String.valueOf(value));
        }
        return this;
    }
}
