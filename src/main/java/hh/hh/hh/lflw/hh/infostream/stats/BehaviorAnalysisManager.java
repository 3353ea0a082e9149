/*
 * Keeps per-channel counts of image-text and video clicks. init loads them once from preferences,
 * and every click saves the whole map as JSON. getWight blends a default image-text share with the
 * user's observed share, trusting the observed share more as clicks build up. Map access is
 * synchronized on the singleton; the preference write happens outside the lock. A click made
 * before init is saved alone and overwrites the stored counts, so init must run first.
 */
package hh.hh.hh.lflw.hh.infostream.stats;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import hh.hh.hh.lflw.hh.infostream.InfoStreamPreferences;
import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 图文/视频混排频道的用户行为分析：按频道名记录图文点击数与视频点击数（持久化在 SP
 * img_v_mixed_click_count），据此计算该频道的图文配比。
 */
public class BehaviorAnalysisManager {
    private static final String TAG = "BehaviorAnalysisManager";

    /** 点击数累计到此值时完全按用户行为计算配比（再乘以权重） */
    private static final float FULL_BEHAVIOR_CLICKS = 100f;

    /** 频道名 -> {图文点击数, 视频点击数} */
    private Map<String, int[]> mClickCounts = new HashMap<>();
    private boolean mInit;

    private BehaviorAnalysisManager() {
    }

    private static class SingletonHolder {
        private static final BehaviorAnalysisManager INSTANCE = new BehaviorAnalysisManager();
    }

    public static BehaviorAnalysisManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 读取已保存的点击数
     */
    public synchronized void init() {
        if (mInit) {
            return;
        }
        // The flag is set before parsing, so a failed parse is not retried and the counts start
        // from an empty map.
        mInit = true;
        String json = InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx())
                .getStringPreferences(InfoStreamPreferences.PREF_KEY_IMG_V_MIXED_CLICK_COUNT, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, int[]> saved = PrireRaStream.GSON.fromJson(json, new TypeToken<HashMap<String, int[]>>() {
                }.getType());
                if (saved != null) {
                    mClickCounts = saved;
                }
            } catch (Exception e) {
                DebugLogUtil.e(TAG, "init parse error: " + e.getMessage());
            }
        }
        DebugLogUtil.d(TAG, "init " + json);
    }

    /**
     * 频道的图文占比（0~1）。从默认配比 defRate（百分比，未配置时为 50）出发，按用户图文点击
     * 占比偏移：点击越多偏移越大，weight 控制偏移的快慢。调用方再将结果限制在 0.2 ~ 0.9。
     */
    public synchronized float getWight(String channelName, int defRate, float weight) {
        // Example: defRate 0 or below gives 0.5, 150 gives 1.0, and 30 gives 0.3.
        float defShare = defRate > 0 ? Math.min(defRate, 100) / 100f : 0.5f;
        int[] counts = mClickCounts.get(channelName);
        int total = counts == null ? 0 : counts[0] + counts[1];
        if (total <= 0) {
            DebugLogUtil.d(TAG, "getWight " + channelName + " no click, def:" + defShare);
            return defShare;
        }
        float userShare = counts[0] / (float) total;
        // Example: defShare 0.5, counts {30, 10} and weight 1 give total 40, userShare 0.75,
        // factor 0.4 and a result of 0.6. At 200 clicks the factor is capped at 1 and the result
        // is 0.75. A weight of 0 or below keeps defShare.
        float factor = Math.min(1f, Math.max(0f, weight) * total / FULL_BEHAVIOR_CLICKS);
        float result = defShare + (userShare - defShare) * factor;
        DebugLogUtil.d(TAG, "getWight %s imgTxt:%d video:%d def:%.2f weight:%.2f -> %.2f",
                channelName, counts[0], counts[1], defShare, weight, result);
        return result;
    }

    public void reportVideoClick(String channelName) {
        addClick(channelName, 1);
    }

    public void reportImgTxtClick(String channelName) {
        addClick(channelName, 0);
    }

    private void addClick(String channelName, int index) {
        String json;
        synchronized (this) {
            int[] counts = mClickCounts.get(channelName);
            if (counts == null) {
                counts = new int[2];
                mClickCounts.put(channelName, counts);
            }
            counts[index]++;
            // The JSON is built inside the lock, so it is a consistent snapshot even though the
            // write happens after the lock is released.
            json = PrireRaStream.GSON.toJson(mClickCounts);
        }
        InfoStreamPreferences.getInstance(PrireRaStream.getAppCtx())
                .setStringPreferences(InfoStreamPreferences.PREF_KEY_IMG_V_MIXED_CLICK_COUNT, json);
    }
}
