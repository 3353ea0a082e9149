/*
 * Keeps a registry of callback objects keyed by string. Adding under an existing key replaces the
 * earlier callback, and looking up an unknown key returns null.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.model;

import java.util.HashMap;
import java.util.Map;

public class CallBackManager {
    private Map<String, Object> mCallbacks = new HashMap<>();

    public Object getCallback(String key) {
        return mCallbacks.get(key);
    }

    public void addCallback(String key, Object callback) {
        if (mCallbacks.containsKey(key)) {
            mCallbacks.remove(key);
        }
        mCallbacks.put(key, callback);
    }

    /**
     * Returns false both when the key is absent and when it was mapped to a null callback.
     */
    public boolean removeCallback(String key) {
        Object callback = mCallbacks.remove(key);
        return callback != null;
    }

    public boolean removeCallback(Object object) {
        Object callback = mCallbacks.remove(object);
        return callback != null;
    }
}
