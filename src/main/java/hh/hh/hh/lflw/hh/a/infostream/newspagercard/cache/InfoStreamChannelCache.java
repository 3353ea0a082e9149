/*
 * Process-wide singleton for the channel list; reads return a new empty list and writes keep
 * nothing, so a set followed by a get still yields no channels.
 */
package hh.hh.hh.lflw.hh.a.infostream.newspagercard.cache;

import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache{

    private static final String TAG = "InfoStream_InfoStreamChannelCache";
    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    private InfoStreamChannelCache(){
    }

    /**
     * The holder class loads on the first getInstance call, so the instance is built lazily, once,
     * with thread safety from JVM class initialization.
     */
    private static class SingletonHolder{
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    public static InfoStreamChannelCache getInstance(){
        return SingletonHolder.sInstance;
    }

    // Nothing is stored, so this always returns an empty list.
    public synchronized ArrayList<MultiChannel> getCachedChannels(){
        // A new list per call lets callers modify the result without affecting other callers.
        ArrayList<MultiChannel> savedLists = new ArrayList<>();
    

        return savedLists;
    }

    // Channels are not persisted; this is a no-op.
    public synchronized void setCachedChannels(final List<MultiChannel> infoStreamMainModels){
        

    }

}
