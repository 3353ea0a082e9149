/*
 * Keeps a map from task id to one callback object, so a caller can register, look up and drop
 * callbacks by id. The map is an unsynchronized HashMap.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：存储回调映射
 */
public class CallBackManager {
    private Map<String, Object> mCallbacks = new HashMap<>();

    public CallBackManager() {

    }

    public Object getCallback(String taskId) {
        return mCallbacks.get(taskId);
    }

    /**
     * 一个任务Id 仅会有一个callback
     *
     * @param taskId
     * @param callback
     */
    public void addCallback(String taskId, Object callback) {
        // Whether or not the id was already present, put leaves exactly one callback for it: the
        // newest.
        if (mCallbacks.containsKey(taskId)) {
            mCallbacks.remove(taskId);
        }
        mCallbacks.put(taskId, callback);
    }

    public boolean removeCallback(String taskId) {
        Object callback=mCallbacks.remove(taskId);
        // Returns false both when the id was absent and when it mapped to a null callback.
        return callback!=null;
    }
    /**
     * Looks the argument up as a map key, so it returns true only when the argument equals a
     * stored task id.
     */
    public boolean removeCallback(Object object) {
        Object callback=mCallbacks.remove(object);
        return callback!=null;
    }
}
