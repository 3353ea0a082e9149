/*
 * Fetches pages of hot words from the Baidu content SDK (NativeCPUManager), keeps them in memory
 * and hands out words that have not been used before. getTopicHotWord filters the in-memory list
 * first; if that yields nothing, it calls lodeMore and then filters memory again, falling back to
 * the persisted history. lodeMore chooses the next page index and loads that page through
 * loadHotWord. It wraps each card that has a hot word into a BdHotWord, appends the words to
 * memory and to the one-day history, and removes duplicates. Callers report shown words through
 * handleHotWordsUseResult, which appends them to a persisted used-word list that later filtering
 * checks. The single instance shares mHotWords, the page counter, the last load time, and the two
 * lists loaded lazily from the "hot_words_record" and "hot_words_cache" preferences.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.GsonUtils;

import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BdHotWordManager {
    /**
     * Tag for every debug log line in this class.
     */
    static String TAG = "BdHotWordManager";

    /**
     * 重新加载需要满以下两个条件：
     * 1. 时间间隔超过30分钟
     * 2. 内存中超过50个热词，或者已经加载了至少五页
     * 满足时页码从头开始，否则页码加1继续加载
     */
    private static final long HOT_WORD_RELOAD_INTERVAL = 30 * 60 * 1000;
    // 已经请求过的页码
    private int mPageIndex = 0;
    /**
     * SystemClock.elapsedRealtime() of the last non-empty page; 0 until the first successful load.
     */
    private long mLastReqHotWordTime;


    /**
     * 热词已经使用的记录
     */
    private List<String> mHasUsedHotWords = null;

    /**
     * 热词历史列表
     */
    private List<BdHotWord> mHotWordsHistoryList;
    /**
     * 当前加载的热词信息
     */
    private List<BdHotWord> mHotWords = new ArrayList<>();

    /**
     * Listener whose callbacks all do nothing, so loadHotWord's anonymous subclass only overrides
     * onAdLoaded and onAdError.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {

        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {
        }

        @Override
        public void onAdError(String s, int i) {
            //返回失败
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onDisLikeAdClick(int i, String s) {
        }

        @Override
        public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {
        }

        @Override
        public void onExitLp() {
        }
    }

    private BdHotWordManager() {
    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call.
     */
    private static class Holder {
        private static BdHotWordManager instance = new BdHotWordManager();
    }

    public static BdHotWordManager getInstance() {
        return Holder.instance;
    }


    /**
     * Reads "hot_words_record" from preferences only once. A null parse result becomes an empty
     * list. The cached list itself is returned, so callers that add to it or trim it change the
     * shared record.
     */
    @NonNull
    private List<String> getHasUsedHotWords() {
        if (mHasUsedHotWords == null) {
            List<String> ls = getSpJson("hot_words_record", new TypeToken<List<String>>() {
            }.getType());
            mHasUsedHotWords = ls != null ? ls : new ArrayList<String>();
        }
        return mHasUsedHotWords;
    }

    /**
     * Same lazy pattern for the "hot_words_cache" history. addHotWordsHistoryList edits the
     * returned list in place.
     */
    @NonNull
    private List<BdHotWord> getHotWordsHistoryList() {
        if (null == mHotWordsHistoryList) {
            List<BdHotWord> ls = getSpJson("hot_words_cache", new TypeToken<List<BdHotWord>>() {
            }.getType());
            mHotWordsHistoryList = ls != null ? ls : new ArrayList<BdHotWord>();
        }
        return mHotWordsHistoryList;
    }

    @Nullable
    private static <T> T getSpJson(String key, Type typeOfT) {
        // Reads the string preference with a null default and parses it into the requested type.
        // The result is cast unchecked, so typeOfT must match T.
        String json = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getStringPreferences(key, null);
        T result = (T) GsonUtils.fromJsonSafe(json, typeOfT);
        DebugLogUtil.d(TAG, "getSpJson key:" + key + ", json:" + json + ", result:" + result);
        return result;
    }


    /**
     * 收集热词内容到本地，用于去重
     */
    private void addHasUsedHotWord(@NonNull List<String> hotWords) {
        // Trims the oldest entries before appending, so the record can exceed 100 entries until
        // the next call. Preferences are rewritten only when a new word was appended.
        List<String> ls = getHasUsedHotWords();
        // 已有记录超过100条时，删除最早的多余记录
        int num = ls.size() - 100;
        // Example: 105 stored words gives num 5, so the first five are removed, leaving 100 before
        // the new words are added.
        if (num > 0) {
            ls.subList(0, num).clear();
        }
        boolean change = false;
        for (int i = 0; i < hotWords.size(); i++) {
            String hotWord = hotWords.get(i);
            if (!ls.contains(hotWord)) {
                ls.add(hotWord);
                change = true;
            }
        }
        if (change) {
            String json = GsonUtils.toJson(ls);
            InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences("hot_words_record", json);
        }
    }

    /**
     * 获取未使用过的热词
     *
     * @param num 获取热词个数
     * @param cb  返回筛选出的热词
     */
    public void getTopicHotWord(final int num, @NonNull final FnRunnable<List<BdHotWord>> cb) {
        // 从内存中缓存中拿数据
        final List<BdHotWord> result = filterUnusedHotWord("内存", mHotWords, num);
        // 若没有，则从加载一个批次
        if (CommonUtils.isEmpty(result)) {
            // Runs only when memory held no unused word. It loads a 20-word page, then retries
            // memory and, failing that, the persisted history.
            lodeMore(20, new FnRunnable<List<BdHotWord>>() {
                @Override
                protected void call(@NonNull List<BdHotWord> list) {
                    // 先从内存中拿数据
                    List<BdHotWord> result = filterUnusedHotWord("内存",mHotWords, num);
                    //若内存中没有再判断历史记录
                    if (CommonUtils.isEmpty(result)){
                        result = filterUnusedHotWord("历史记录",getHotWordsHistoryList(), num);
                    }
                    // result is null when neither list had an unused word, so cb receives null
                    // rather than an empty list.
                    cb.setArg(result).run();
                }
            });
        } else {
            cb.setArg(result).run();
        }
    }

    @Nullable
    private List<BdHotWord> filterUnusedHotWord(String tag,List<BdHotWord> from, int num) {
        // Returns null, not an empty list, when nothing qualifies. Each picked word has isUsed set
        // immediately, so a later call skips it even before handleHotWordsUseResult persists it.
        // The size check comes after the add, so num 0 still returns one word.
        List<BdHotWord> result = null;
        List<String> lsHasUsed = getHasUsedHotWords();
        // The dump of used words is built only when logcat output is enabled.
        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < lsHasUsed.size(); i++) {
                DebugLogUtil.d(TAG, tag + "已经展示过 " + i + " [" + lsHasUsed.get(i) + "]");
            }
        }
        for (int i = 0; i < from.size(); i++) {
            BdHotWord bdHotWord = from.get(i);
            if (!bdHotWord.isUsed()) {
                boolean hasUsed = lsHasUsed.contains(bdHotWord.getHotWord());
                DebugLogUtil.d(TAG, tag + "filterUnusedHotWord [" + bdHotWord.getHotWord() + "] used:" + hasUsed);
                if (!hasUsed) {
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    bdHotWord.setUsed(true);
                    result.add(bdHotWord);
                    if (result.size() >= num) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Collects only words whose isUsed flag is true. Every word returned by filterUnusedHotWord
     * has that flag set, so passing its result back records all of them unless the caller cleared
     * some with setUsed(false).
     */
    public void handleHotWordsUseResult(@NonNull List<BdHotWord> bdHotWords) {
        if (!CommonUtils.isEmpty(bdHotWords)) {
            List<String> hasUsedHotWords = new ArrayList<>();
            for (int i = 0; i < bdHotWords.size(); i++) {
                BdHotWord bdHotWord = bdHotWords.get(i);
                if (bdHotWord.isUsed()) {
                    hasUsedHotWords.add(bdHotWord.getHotWord());
                }
            }
            addHasUsedHotWord(hasUsedHotWords);
        }
    }

    /**
     * 加载更多热词
     *
     * @param pageSize 每页加载的热词个数
     * @param cb       返回内存中的所有热词
     */
    public void lodeMore(int pageSize, @Nullable final FnRunnable<List<BdHotWord>> cb) {
        // Wall-clock time is stored as createTime because it is persisted and compared across
        // runs. elapsedRealtime drives the in-memory reload interval. Every word of this page gets
        // the time taken when the request starts.
        final long currentTimeMillis = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Example: last load at 1,000,000 ms and now 2,900,000 ms gives a difference of 1,900,000,
        // which is over 1,800,000, so timeout is true. Because mLastReqHotWordTime starts at 0,
        // the first call times out once the device has been up for more than 30 minutes.
        boolean timeout = Math.abs(elapsedRealtime - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL;
        // Example: timeout with mPageIndex 5 resets it to 0, and the increment below requests page
        // 1. Without reload, page 3 is followed by page 4. The index advances even when the load
        // then fails.
        boolean reload = timeout && (mHotWords.size() > 50 || mPageIndex >= 5);
        if (reload) {
            mPageIndex = 0;
        }
        mPageIndex++;
        DebugLogUtil.d(TAG,"lodeMore timeout:"+timeout+", mPageIndex:"+mPageIndex);
        loadHotWord(PrireRaStream.getAppCtx(), pageSize, mPageIndex, new FnRunnable<List<IBasicCPUData>>() {
            @Override
            protected void call(@NonNull List<IBasicCPUData> list) {
                boolean isEmpty = CommonUtils.isEmpty(list);
                DebugLogUtil.d(TAG, "lodeMore isEmpty：" + isEmpty);
                // An onAdError result arrives as null and counts as empty, so a failed load leaves
                // memory, history and the reload timer unchanged.
                if (!isEmpty) {
                    // 加载到页码后，更新加载时间
                    mLastReqHotWordTime = SystemClock.elapsedRealtime();

                    //解析数据解析
                    List<BdHotWord> bdHotWords = new ArrayList<>();
                    CpuNativeCardItem item;
                    for (int i = 0; i < list.size(); i++) {
                        item = new CpuNativeCardItem(list.get(i));
                        String hotWord = item.getHotWord();
                        // Cards without hot-word text are skipped and do not reach either list.
                        if (!TextUtils.isEmpty(hotWord)) {
                            BdHotWord bdHotWord = new BdHotWord(item);
                            bdHotWord.setHotWord(item.getHotWord());
                            bdHotWord.setScore(item.getScore());
                            bdHotWord.setThumbUrl(item.getImage());
                            bdHotWord.setCreateTime(currentTimeMillis);
                            bdHotWords.add(bdHotWord);
                            DebugLogUtil.d(TAG, "lodeMore " + bdHotWord);
                            mHotWords.add(bdHotWord);
                        }
                    }
                    addHotWordsHistoryList(bdHotWords);
                    // Dedup merges later copies into the first object, which keeps that object's
                    // isUsed flag, so a word already handed out stays marked used after a reload.
                    removeDuplicateHotWord(mHotWords);
                }
                DebugLogUtil.d(TAG, "lodeMore 总数：" + mHotWords);
                if (null != cb) {
                    // cb receives the live mHotWords list, not a copy.
                    cb.setArg(mHotWords).run();
                }
            }
        });
    }


    /**
     * 加载一页热词，失败时回调 null
     */
    private void loadHotWord(Context context, int pageSize, int pageIndex, @NonNull final FnRunnable<List<IBasicCPUData>> result) {
        // A new NativeCPUManager is created for each page. The listener forwards either the loaded
        // list or null to result.
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        NativeCPUManager mgr = new NativeCPUManager(context, appSid, new CPUAdListenerImpl() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                result.setArg(list).run();
            }

            @Override
            public void onAdError(String message, int error) {
                result.setArg(null).run();
            }

        });
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        // 可选，设置流场景
        builder.setListScene(19);
        // 可选，子渠道id设置
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }
        mgr.setRequestParameter(builder.build());
        mgr.setRequestTimeoutMillis(10000); // 可选，设置网络请求超时时间

        // Clamps the page size to 10..20: 5 becomes 10, 20 stays 20, 30 becomes 20.
        mgr.setPageSize(Math.min(20, Math.max(10, pageSize)));
        // Requests the given page of the hot channel.
        mgr.loadAd(pageIndex, CpuChannel.CHANNEL_HOT.getValue(), false);
    }

    /**
     * 添加历史记录
     *
     * @param newData ： 本次请求的热词
     */
    private void addHotWordsHistoryList(@NonNull List<BdHotWord> newData) {
        // Appends the new words to the history. It then drops words created more than one day from
        // now, merges duplicates by word text into the first-seen object with the newest field
        // values, sorts by score and persists the result under "hot_words_cache". An empty input
        // leaves the history and preferences untouched.
        if (!CommonUtils.isEmpty(newData)) {
            List<BdHotWord> historyList = getHotWordsHistoryList();
            // 1.添加到原队列
            historyList.addAll(newData);
            // 2.去掉重复，并丢弃超过一天的热词
            long curTime = System.currentTimeMillis();
            HashMap<String, BdHotWord> tempMap = new HashMap<>();
            for (int i = 0; i < historyList.size(); i++) {
                BdHotWord bdHotWord = historyList.get(i);
                DebugLogUtil.d(TAG, "addHotWordsHistoryList " + i + ", " + bdHotWord.getHotWord());

                // Example: a word created 25 hours ago differs by 90,000,000 ms, which exceeds
                // 86,400,000, so it is dropped. Math.abs also keeps create times up to a day in
                // the future.
                if (Math.abs(bdHotWord.getCreateTime() - curTime) <= 86400000L) {
                    BdHotWord lastItem = tempMap.get(bdHotWord.getHotWord());
                    if (lastItem != null) {
                        // 把后加入的值覆盖上一个，保持无重复且为最新值
                        lastItem.setData(bdHotWord.getData());
                        lastItem.setCreateTime(bdHotWord.getCreateTime());
                        lastItem.setHotWord(bdHotWord.getHotWord());
                        lastItem.setScore(bdHotWord.getScore());
                        lastItem.setThumbUrl(bdHotWord.getThumbUrl());
                    } else {
                        tempMap.put(bdHotWord.getHotWord(), bdHotWord);
                    }
                }
            }
            // The list is rebuilt from the map, whose iteration order is arbitrary; the sort below
            // sets the final order.
            historyList.clear();
            for (Map.Entry<String, BdHotWord> entry : tempMap.entrySet()) {
                historyList.add(entry.getValue());
            }
            tempMap.clear();
            // 3.按得分排序
            Collections.sort(historyList, new Comparator<BdHotWord>() {
                @Override
                public int compare(BdHotWord o1, BdHotWord o2) {
                    // Arguments are reversed, so the highest score comes first.
                    return Double.compare(o2.getScore(), o1.getScore());
                }
            });
            // 4.保存在本地
            String json = GsonUtils.toJson(historyList);
            InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences("hot_words_cache", json);
        }

    }

    /**
     * 去重并按分数降序排列
     */
    private List<BdHotWord> removeDuplicateHotWord(@NonNull List<BdHotWord> list) {
        // 去掉重复
        if (!CommonUtils.isEmpty(list)) {
            // Works in place on the given list and returns the same instance. The merge keeps the
            // first object for each word and copies the later object's card, time, thumbnail and
            // score into it.
            HashMap<String, BdHotWord> tempMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                BdHotWord bdHotWord = list.get(i);
                BdHotWord lastItem = tempMap.get(bdHotWord.getHotWord());
                if (lastItem != null) {
                    // 把后加入的值覆盖上一个，保持无重复且为最新值
                    lastItem.setData(bdHotWord.getData());
                    lastItem.setCreateTime(bdHotWord.getCreateTime());
                    lastItem.setHotWord(bdHotWord.getHotWord());
                    lastItem.setScore(bdHotWord.getScore());
                    lastItem.setThumbUrl(bdHotWord.getThumbUrl());
                } else {
                    tempMap.put(bdHotWord.getHotWord(), bdHotWord);
                }
            }
            list.clear();
            for (Map.Entry<String, BdHotWord> entry : tempMap.entrySet()) {
                list.add(entry.getValue());
            }
            tempMap.clear();
            // 按得分排序
            Collections.sort(list, new Comparator<BdHotWord>() {
                @Override
                public int compare(BdHotWord o1, BdHotWord o2) {
                    // Descending by score, the same order as the history list.
                    return Double.compare(o2.getScore(), o1.getScore());
                }
            });
        }
        return list;
    }

    /**
     * Pairs a hot-word string with a clicked flag, in a Gson-serializable form.
     */
    private static class HotWordRecord {
        @SerializedName("hotWord")
        @Expose
        String hotWord;
        @SerializedName("clicked")
        @Expose
        boolean clicked;

        @Override
        public String toString() {
            return "HotWordRecord{" +
                    "hotWord='" + hotWord + '\'' +
                    ", clicked=" + clicked +
                    '}';
        }
    }
}
