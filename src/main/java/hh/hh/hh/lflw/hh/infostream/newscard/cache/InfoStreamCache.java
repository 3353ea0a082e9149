/*
 * Keeps one channel's news cards in an in-memory list and mirrors part of that list to a JSON file
 * under the prireRa cache directory. The file is named from the position and channel ids. Reads
 * use memory first and load the file only when the list is empty and caching is allowed. Additions
 * either replace the list head or append at the tail, and may then start a background write. The
 * list is guarded by the mObj monitor, which outside code can also take through getLock, while the
 * file read and write methods lock the instance itself. Static helpers convert cards to and from
 * JSON by a className field and delete the files of channels that no longer exist.
 */
package hh.hh.hh.lflw.hh.infostream.newscard.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.StoreManager;
import hh.hh.hh.lflw.hh.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.infostream.newscard.presenter.DataCheckHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoStreamCache {

    private static final String TAG = "InfoStreamCache";
    private static final String CACHE_FILE_NAME_PREFIX = "infonews";

    /**
     * Upper bound on the number of cards written to the file; tail additions also skip the disk
     * write once the list reaches this size.
     */
    protected static final int INFO_STREAM_DISK_MAX_CACHE = 40;

    /**
     * Together with mChannelId, this forms the cache file name and is stamped onto every card
     * restored from disk.
     */
    @NonNull
    private String mPositionId;
    @NonNull
    private String mChannelId;

    /**
     * Shared card list; loads from disk swap in a new list object rather than filling this one.
     */
    protected ArrayList<NewsCardItem> mInfoCacheLists = new ArrayList<>();

    /**
     * Monitor for reads and writes of mInfoCacheLists, including those on the background save
     * thread.
     */
    private Object mObj = new Object();

    public InfoStreamCache(MultiChannel channelBean) {
        mChannelId = channelBean.getId();
        mPositionId = channelBean.getPositionId();
    }
    /**
     * Used by addCacheInfo: header drops old cards and inserts the new ones at index 0, footer
     * appends them.
     */
    public static final int TYPE_ADD_HEADER = 0;
    public static final int TYPE_ADD_FOOTER = 1;


    /**
     * Returns the live list itself, not a copy, so changes made by the caller alter the cache.
     * When memory is empty and supportCache is true, the file is read under the lock; an empty
     * result, or no read at all, yields null rather than an empty list.
     */
    @Nullable
    public List<NewsCardItem> getCacheAllInfo(boolean supportCache) {
        if (!mInfoCacheLists.isEmpty()) {
            return mInfoCacheLists;
        }
        if (supportCache) {
            synchronized (mObj) {
                mInfoCacheLists = readInfoNewsFile();
            }
        }
        return mInfoCacheLists.isEmpty() ? null : mInfoCacheLists;
    }

    /**
     * 获取缓存新闻.
     *
     * @param nowSize    当前数量
     * @param count      需要缓存多少
     * @param supportCache 是否支持缓存
     * @return 返回缓存信息
     */
    public List<NewsCardItem> getCacheInfo(int nowSize, int count, boolean supportCache) {
        // A non-positive count returns null before any disk access.
        if (count <= 0) {
            DebugLogUtil.d(TAG, "getCacheInfo count less or 0");
            return null;
        }

        if (mInfoCacheLists.isEmpty()) {
            DebugLogUtil.d(TAG, "getCacheInfo mInfoCacheLists is empty");

            ArrayList<NewsCardItem> diskCacheInfos;
            // With supportCache false, an empty memory list always ends in null because nothing is
            // read from disk.
            if (supportCache) {
                diskCacheInfos = readInfoNewsFile();
            } else {
                diskCacheInfos = new ArrayList<>();
            }

            if (diskCacheInfos.isEmpty()) {
                DebugLogUtil.d(TAG, "getCacheInfo diskCacheInfos is empty");
                return null;
            } else {
                // Only a non-empty disk result replaces the memory list, so a missing or
                // unreadable file leaves it untouched.
                synchronized (mObj) {
                    mInfoCacheLists = diskCacheInfos;
                }
            }
        }

        int size = mInfoCacheLists.size();
        // nowSize serves only as an exhaustion check: when the caller already holds at least as
        // many cards as the cache, null is returned.
        if (nowSize >= size) {
            DebugLogUtil.d(TAG, "getCacheInfo mInfoCacheLists is all return.");
            return null;
        }

        // Copying starts at index 0, not at nowSize. For example, size 25, count 10 and nowSize 5
        // give items 0 to 9 in a new list.
        int length = Math.min(count, size);
        ArrayList<NewsCardItem> resultInfos = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            resultInfos.add(mInfoCacheLists.get(i));
        }
        return resultInfos;
    }

    public void addCacheInfo(ChannelBean channelBean, List<NewsCardItem> newInfos, int type, boolean supportCache) {
        // Empty or null input changes nothing and writes nothing.
        if (CommonUtils.isEmpty(newInfos)) {
            DebugLogUtil.d(TAG, "addCacheInfo newInfos is empty.");
            return;
        }

        synchronized (mObj) {
            // A header add removes every cached card whose data type is not 13, so only those
            // cards survive, and they end up after the new batch.
            if (!mInfoCacheLists.isEmpty() && type == TYPE_ADD_HEADER) {
                Iterator<NewsCardItem> iterator = mInfoCacheLists.iterator();
                while (iterator.hasNext()) {
                    NewsCardItem newsItem = iterator.next();
                    int dataType = newsItem.getDataType();
                    if (dataType != 13) {
                        iterator.remove();
                    }
                }
            }

            // 插入新闻数据.
            int index = type == TYPE_ADD_HEADER ? 0 : mInfoCacheLists.size();
            DebugLogUtil.d(TAG, String.format("addCacheInfo type = %d, index = %d", type, index));
            mInfoCacheLists.addAll(index, newInfos);
        }

        // 存储到磁盘中.
        if (type == TYPE_ADD_HEADER || mInfoCacheLists.size() < INFO_STREAM_DISK_MAX_CACHE) {
            if (supportCache) {
                saveDiskCacheInfo(channelBean);
            }
        }
    }

    /**
     * Number of cards kept beyond currentPosition when updateMemoryCacheInfo trims the list.
     */
    private int mSuperadditionNum;

    /**
     * 更新内存中缓存信息.
     *
     * @param currentPosition 当前缓存位置.
     */
    private void updateMemoryCacheInfo(int currentPosition) {
        if (mInfoCacheLists.isEmpty()) {
            DebugLogUtil.d(TAG, "updateMemoryCacheInfo mInfoCacheLists is empty.");
            return;
        }

        int size = mInfoCacheLists.size();
        // Positions outside the list leave it unchanged.
        if (currentPosition < 0 || currentPosition >= size) {
            DebugLogUtil.d(TAG, "updateMemoryCacheInfo currentPosition less 0 or more size");
            return;
        }

        // 计算剩余元素数量.
        int newSize = currentPosition + mSuperadditionNum;
        // For example, size 30, currentPosition 10 and mSuperadditionNum 5 give length 15, so
        // indices 29 down to 15 are removed and 15 cards remain.
        int length = Math.min(newSize, size);

        synchronized (mObj) {
            // Removing from the end backwards keeps the remaining indices valid and avoids
            // shifting elements.
            for (int i = size - 1; i >= length; i--) {
                mInfoCacheLists.remove(i);
            }
        }
        DebugLogUtil.d(TAG, String.format("updateMemoryCacheInfo originalSize = %d, remainSize = %d", size, mInfoCacheLists.size()));
    }

    /**
     * 将内存中的数据存储到磁盘中.
     */
    protected void saveDiskCacheInfo(ChannelBean channelBean) {
        // Channels for which isYilanChannel is true are never written to disk.
        boolean isYilanChannel = channelBean != null && channelBean.isYilanChannel();
        if (isYilanChannel) {
            return;
        }
        // Each call starts its own thread. Each thread takes mObj before reading the list, so
        // snapshots and writes happen one at a time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mObj) {
                    if (mInfoCacheLists.isEmpty()) {
                        DebugLogUtil.d(TAG, "saveDiskCacheInfo mInfoCacheLists is empty.");
                        return;
                    }

                    int size = mInfoCacheLists.size();
                    // The scan stops once length eligible cards are collected. Only
                    // InfoStreamNewsBean cards whose cp source is not "elad" qualify, so fewer
                    // than length may be saved.
                    int length = Math.min(size, InfoStreamCache.INFO_STREAM_DISK_MAX_CACHE);
                    ArrayList<NewsCardItem> diskInfos = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        NewsCardItem item = mInfoCacheLists.get(i);
                        if (item instanceof InfoStreamNewsBean) {
                            InfoStreamNewsBean news = (InfoStreamNewsBean) item;
                            if (!"elad".equals(news.getCpSrc())) {
                                diskInfos.add(item);
                                if (diskInfos.size() >= length) {
                                    break;
                                }
                            }
                        }
                    }
                    // The file is written while mObj is still held, so memory updates wait for the
                    // disk I/O to finish.
                    saveInfoNewsFile(diskInfos);
                }
            }
        }).start();
    }

    /**
     * 清除所有缓存信息
     */
    public void clearAll() {
        // This must run before clearMemoryCache, because it receives the live list that
        // clearMemoryCache then empties.
        clearCardImgCache(mInfoCacheLists);
        clearMemoryCache();
        clearDiskCache();
    }

    /**
     * 删除cache中无效数据
     *
     * @param effectiveCardDatas 需要存储的数据
     */
    public void clearOldCahce(List<NewsCardItem> effectiveCardDatas) {
        DebugLogUtil.d(TAG, "clearOldCahce");
        // Neither step touches the news file on disk, so the file still holds the old cards until
        // the next save.
        clearInvalidMemory(effectiveCardDatas);
        clearCardImgCache(effectiveCardDatas);
    }

    /**
     * 删除无效内存数据
     *
     * @param effectiveCardDatas 需要存储的数据
     */
    public void clearInvalidMemory(List<NewsCardItem> effectiveCardDatas) {
        DebugLogUtil.d(TAG, "clearInvalidMemory begin:" + mInfoCacheLists.size());

        synchronized (mObj) {
            if (!mInfoCacheLists.isEmpty()) {
                Iterator<NewsCardItem> iterator = mInfoCacheLists.iterator();
                while (iterator.hasNext()) {
                    NewsCardItem newsItem = iterator.next();
                    // Only cards that effectiveCardDatas contains, compared by equals, are kept;
                    // the argument must not be null while the list has cards.
                    if (!effectiveCardDatas.contains(newsItem)) {
                        iterator.remove();
                        DebugLogUtil.d(TAG, "clearCache invalid:" + mInfoCacheLists.size() + " getDataType:" + newsItem.getDataType());
                        continue;
                    }
                    DebugLogUtil.d(TAG, "clearCache valid:" + mInfoCacheLists.size() + " getDataType:" + newsItem.getDataType());
                }
            }
        }
    }

    /**
     * 清除磁盘中所有图片缓存
     *
     * @param effectiveCardDatas 需要存储图片的数据集合
     */
    public void clearCardImgCache(List<NewsCardItem> effectiveCardDatas) {

        // Images sit in a subdirectory of the news cache directory. Its name does not start with
        // the news file prefix, so removeNonExistCache leaves it alone.
        String path = DataCache.getCachePath() + "/prireRa/imageCache";
        DebugLogUtil.d(TAG, "clearCardImgCache path:" + path);
        StoreManager.deleteOldInfoCardImgs(effectiveCardDatas, path);
    }

    /**
     * 清除所有内存缓存
     */
    public void clearMemoryCache() {
        synchronized (mObj) {
            mInfoCacheLists.clear();
        }
    }

    /**
     * 清除磁盘中所有信息缓存
     */
    public boolean clearDiskCache() {
        String cachPath = getCacheFilePath();

        // Deletes only this channel's file and returns the FileUtils.delete result.
        boolean success = FileUtils.delete(cachPath);
        DebugLogUtil.d(TAG, "clearDiskCache success = " + success + ", cachPath:" + cachPath);
        return success;
    }

    /**
     * 获取缓存文件路径
     */
    private String getCacheFilePath() {
        // For example, position "p1" and channel "c2" give <cache>/prireRa/infonews_p1_c2.
        // removeNonExistCache builds names in the same format, so the two must change together.
        String path = getCacheDirPath() + File.separator + CACHE_FILE_NAME_PREFIX + "_" + mPositionId + "_" + mChannelId;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + path);
        return path;
    }

    /**
     * 获取缓存根目录路径
     */
    private static String getCacheDirPath() {
        String path = DataCache.getCachePath() + "/prireRa";
        DebugLogUtil.d(TAG, "getCacheDirPath path = " + path);
        return path;
    }

    /**
     * 保存数据到文件中.
     */
    private synchronized void saveInfoNewsFile(ArrayList<NewsCardItem> oneCacheNewsInfo) {
        FileOutputStream fos = null;
        Writer out = null;
        try {
            String path = getCacheFilePath();
            File file = new File(path);
            boolean exists = file.exists();
            DebugLogUtil.d(TAG, "saveInfoNewsFile path:" + path + ", exists:" + exists);
            if (!exists) {
                // The creation result is only logged, and the write is attempted either way.
                boolean result = FileUtils.createFile(path);
                DebugLogUtil.d(TAG, "saveInfoNewsFile path:" + path + ", createFile result:" + result);
            }
            fos = new FileOutputStream(file.toString());
            String jsonObj = toJson(oneCacheNewsInfo);

            // The writer replaces the whole file with the new JSON array, encoded as UTF-8.
            out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            out.write(jsonObj);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Failures are only logged; the caller gets no signal.
            DebugLogUtil.d(TAG, "saveInfoNewsFile Exception " + e.toString());
            Log.d(TAG, "saveInfoNewsFile", e);
        } finally {
            CommonUtils.close(out);
            CommonUtils.close(fos);
        }
    }

    /**
     * 获取缓存的新闻信息，也是从文件中读取出来.
     */
    public synchronized ArrayList<NewsCardItem> readInfoNewsFile() {
        // Logs the caller's stack trace together with the channel id on every read.
        Log.d(TAG, Log.getStackTraceString(new Throwable("readInfoNewsFile " + mChannelId)));
        BufferedReader reader = null;
        FileReader in = null;
        ArrayList<NewsCardItem> cacheNewsInfo = new ArrayList<>();
        try {
            String path = getCacheFilePath();
            File file = new File(path);
            DebugLogUtil.d(TAG, "readInfoNewsFile ----> for channel " + mChannelId + " from " + file.getPath());
            // A missing file yields an empty list, never null.
            if (!file.exists()) {
                DebugLogUtil.d(TAG, "readInfoNewsFile file not exist.");
                return cacheNewsInfo;
            }

            StringBuffer jsonObj = new StringBuffer();
            String temp = null;
            in = new FileReader(file);
            reader = new BufferedReader(in);
            // Line breaks are dropped while joining; saveInfoNewsFile writes the array as a single
            // line, so nothing is lost.
            while ((temp = reader.readLine()) != null) {
                jsonObj.append(temp);
            }

            cacheNewsInfo = fromJson(jsonObj.toString(), mPositionId, mChannelId);
            DebugLogUtil.d(TAG, "readInfoNewsFile ChannelId:" + mChannelId + ", " + cacheNewsInfo.size());
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "readInfoNewsFile Exception " + e.getMessage());
        } finally {
            CommonUtils.close(reader);
            CommonUtils.close(in);
        }

        return cacheNewsInfo;
    }

    /**
     * 本地存储文件清理函数，清理已经不存在频道的本地存储信息
     *
     * @param multiChannelMap 新闻频道列表
     */
    public static void removeNonExistCache(@NonNull HashMap<String, List<MultiChannel>> multiChannelMap) {
        // Map keys are ignored; every channel in every value list contributes one valid file name.
        DebugLogUtil.d(TAG, "removeNonExistCache size:" + multiChannelMap.size());
        // An empty map returns early, so no files are deleted when no channels are known.
        if (multiChannelMap.isEmpty()) {
            return;
        }
        ArrayList<String> cacheFiles = new ArrayList<>();
        for (Map.Entry<String, List<MultiChannel>> item : multiChannelMap.entrySet()) {
            List<MultiChannel> channels = item.getValue();
            if (channels != null) {
                for (MultiChannel ch : channels) {
                    String cacheFileNameEffective = CACHE_FILE_NAME_PREFIX + "_" + ch.getPositionId() + "_" + ch.getId();
                    cacheFiles.add(cacheFileNameEffective);
                }
            }
        }
        DebugLogUtil.d(TAG, "removeNonExistCache 有效缓存文件：" + cacheFiles);
        try {
            File cacheFileDir = new File(getCacheDirPath());
            if (!cacheFileDir.exists()) {
                DebugLogUtil.d(TAG, "cache dir not exist");
                return;
            }
            File[] files = cacheFileDir.listFiles();
            if (files != null) {
                for (File cacheFile : files) {
                    String fileName = cacheFile.getName();
                    // Only files starting with "infonews" are candidates. For example,
                    // infonews_p1_old is deleted when no channel has position p1 and id old, while
                    // imageCache and any other files stay.
                    if (fileName.startsWith(CACHE_FILE_NAME_PREFIX) && !cacheFiles.contains(fileName)) {
                        String absolutePath = cacheFile.getAbsolutePath();
                        DebugLogUtil.d(TAG, "removeNonExistCache 删除缓存文件：" + absolutePath);
                        FileUtils.delete(absolutePath);
                    }
                }
            }
        } catch (Exception e) {
            // Any error ends the scan and is only logged.
            DebugLogUtil.d(TAG, "removeNonExistCache Exception " + e.getMessage());
        }
    }

    /**
     * 删除数据列表中指定对象
     *
     * @param item 需要删除的对象
     */
    public void removeCache(NewsCardItem item) {
        synchronized (mObj) {
            // Removal uses equals and drops only the first match.
            boolean result = mInfoCacheLists.remove(item);
            DebugLogUtil.d(TAG, "removeCache result:" + result);
        }
    }

    /**
     * Exposes the monitor that guards the list, so outside code can iterate over or modify it
     * under the same lock.
     */
    public Object getLock() {
        return mObj;
    }

    /**
     * Serializes the cards, in order, into a single JSON array string.
     */
    private static String toJson(ArrayList<NewsCardItem> elist) {
        JSONArray listJson = new JSONArray();
        if (!CommonUtils.isEmpty(elist)) {
            for (int i = 0; i < elist.size(); i++) {
                NewsCardItem e = elist.get(i);
                if (e instanceof CpuNativeCardItem) {
                    CpuNativeCardItem ce = (CpuNativeCardItem) e;
                    // An ad card is saved as a new NewsCardItemAd that carries only its list
                    // position, not the ad content.
                    if (ce.isAd()) {
                        NewsCardItemAd ad = new NewsCardItemAd();
                        ad.setIndex(i);// json中记录index
                        e = ad;
                    }
                }
                String json = e.toJson();
                // Cards whose toJson is empty, or whose output is not a valid JSON object, are
                // silently left out. Recorded ad indices therefore refer to positions in the input
                // list, not in the array.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        listJson.put(obj);
                    } catch (JSONException e1) {
                    }
                }
            }
        }
        return listJson.toString();
    }

    private static ArrayList<NewsCardItem> fromJson(String listJonsStr, String positionId, String jjChannelId) {
        ArrayList<NewsCardItem> cacheNewsInfo = new ArrayList<>();
        JSONArray listJson = null;
        try {
            // A string that is not a JSON array yields an empty list.
            listJson = new JSONArray(listJonsStr);
        } catch (JSONException e1) {
            DebugLogUtil.d(TAG, "fromJson JSONException:" + e1.toString());
        }
        if (listJson != null) {
            for (int i = 0; i < listJson.length(); i++) {
                JSONObject item = listJson.optJSONObject(i);
                String className = item.optString("className");
                // Each entry is dispatched by its className field; entries that match no known
                // class come back null and are skipped.
                NewsCardItem newsCardItem = toNewsCardItem(item.toString(), className, positionId, jjChannelId);
                if (newsCardItem != null) {
                    cacheNewsInfo.add(newsCardItem);
                }
            }
        }
        return cacheNewsInfo;
    }


    /**
     * Restores one card by className and recomputes its view type. The CpuNativeCardItem branch
     * also sets fixed access, key and source values. Ad placeholders get view type -21 and
     * NewsEntry cards get -22. An empty or unknown className returns null.
     */
    private static NewsCardItem toNewsCardItem(String json, String className, String positionId, String jjChannelid) {
        InfoStreamNewsBean newsCardItem = null;
        if (!TextUtils.isEmpty(className)) {
            if (InfoStreamNewsBean.CLASS_NAME.equals(className)) {
                newsCardItem = PrireRaStream.GSON.fromJson(json, InfoStreamNewsBean.class);
                if (newsCardItem != null) {
                    int itemViewType = DataCheckHelper.checkItemViewType(newsCardItem);
                    newsCardItem.setItemViewType(itemViewType);
                }
            } else if (CpuNativeCardItem.CLASS_NAME.equals(className)) {
                CpuNativeCardItem item = CpuNativeCardItem.fromJson(json);
                newsCardItem = item;
                if (newsCardItem != null) {
                    int itemViewType = DataCheckHelper.checkBdItemViewType((CpuNativeCardItem) newsCardItem);
                    newsCardItem.setItemViewType(itemViewType);
                    newsCardItem.setAccessCp(34);
                    newsCardItem.setCpKey("baidu-yuansheng");
                    newsCardItem.setCpSrc("baidu-yuansheng");
                }

            } else if (NewsCardItemAd.CLASS_NAME.equals(className)) {
                newsCardItem = PrireRaStream.GSON.fromJson(json, NewsCardItemAd.class);
                if (newsCardItem != null) {
                    newsCardItem.setItemViewType(-21);
                }
            } else if (NewsEntry.CLASS_NAME.equals(className)) {
                newsCardItem = PrireRaStream.GSON.fromJson(json, NewsEntry.class);
                if (newsCardItem != null) {
                    newsCardItem.setItemViewType(-22);
                }
            }
        }
        // Every restored card is tagged with this channel and position and marked as coming from
        // cache.
        if (newsCardItem != null) {
            newsCardItem.setJjChannelId(jjChannelid);
            newsCardItem.setPositionId(positionId);
            newsCardItem.setFromCache(true);
        }
        return newsCardItem;
    }
}
