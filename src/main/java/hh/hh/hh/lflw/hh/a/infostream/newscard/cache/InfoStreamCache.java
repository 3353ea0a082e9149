/*
 * Keeps one channel's news card items in a memory list and mirrors them to a JSON file whose name
 * is built from the position id and channel id. Reads load the file lazily when memory is empty.
 * Inserts go at the head on refresh or at the tail on load-more, and a background thread then
 * writes at most 40 items back to disk. The list is guarded by the mObj monitor, which getLock
 * also hands out. toJson and fromJson turn items into a JSON array and back, choosing the item
 * type from each object's className field. The static removeNonExistCache deletes files for
 * channels no longer configured.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.StoreManager;
import hh.hh.hh.lflw.hh.a.infostream.baiducpu.CpuNativeCardItem;
import hh.hh.hh.lflw.hh.a.infostream.common.data.DataCache;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.common.util.FileUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItem;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsCardItemAd;
import hh.hh.hh.lflw.hh.a.infostream.entity.NewsEntry;
import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.DataCheckHelper;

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

/**
 * 资讯缓存信息
 */
public class InfoStreamCache {

    private static final String TAG = "InfoStreamCache";


    // 缓存文件的前缀
    private static final String CACHE_FILE_NAME_PREFIX = "infonews";

    // 前插
    public static final int TYPE_ADD_HEADER = 0x00;
    // 后插
    public static final int TYPE_ADD_FOOTER = TYPE_ADD_HEADER + 1;
    // 刷新频道，不缓存过多数据,磁盘中最多缓存的资讯新闻数量
    protected static final int INFO_STREAM_DISK_MAX_CACHE = 40;

    /**
     * Together with mChannelId this forms the cache file name, e.g. position "p1" and channel "c2"
     * give "infonews_p1_c2", so every position/channel pair has its own file.
     */
    @NonNull
    private String mPositionId;
    @NonNull
    private String mChannelId;
    // 信息缓存列表
    protected ArrayList<NewsCardItem> mInfoCacheLists = new ArrayList<>();

    // 追加数量
    private int mSuperadditionNum;

    /**
     * Monitor guarding structural changes to mInfoCacheLists, including the snapshot the
     * background save takes; getLock exposes it so callers can hold the same lock.
     */
    private Object mObj = new Object();

    /**
     * Both ids are read once here, so the cache file path stays fixed for the life of this
     * instance.
     */
    public InfoStreamCache(MultiChannel channel) {
        mChannelId = channel.getId();
        mPositionId = channel.getPositionId();
    }

    /**
     * 获取所有缓存数据，内存为空时从磁盘读取
     */
    @Nullable
    public List<NewsCardItem> getCacheAllInfo(boolean isSaveCache) {
        // Returns the live list rather than a copy, so a caller's changes alter the cache itself;
        // the disk is read only when memory is empty and isSaveCache is true.
        if (!mInfoCacheLists.isEmpty()) {
            return mInfoCacheLists;
        }
        if (isSaveCache) {
            synchronized (mObj) {
                // readInfoNewsFile always returns a list (empty on any failure), so the isEmpty
                // check below cannot hit null.
                mInfoCacheLists = readInfoNewsFile();
            }
        }
        if (!mInfoCacheLists.isEmpty()) {
            return mInfoCacheLists;
        }
        return null;
    }

    /**
     * 获取缓存的资讯数据
     *
     * @param nowSize 加载的时候当前资讯的数据个数
     * @param count   预加载的数量
     */
    public List<NewsCardItem> getCacheInfo(int nowSize, int count, boolean isSaveCache) {
        // A non-positive count returns null at once, without touching memory or disk.
        if (count <= 0) {
            DebugLogUtil.d(TAG, "getCacheInfo count less or 0");
            return null;
        }
        // On a cold cache the disk copy is loaded and installed as the memory list under the lock,
        // so later calls reuse it without reading the file again.
        if (mInfoCacheLists.isEmpty()) {
            DebugLogUtil.d(TAG, "getCacheInfo mInfoCacheLists is empty");
            ArrayList<NewsCardItem> diskCacheInfos;
            if (isSaveCache) {
                diskCacheInfos = readInfoNewsFile();
            } else {
                diskCacheInfos = new ArrayList<>();
            }


            if (diskCacheInfos.isEmpty()) {
                DebugLogUtil.d(TAG, "getCacheInfo diskCacheInfos is empty");
                return null;
            }
            synchronized (mObj) {
                mInfoCacheLists = diskCacheInfos;
            }
        }
        int size = mInfoCacheLists.size();
        // nowSize only decides whether anything is left: with 20 cached items and nowSize 20 or
        // more the result is null.
        if (nowSize >= size) {
            DebugLogUtil.d(TAG, "getCacheInfo mInfoCacheLists is all return.");
            return null;
        }
        // Items are copied from index 0 into a new list, e.g. size 30 and count 10 return items 0
        // to 9 whatever nowSize is, and changing the returned list leaves the cache unchanged.
        int length = Math.min(count, size);

        ArrayList<NewsCardItem> resultInfos = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            resultInfos.add(mInfoCacheLists.get(i));
        }

        return resultInfos;
    }


    /**
     * 添加缓存信息
     *
     * @param channelBean 频道信息
     * @param newInfos    需要添加的新资讯询问
     * @param type        添加到头部还是尾部
     */
    public void addCacheInfo(ChannelBean channelBean, List<NewsCardItem> newInfos, int type, boolean isSaveCache) {
        // An empty or null batch returns without locking, changing memory or writing to disk.
        if (CommonUtils.isEmpty(newInfos)) {
            DebugLogUtil.d(TAG, "addCacheInfo newInfos is empty.");
            return;
        }

        synchronized (mObj) {

            // Before a head insert, every cached item whose dataType is not 13 is dropped, so a
            // refresh replaces old content and only those entries survive, placed after the new
            // batch.
            if (!mInfoCacheLists.isEmpty() && type == TYPE_ADD_HEADER) {
                // 头部插入时，只保留dataType为13的条目
                Iterator<NewsCardItem> iterator = mInfoCacheLists.iterator();
                while (iterator.hasNext()) {
                    NewsCardItem newsItem = iterator.next();
                    int dataType = newsItem.getDataType();
                    if (dataType != 13) {
                        iterator.remove();
                    }
                }
            }


            // Head inserts use index 0 and tail inserts use the current size, e.g. a 5-item list
            // with TYPE_ADD_FOOTER gets the batch at positions 5 onward.
            int index = type == TYPE_ADD_HEADER ? 0 : mInfoCacheLists.size();
            DebugLogUtil.d(TAG, String.format("addCacheInfo type = %d, index = %d", type, index));
            mInfoCacheLists.addAll(index, newInfos);
        }
        // A head insert always triggers a save, but a tail insert saves only while the list holds
        // fewer than 40 items, e.g. growing to 45 by appending skips the write. The size is read
        // after the lock is released.
        if (type == TYPE_ADD_HEADER || mInfoCacheLists.size() < INFO_STREAM_DISK_MAX_CACHE) {
            if (isSaveCache) {
                saveDiskCacheInfo(channelBean);
            }
        }
    }

    /**
     * 更新内存中的缓存数据
     *
     * @param currentPosition 添加的过程中需要更新数据
     */
    private void updateMemoryCacheInfo(int currentPosition) {
        // Trims the tail so that at most currentPosition + mSuperadditionNum items remain. For
        // example, size 20, currentPosition 8 and mSuperadditionNum 5 keep 13 items. An
        // out-of-range position leaves the list unchanged.
        if (mInfoCacheLists.isEmpty()) {
            DebugLogUtil.d(TAG, "updateMemoryCacheInfo mInfoCacheLists is empty.");
            return;
        }
        int size = mInfoCacheLists.size();
        if (currentPosition < 0 || currentPosition >= size) {
            DebugLogUtil.d(TAG, "updateMemoryCacheInfo currentPosition less 0 or more size");
            return;
        }

        int newSize = currentPosition + mSuperadditionNum;
        int length = Math.min(newSize, size);

        synchronized (mObj) {
            // Removing from the last index backward keeps the indices of the items still to be
            // removed stable during the loop.
            for (int i = size - 1; i >= length; i--) {
                mInfoCacheLists.remove(i);
            }
        }
        DebugLogUtil.d(TAG, String.format("updateMemoryCacheInfo originalSize = %d, remainSize = %d", size, mInfoCacheLists.size()));
    }

    /**
     * 保存记录集合
     */
    protected void saveDiskCacheInfo(ChannelBean channelBean) {
        // A null channelBean is treated as not isYilanChannel, so its data is still written to
        // disk.
        final boolean isYilanChannel;
        if (channelBean != null) {
            isYilanChannel = channelBean.isYilanChannel();
        } else {
            isYilanChannel = false;
        }
        // 宜览频道不缓存到磁盘
        if (isYilanChannel) {
            return;
        }
        // The write runs on a new thread. Filtering and writing both happen inside the mObj lock,
        // so they cannot interleave with add, clear or remove calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mObj) {
                    if (mInfoCacheLists.isEmpty()) {
                        DebugLogUtil.d(TAG, "saveDiskCacheInfo mInfoCacheLists is empty.");
                        return;
                    }
                    int size = mInfoCacheLists.size();
                    // Scans the whole list but keeps only InfoStreamNewsBean instances whose cpSrc
                    // is not "elad", stopping once 40 are kept. For example, 50 items with 3
                    // "elad" entries in the first 43 store the first 40 eligible ones.
                    int length = Math.min(size, INFO_STREAM_DISK_MAX_CACHE);
                    ArrayList<NewsCardItem> diskInfos = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        NewsCardItem item = mInfoCacheLists.get(i);
                        if (item instanceof InfoStreamNewsBean) {
                            InfoStreamNewsBean news = (InfoStreamNewsBean) item;
                            // 跳过elad来源的数据
                            if (!"elad".equals(news.getCpSrc())) {
                                diskInfos.add(item);
                                if (diskInfos.size() >= length) {
                                    break;
                                }
                            }
                        }
                    }
                    // If filtering leaves nothing, an empty JSON array is still written and
                    // replaces the previous file contents.
                    saveInfoNewsFile(diskInfos);
                }
            }
        }).start();
    }

    /**
     * 清空所有缓存
     */
    public void clearAll() {
        // Image cleanup receives the current list before clearMemoryCache empties that same list
        // object, then the channel's disk file is deleted.
        clearCardImgCache(mInfoCacheLists);
        clearMemoryCache();
        clearDiskCache();
    }

    /**
     * 清除旧缓存
     */
    public void clearOldCahce(List<NewsCardItem> effectiveCardDatas) {
        DebugLogUtil.d(TAG, "clearOldCahce");
        // Memory is pruned to the effective items first, then thumbnails not in that same list are
        // removed from the image directory.
        clearInvalidMemory(effectiveCardDatas);
        clearCardImgCache(effectiveCardDatas);
    }

    /**
     * 清除内存中无效数据
     *
     * @param effectiveCardDatas 有效的cardData数据
     */
    public void clearInvalidMemory(List<NewsCardItem> effectiveCardDatas) {
        DebugLogUtil.d(TAG, "clearInvalidMemory begin:" + mInfoCacheLists.size());
        synchronized (mObj) {
            if (!mInfoCacheLists.isEmpty()) {
                Iterator<NewsCardItem> iterator = mInfoCacheLists.iterator();
                while (iterator.hasNext()) {
                    NewsCardItem newsItem = iterator.next();
                    // Membership uses the items' equals, and effectiveCardDatas must be non-null
                    // whenever the cache holds items; matching items keep their order.
                    if (!effectiveCardDatas.contains(newsItem)) {
                        iterator.remove();
                        DebugLogUtil.d(TAG, "clearCache invalid:" + mInfoCacheLists.size() + " getDataType:" + newsItem.getDataType());
                    } else {
                        DebugLogUtil.d(TAG, "clearCache valid:" + mInfoCacheLists.size() + " getDataType:" + newsItem.getDataType());
                    }
                }
            }
        }
    }


    /**
     * 清除缩略图磁盘无效数据
     */
    public void clearCardImgCache(List<NewsCardItem> effectiveCardDatas) {
        // The thumbnail directory sits inside the same prireRa directory as the channel cache
        // files.
        String path = DataCache.getCachePath() + "/prireRa/imageCache";
        DebugLogUtil.d(TAG, "clearCardImgCache path:" + path);
        StoreManager.deleteOldInfoCardImgs(effectiveCardDatas, path);
    }

    /**
     * 清除内存缓存
     */
    public void clearMemoryCache() {
        synchronized (mObj) {
            mInfoCacheLists.clear();
        }
    }

    /**
     * 清除磁盘缓存
     */
    public boolean clearDiskCache() {
        // Deletes only this channel's file; the memory list is left as it is and the FileUtils
        // result is passed back.
        String cachPath = getCacheFilePath();
        boolean success = FileUtils.delete(cachPath);
        DebugLogUtil.d(TAG, "clearDiskCache success = " + success + ", cachPath:" + cachPath);
        return success;
    }

    /**
     * 获取缓存文件路径的路径
     */
    private String getCacheFilePath() {
        // Built from the shared directory, the prefix and both ids, e.g.
        // "<cache>/prireRa/infonews_p1_c2".
        String path = getCacheDirPath() + File.separator + CACHE_FILE_NAME_PREFIX + "_" + mPositionId + "_" + mChannelId;
        DebugLogUtil.d(TAG, "getCacheFilePath path = " + path);
        return path;
    }

    /**
     * 获取缓存路径的文件
     */
    private static String getCacheDirPath() {
        String path = DataCache.getCachePath() + "/prireRa";
        DebugLogUtil.d(TAG, "getCacheDirPath path = " + path);
        return path;
    }

    /**
     * 保存资讯的新闻
     */
    private synchronized void saveInfoNewsFile(ArrayList<NewsCardItem> list) {
        // Creates the file if it is missing, then writes the serialized list as UTF-8; any
        // exception is logged and swallowed, so the caller never sees a failed save.
        Writer write = null;
        FileOutputStream fileOutputStream = null;
        try {
            String path = getCacheFilePath();
            File file = new File(path);
            boolean exists = file.exists();
            DebugLogUtil.d(TAG, "saveInfoNewsFile path:" + path + ", exists:" + exists);
            if (!exists) {
                boolean createFile = FileUtils.createFile(path);
                DebugLogUtil.d(TAG, "saveInfoNewsFile path:" + path + ", createFile result:" + createFile);
            }

            fileOutputStream = new FileOutputStream(file.toString());

            // The whole list is serialized before any bytes are written, so an encoding failure
            // aborts the save before writing.
            String result = toJson(list);

            // 确保写入和读取时，目标文件一定存在
            // 写数据,使用这种方法可以在写数据时指定一种字符编码
            // 指定要写到哪个文件中的输出流对象，然后指定编码方式
            write = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            // The file holds a single JSON array that fromJson reads back as a whole.
            write.write(result);

            write.flush();// 把write 里面的数据全部写入文件
            write.close();// 关闭write对象及其底层流
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "saveInfoNewsFile Exception " + e.toString());
            Log.d(TAG, "saveInfoNewsFile", e);
        } finally {
            CommonUtils.close(write);
            CommonUtils.close(fileOutputStream);
        }
    }

    /**
     * 读取资讯新闻
     *
     * @return 信息流的新闻
     */
    public synchronized ArrayList<NewsCardItem> readInfoNewsFile() {
        Log.d(TAG, Log.getStackTraceString(new Throwable("readInfoNewsFile " + mChannelId)));
        FileReader fileReader = null;
        BufferedReader reader = null;
        ArrayList<NewsCardItem> result = new ArrayList<>();
        try {

            String path = getCacheFilePath();
            File file = new File(path);

            DebugLogUtil.d(TAG, "readInfoNewsFile ----> for channel " + mChannelId + " from " + file.getPath());

            // 每次读取时，都会先判断文件是否存在，不存在则返回空数组
            if (!file.exists()) {
                DebugLogUtil.d(TAG, "readInfoNewsFile file not exist.");
                return result;
            }
            // Lines are joined without separators; JSON needs no newlines outside strings, so the
            // array still parses.
            StringBuffer stringBuffer = new StringBuffer();
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                stringBuffer.append(temp);
            }
            // Parsed items are tagged with this instance's position and channel ids and marked as
            // coming from cache.
            result = fromJson(stringBuffer.toString(), mPositionId, mChannelId);
            DebugLogUtil.d(TAG, "readInfoNewsFile ChannelId:" + mChannelId + ", " + result.size());
        } catch (Exception e) {
            // Any failure while reading or parsing, including one inside fromJson, leaves result
            // as the empty list created above.
            DebugLogUtil.d(TAG, "readInfoNewsFile Exception " + e.getMessage());
        } finally {
            CommonUtils.close(reader);
            CommonUtils.close(fileReader);
        }
        return result;
    }

    /**
     * 删除未有效的缓存文件
     *
     * @param allChannels 实际上所有有效的频道缓存文件
     */
    public static void removeNonExistCache(@NonNull HashMap<String, List<MultiChannel>> allChannels) {
        // Collects the expected file name for every configured channel and deletes each
        // "infonews"-prefixed file in the cache directory not on that list. An empty map returns
        // early and deletes nothing.
        DebugLogUtil.d(TAG, "removeNonExistCache size:" + allChannels.size());
        if (allChannels.isEmpty()) {
            return;
        }

        // 有效的缓存文件名
        ArrayList<String> nonList = new ArrayList<>();
        for (Map.Entry<String, List<MultiChannel>> entry : allChannels.entrySet()) {
            List<MultiChannel> channelList = entry.getValue();
            if (channelList != null) {
                for (MultiChannel channel : channelList) {
                    nonList.add(CACHE_FILE_NAME_PREFIX + "_" + channel.getPositionId() + "_" + channel.getId());
                }
            }
        }
        DebugLogUtil.d(TAG, "removeNonExistCache 有效缓存文件：" + nonList);
        try {
            File cacheDirFile = new File(getCacheDirPath());
            if (!cacheDirFile.exists()) {
                DebugLogUtil.d(TAG, "cache dir not exist");
                return;
            }
            File[] childFiles = cacheDirFile.listFiles();
            if (childFiles != null) {
                for (File childFile : childFiles) {
                    String childName = childFile.getName();
                    // Only names with the cache prefix are candidates, so the imageCache directory
                    // and other files are never touched.
                    if (childName.startsWith(CACHE_FILE_NAME_PREFIX) && !nonList.contains(childName)) {
                        String absPath = childFile.getAbsolutePath();
                        DebugLogUtil.d(TAG, "removeNonExistCache 删除缓存文件：" + absPath);
                        FileUtils.delete(absPath);
                    }
                }
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "removeNonExistCache Exception " + e.getMessage());
        }
    }

    /**
     * 移除内存里的该cpitem
     */
    public void removeCache(NewsCardItem item) {
        synchronized (mObj) {
            // Removes only the first element equal to item; the disk file is not rewritten here.
            boolean result = mInfoCacheLists.remove(item);
            DebugLogUtil.d(TAG, "removeCache result:" + result);
        }
    }

    /**
     * Callers that iterate the list from getCacheAllInfo can synchronize on this to avoid racing
     * with the cache's own changes.
     */
    public Object getLock() {
        return mObj;
    }

    /**
     * 转json数组(cpu广告只保存带位置的占位条目)
     */
    private static String toJson(ArrayList<NewsCardItem> list) {
        // Each CPU native ad is replaced by a NewsCardItemAd placeholder recording its list
        // position, e.g. an ad at index 3 is saved with index 3. Entries whose toJson output is
        // empty or unparsable are skipped, so later array positions shift while stored indices
        // stay unchanged.
        JSONArray jsonArray = new JSONArray();
        if (!CommonUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                NewsCardItem item = list.get(i);
                NewsCardItem jsonModel = item;
                if (item instanceof CpuNativeCardItem && ((CpuNativeCardItem) item).isAd()) {
                    NewsCardItemAd ad = new NewsCardItemAd();
                    ad.setIndex(i);
                    jsonModel = ad;
                }
                String jsonStr = jsonModel.toJson();
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        // 无法解析的条目直接跳过
                    }
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * json数组转list
     */
    private static ArrayList<NewsCardItem> fromJson(String jsonListStr, String posiId, String jjChannelId) {
        ArrayList<NewsCardItem> result = new ArrayList<>();
        JSONArray jsonArr = null;
        try {
            // A malformed string leaves jsonArr null, and an empty list is returned.
            jsonArr = new JSONArray(jsonListStr);
        } catch (JSONException e) {
            DebugLogUtil.d(TAG, "fromJson JSONException:" + e.toString());
        }
        if (jsonArr == null) {
            return result;
        }
        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject jsonObj = jsonArr.optJSONObject(i);
            // The className field decides which type toNewsCardItem rebuilds.
            String className = jsonObj.optString("className");
            String jsonStr = jsonObj.toString();
            NewsCardItem newsCardItem = toNewsCardItem(jsonStr, className, posiId, jjChannelId);
            if (newsCardItem != null) {
                result.add(newsCardItem);
            }
        }
        return result;
    }

    /**
     * json字符串转NewsCardItem
     */
    private static NewsCardItem toNewsCardItem(String jsonStr, String className, String posiId, String jjChannelId) {
        // Returns null for an empty or unrecognized className, which fromJson then drops.
        // Placeholders get view type -21, and entries of type NewsEntry get -22.
        InfoStreamNewsBean result = null;
        if (!TextUtils.isEmpty(className)) {
            if (InfoStreamNewsBean.CLASS_NAME.equals(className)) {
                InfoStreamNewsBean info = PrireRaStream.GSON.fromJson(jsonStr, InfoStreamNewsBean.class);
                if (info != null) {
                    int itemViewType = DataCheckHelper.checkItemViewType(info);
                    info.setItemViewType(itemViewType);
                }
                result = info;
            } else if (CpuNativeCardItem.CLASS_NAME.equals(className)) {
                CpuNativeCardItem cpuNativeCardItem = CpuNativeCardItem.fromJson(jsonStr);
                if (cpuNativeCardItem != null) {
                    int itemViewType = DataCheckHelper.checkBdItemViewType(cpuNativeCardItem);
                    cpuNativeCardItem.setItemViewType(itemViewType);
                    // cpu数据源配置
                    cpuNativeCardItem.setAccessCp(34);
                    cpuNativeCardItem.setCpKey("baidu-yuansheng");
                    cpuNativeCardItem.setCpSrc("baidu-yuansheng");
                }
                result = cpuNativeCardItem;
            } else if (NewsCardItemAd.CLASS_NAME.equals(className)) {
                NewsCardItemAd newsCardItemAd = PrireRaStream.GSON.fromJson(jsonStr, NewsCardItemAd.class);
                if (newsCardItemAd != null) {
                    newsCardItemAd.setItemViewType(-21);
                }
                result = newsCardItemAd;
            } else if (NewsEntry.CLASS_NAME.equals(className)) {
                NewsEntry newsEntry = PrireRaStream.GSON.fromJson(jsonStr, NewsEntry.class);
                if (newsEntry != null) {
                    newsEntry.setItemViewType(-22);
                }
                result = newsEntry;
            }
        }


        // Every rebuilt item is stamped with the given ids and marked fromCache, whatever the JSON
        // held for those fields.
        if (result != null) {
            result.setJjChannelId(jjChannelId);
            result.setPositionId(posiId);
            result.setFromCache(true);
        }

        return result;
    }
}
