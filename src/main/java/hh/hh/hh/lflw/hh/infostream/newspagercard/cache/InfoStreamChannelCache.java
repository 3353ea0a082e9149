/*
 * Keeps one process-wide instance for storing and loading info-stream channel lists. Both methods
 * lock on that instance. Storing discards its input, and loading returns a new empty list on every
 * call.
 */
package hh.hh.hh.lflw.hh.infostream.newspagercard.cache;

import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {
    private static final String TAG = "InfoStream_InfoStreamChannelCache";
    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    private InfoStreamChannelCache() {
    }

    private static class SingletonHolder {
        /**
         * Built when the holder class is first initialized, which happens on the first getInstance
         * call; JVM class initialization makes this lazy creation thread-safe without explicit
         * locking.
         */
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    public static InfoStreamChannelCache getInstance() {
        return InfoStreamChannelCache.SingletonHolder.sInstance;
    }

    // Channel caching is disabled; nothing is stored.
    public synchronized void setCachedChannels(List<MultiChannel> channels) {
    }

    // Always returns an empty list since nothing is cached.
    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        ArrayList<MultiChannel> savedLists = new ArrayList<MultiChannel>();
        return savedLists;
    }
}
