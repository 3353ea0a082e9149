/*
 * Keeps one process-wide pool of hot words, loaded page by page from the Baidu NativeCPUManager
 * hot channel, and hands out words that have not been shown yet. getTopicHotWord filters the
 * in-memory pool first. If nothing is left it loads a page through lodeMore, and if that still
 * yields nothing it filters a history list stored in preferences under "hot_words_cache". Words
 * the caller reports through handleHotWordsUseResult go into a capped list stored under
 * "hot_words_record", and filterUnusedHotWord checks that list. Both stored lists are read once on
 * first access and then kept in fields that later calls modify.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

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

import hh.hh.hh.lflw.hh.a.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BdHotWordManager {
     static String TAG = "BdHotWordManager";
    /**
     * 1000*60*30 = 1,800,000 ms; lodeMore compares it with the elapsedRealtime gap since the last
     * non-empty response.
     */
    private static final long HOT_WORD_RELOAD_INTERVAL = 1000 * 60 * 30;//超过30分钟重头开始获取热词
    /**
     * Starts at 0, so the first check counts as timed out once the device has been up more than 30
     * minutes.
     */
    private long mLastReqHotWordTime;//上次请求热词的事件
    /**
     * Incremented before each request, so the first request asks for page 1.
     */
    private int mPageIndex = 0;//页码
    /**
     * Grows by one page per load and is deduplicated by word and sorted by score after each
     * non-empty response.
     */
    private List<BdHotWord> mHotWords;
    /**
     * Null until first read from preferences by getHasUsedHotWords.
     */
    private List<String> mHasUsedHotWords = null;
    private List<BdHotWord> mHotWordsHistoryList;//历史数据，暂定保存最近24小时，超时会自动过滤

    /**
     * The JVM initializes Holder on the first getInstance call, so the singleton is created lazily
     * and only once.
     */
    private static class Holder {
        private static BdHotWordManager instance = new BdHotWordManager();
    }

    public static BdHotWordManager getInstance() {
        return Holder.instance;
    }

    private BdHotWordManager() {
        mHotWords = new ArrayList<>();
    }

    @NonNull
    private List<String> getHasUsedHotWords() {
        // If the stored value yields null, an empty list is used; later calls return this same
        // mutable list.
        if (mHasUsedHotWords == null) {
            mHasUsedHotWords = getSpJson("hot_words_record", new TypeToken<List<String>>() {
            }.getType());
            if (mHasUsedHotWords == null) {
                mHasUsedHotWords = new ArrayList<>();
            }
        }
        return mHasUsedHotWords;
    }

    @NonNull
    private List<BdHotWord> getHotWordsHistoryList() {
        if (mHotWordsHistoryList == null) {
            mHotWordsHistoryList = getSpJson("hot_words_cache", new TypeToken<List<BdHotWord>>() {
            }.getType());
            if (mHotWordsHistoryList == null) {
                mHotWordsHistoryList = new ArrayList<>();
            }
        }

        return mHotWordsHistoryList;
    }

    @Nullable
    private static <T> T getSpJson(String key, Type type) {
        String json = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).getStringPreferences(key, null);
        T result = (T) GsonUtils.fromJsonSafe(json, type);
        DebugLogUtil.d(TAG, "getSpJson key:" + key + ", json:" + json + ", result:" + result);
        return result;
    }

    /**
     * Trims before adding, so the stored list can exceed 100. For example, 105 entries lose the
     * oldest 5 and reach 100, and adding 3 new words then stores 103. Words already present are
     * skipped, and nothing is written unless a new word was added, so a trim alone is not
     * persisted.
     */
    private void addHasUsedHotWord(@NonNull List<String> words) {
        List<String> local = getHasUsedHotWords();
        final int limit = 100;
        int count = local.size() - limit;
        if (count > 0) {
            local.subList(0, count).clear();
        }
        boolean change = false;
        for (int i = 0; i < words.size(); i++) {
            String used = words.get(i);
            if (!local.contains(used)) {
                local.add(used);
                change = true;
            }
        }

        if (change) {
            String json = GsonUtils.toJson(local);
            InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences("hot_words_record", json);
        }
    }

    /**
     * 获取未展示过的热词，内存中不足时拉取更多，仍不足时从历史记录中取
     *
     * @param count 需要的热词个数
     * @param cb    结果回调，可能为null
     */
    public void getTopicHotWord(int count, @NonNull FnRunnable<List<BdHotWord>> cb) {
        // Falls back only when the pool has no unused word at all. With count 3 and a single
        // unused word, a one-element list is returned without loading.
        List<BdHotWord> result = filterUnusedHotWord("内存", mHotWords, count);
        if (CommonUtils.isEmpty(result)) {
            lodeMore(20, new FnRunnable<List<BdHotWord>>() {
                @Override
                protected void call(@NonNull List<BdHotWord> arg) {
                    List<BdHotWord> result = filterUnusedHotWord("内存", mHotWords, count);
                    if (CommonUtils.isEmpty(result)) {
                        result = filterUnusedHotWord("历史记录", getHotWordsHistoryList(), count);
                    }
                    // Receives null when neither the pool nor the history had an unused word.
                    cb.setArg(result).run();
                }
            });
        }
        else {
            cb.setArg(result).run();
        }
    }

    /**
     * Skips words already flagged in this session and words in the stored shown list. Each pick is
     * flagged immediately, so a later call will not return it again, even before
     * handleHotWordsUseResult. Returns null rather than an empty list when nothing qualifies. The
     * size check follows each add, so a count of 0 still returns one word.
     */
    @Nullable
    private List<BdHotWord> filterUnusedHotWord(String tag, List<BdHotWord> hotWords, int count) {
        List<BdHotWord> result = null;
        List<String> lsHasUsed = getHasUsedHotWords();
        if (DebugLogUtil.isLogcatEnable()) {
            for (int i = 0; i < lsHasUsed.size(); i++) {
                DebugLogUtil.d(TAG, tag + "已经展示过 " + (i) + " [" + lsHasUsed.get(i) + "]");
            }
        }
        for (int i = 0; i < hotWords.size(); i++) {
            BdHotWord bdHotWord = hotWords.get(i);
            if (bdHotWord.isUsed()) continue;
            boolean hasUsed = lsHasUsed.contains(bdHotWord.getHotWord());
            DebugLogUtil.d(TAG, tag + "filterUnusedHotWord [" + bdHotWord.getHotWord() + "] used:" + hasUsed);
            if (!hasUsed) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                bdHotWord.setUsed(true);
                result.add(bdHotWord);
                if (result.size() >= count) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Only words whose isUsed flag is still true are recorded; a word whose flag was reset to
     * false is left out.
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
     * Resets to page 1 only after the 30-minute gap, and only if the pool holds more than 50 words
     * or page 5 has been reached. For example, at page 5 after 31 minutes the index becomes 0 and
     * then 1. Without the timeout the page index keeps rising.
     */
    public void lodeMore(int pageSize, @Nullable FnRunnable<List<BdHotWord>> cb) {
        final long currentTime = System.currentTimeMillis();
        long abs = SystemClock.elapsedRealtime();
        boolean timeout = (Math.abs(abs - mLastReqHotWordTime) > HOT_WORD_RELOAD_INTERVAL);
        //超过 HOT_WORD_RELOAD_INTERVAL 且热词较多或页码已达5时，从第一页重新拉取
        boolean reload = timeout && (mHotWords.size() > 50 || mPageIndex >= 5);
        if (reload) {
            mPageIndex = 0;
        }
        mPageIndex++;
        DebugLogUtil.d(TAG, "lodeMore timeout:" + timeout + ", mPageIndex:" + mPageIndex);
        loadHotWord(PrireRaStream.getAppCtx(), pageSize, mPageIndex, new FnRunnable<List<IBasicCPUData>>() {
            @Override
            protected void call(@NonNull List<IBasicCPUData> arg) {
                boolean isEmpty = CommonUtils.isEmpty(arg);
                DebugLogUtil.d(TAG, "lodeMore isEmpty：" + isEmpty);
                if (!isEmpty) {
                    // Updated only on a non-empty response, so failed loads do not postpone the
                    // next reset.
                    mLastReqHotWordTime = SystemClock.elapsedRealtime();
                    List<BdHotWord> bdHotWords = new ArrayList<>();
                    for (int i = 0; i < arg.size(); i++) {
                        IBasicCPUData iBasicCPUData = arg.get(i);
                        CpuNativeCardItem data = new CpuNativeCardItem(iBasicCPUData);
                        String hotWord = data.getHotWord();
                        // Items that carry no hot word are dropped.
                        if (!TextUtils.isEmpty(hotWord)) {
                            BdHotWord bdHotWord = new BdHotWord(data);
                            bdHotWord.setHotWord(data.getHotWord());
                            bdHotWord.setScore(data.getScore());
                            bdHotWord.setThumbUrl(data.getImage());
                            // Uses wall-clock time, unlike the elapsedRealtime timeout, because
                            // the history compares it with System.currentTimeMillis across
                            // restarts.
                            bdHotWord.setCreateTime(currentTime);
                            bdHotWords.add(bdHotWord);
                            DebugLogUtil.d(TAG, "lodeMore " + bdHotWord);
                            mHotWords.add(bdHotWord);
                        }
                    }
                    // The history and the pool receive the same BdHotWord objects, so flags set on
                    // one are visible in the other until a merge replaces an entry.
                    addHotWordsHistoryList(bdHotWords);
                    removeDuplicateHotWord(mHotWords);
                }

                DebugLogUtil.d(TAG, "lodeMore 总数：" + mHotWords);
                if (cb != null) {
                    // Passes the live pool list itself, and also runs on an empty or failed load.
                    cb.setArg(mHotWords).run();
                }
            }
        });
    }

    /**
     * Empty listener so that loadHotWord overrides only onAdLoaded and onAdError.
     */
    private static class CPUAdListenerImpl implements NativeCPUManager.CPUAdListener {
        @Override
        public void onAdLoaded(List<IBasicCPUData> list) {

        }

        @Override
        public void onAdError(String s, int i) {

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

    /**
     * Builds a new NativeCPUManager for each request; an SDK error reaches the callback as a null
     * list.
     */
    private void loadHotWord(final Context context, int pageSize, int pageIndex,
                          @NonNull FnRunnable<List<IBasicCPUData>> cb) {
        String appSid = CpuManager.getInstance().getBdCpuAppSid();
        NativeCPUManager manager = new NativeCPUManager(context, appSid, new CPUAdListenerImpl() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                cb.setArg(list).run();
            }

            @Override
            public void onAdError(String s, int i) {
                cb.setArg(null).run();
            }
        });

        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(CpuNativeDataLoader.getUserId(context));
        builder.setListScene(19);
        String subChannelId = CpuManager.getInstance().getBdSubChannelId();
        if (!TextUtils.isEmpty(subChannelId)) {
            builder.setSubChannelId(subChannelId);
        }
        manager.setRequestParameter(builder.build());
        //设置原子广告请求超时
        manager.setRequestTimeoutMillis(10000);
        //请求条数，限制在10-20条
        manager.setPageSize(Math.min(20, Math.max(10, pageSize)));
        //请求广告数据
        manager.loadAd(pageIndex, CpuChannel.CHANNEL_HOT.getValue(), false);
    }

    /**
     * Does nothing when newData is empty. Otherwise it appends to the history, drops entries more
     * than 86,400,000 ms (24 hours) from now, merges entries that share a word, sorts them by
     * descending score and stores the result.
     */
    private void addHotWordsHistoryList(@NonNull List<BdHotWord> newData) {

        if (!CommonUtils.isEmpty(newData)) {
            //合并新获取到的数据
            List<BdHotWord> historyList = getHotWordsHistoryList();
            historyList.addAll(newData);

            final long MAX_TIME = 60 * 60 * 24 * 1000; // 作为热词的保留时间（历史记录）
            long curTime = System.currentTimeMillis();
            HashMap<String, BdHotWord> tempMap = new HashMap<>();
            for (int i = 0; i < historyList.size(); i++) {
                BdHotWord bdHotWord = historyList.get(i);
                DebugLogUtil.d(TAG, "addHotWordsHistoryList " + (i) + ", " + bdHotWord.getHotWord());
                boolean timeOut = (Math.abs(bdHotWord.getCreateTime() - curTime) > MAX_TIME);
                if (timeOut) continue;
                BdHotWord lastItem = tempMap.get(bdHotWord.getHotWord());
                if (lastItem != null) {//有重复的，仅保留后一个
                    // The first object keeps its identity but takes the later entry's values; its
                    // isUsed flag is not copied.
                    lastItem.setData(bdHotWord.getData());
                    lastItem.setCreateTime(bdHotWord.getCreateTime());
                    lastItem.setHotWord(bdHotWord.getHotWord());
                    lastItem.setScore(bdHotWord.getScore());
                    lastItem.setThumbUrl(bdHotWord.getThumbUrl());
                }
                else {
                    tempMap.put(bdHotWord.getHotWord(), bdHotWord);
                }

            }
            // HashMap iteration order is arbitrary; only the sort below fixes the order, and equal
            // scores have no defined order.
            historyList.clear();
            for (Map.Entry<String, BdHotWord> entry : tempMap.entrySet()) {
                BdHotWord value = entry.getValue();
                historyList.add(value);
            }

            tempMap.clear();
            Collections.sort(historyList, new Comparator<BdHotWord>() {
                @Override
                public int compare(BdHotWord o1, BdHotWord o2) {
                    return Double.compare(o2.getScore(), o1.getScore());
                }
            });

            String json = GsonUtils.toJson(historyList);
            InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx()).setStringPreferences("hot_words_cache", json);
        }
    }

    /**
     * 去除重复的热词，并按分数从高到低排序
     */
    private List<BdHotWord> removeDuplicateHotWord(@NonNull List<BdHotWord> list) {

        // Same merge as the history but with no age filter, applied in place to the passed list,
        // which lodeMore gives as the pool itself.
        if (!CommonUtils.isEmpty(list)) {

            HashMap<String, BdHotWord> tempMap = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                BdHotWord bdHotWord = list.get(i);
                BdHotWord lastItem = tempMap.get(bdHotWord.getHotWord());
                if (lastItem != null) {//有重复的，仅保留后一个
                    lastItem.setData(bdHotWord.getData());
                    lastItem.setCreateTime(bdHotWord.getCreateTime());
                    lastItem.setHotWord(bdHotWord.getHotWord());
                    lastItem.setScore(bdHotWord.getScore());
                    lastItem.setThumbUrl(bdHotWord.getThumbUrl());
                }
                else {
                    tempMap.put(bdHotWord.getHotWord(), bdHotWord);
                }
            }
            list.clear();
            for (Map.Entry<String, BdHotWord> entry : tempMap.entrySet()) {
                BdHotWord value = entry.getValue();
                list.add(value);
            }

            tempMap.clear();
            Collections.sort(list, new Comparator<BdHotWord>() {
                @Override
                public int compare(BdHotWord o1, BdHotWord o2) {
                    return Double.compare(o2.getScore(), o1.getScore());
                }
            });
        }

        return list;
    }

    /**
     * Pairs a word with a clicked flag, mapped to the JSON keys hotWord and clicked.
     */
    private static class HotWordRecord {
        @Expose
        @SerializedName("hotWord")
        String hotWord;
        @Expose
        @SerializedName("clicked")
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
