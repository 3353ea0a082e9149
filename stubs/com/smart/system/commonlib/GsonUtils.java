// Stand-in for the maker's common library: Gson helpers (written from the project's callers).
package com.smart.system.commonlib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtils {
    /**
     * Only fields marked @Expose are written and read, as every caller's persisted class marks them.
     */
    private static final Gson sGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static String toJson(Object obj) {
        return sGson.toJson(obj);
    }

    /**
     * null when the json is empty or does not parse.
     */
    public static <T> T fromJsonSafe(String json, Class<T> classOfT) {
        try {
            return sGson.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * null when the json is empty or does not parse.
     */
    public static <T> T fromJsonSafe(String json, Type typeOfT) {
        try {
            return sGson.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Throws the parser's (unchecked) exception on bad json.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return sGson.fromJson(json, typeOfT);
    }
}
