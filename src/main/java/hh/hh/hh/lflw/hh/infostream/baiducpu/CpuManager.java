/*
 * Keeps process-wide CPU SDK state in one lazily created instance. It tracks whether the SDK
 * classes are on the classpath, the app sids and sub-channel id picked from the channel list, and
 * whether initialisation has run. initBdCpu scans the channel response, stores the ids and
 * initialises the ad SDK and, where present, the novel SDK. It then tells registered listeners.
 * The getters return stored ids only while the matching SDK classes are found, so callers get null
 * both before initialisation and on builds without the SDK.
 */
package hh.hh.hh.lflw.hh.infostream.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;

import hh.hh.hh.lflw.hh.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamChannelResponse;

import java.util.ArrayList;
import java.util.List;

public class CpuManager {
    private static final String TAG = "CpuManager";

    private boolean mIsBbCpuInit = false;
    private String mBdCpuAppSid;
    private String mBdSubChannelId;
    private String mBdNovelAppSid;
    /**
     * Boxed so null means not checked yet; the class lookup runs on the first call and its result
     * is reused afterwards.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;

    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");//CPU
        }
        return mSupportCpuSdk;
    }

    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");//CPU 书籍
        }
        return mSupportCpuNovelSdk;
    }

    /**
     * Null until initBdCpu stores an id, and always null when the SDK classes are absent.
     */
    @Nullable
    public String getBdCpuAppSid() {
        if (isSupportCpuSdk()) {
            return mBdCpuAppSid;
        }
        return null;
    }

    @Nullable
    public String getBdSubChannelId() {
        if (isSupportCpuSdk()) {
            return mBdSubChannelId;
        }
        return null;
    }

    @Nullable
    public String getBdNovelAppSid() {
        // Both class checks must pass before the novel sid is returned.
        if (isSupportCpuSdk() && isSupportCpuNovelSdk()) {
            return mBdNovelAppSid;
        }
        return null;
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    /**
     * Synchronized and guarded by the init flag, so repeated or concurrent calls initialise at
     * most once; a call that finds no sid returns without setting the flag, so a later response
     * can try again.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse infoStreamChannelResponse) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d(TAG, "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupportCpuSdk) {
            return;
        }
        if (mIsBbCpuInit) {
            return;
        }

        BdAppSid bdAppSid = getBdCpuAppSid(infoStreamChannelResponse);
        DebugLogUtil.d(TAG, "initBdCpu bdAppSid:" + bdAppSid);
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }
        // Example: a response whose only sid is "n1" from a novel channel stores "n1" as both the
        // CPU sid and the novel sid.
        String cpuAppSid = bdAppSid.cpuAppSid != null ? bdAppSid.cpuAppSid : bdAppSid.novelAppSid;
        mBdCpuAppSid = cpuAppSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;

        // The ad SDK is initialised with the chosen sid; the novel SDK is attached to the
        // application context only when its classes exist and a novel sid was found.
        JJAdManager.getInstance().initBMobIfNeed(context, cpuAppSid, null);
        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, PrireRaStream.getInstance().getAppName());
        }

        // Set before listeners are notified, so a listener that calls initBdCpu again returns at
        // once.
        mIsBbCpuInit = true;
        notifyInitComplete();
    }

    /**
     * This class has no way to remove listeners, and only those added before initialisation
     * completes receive onInitComplete.
     */
    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    public void addCpuListener(CpuListener listener) {
        com.smart.system.commonlib.CommonUtils.addIfNotExist(mCpuListeners, listener);
    }

    private void notifyInitComplete() {
        // Runs on the thread that called initBdCpu, still holding its lock.
        for (CpuListener listener : mCpuListeners) {
            listener.onInitComplete();
        }
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse res) {
        List<ChannelBean> chs = res.getDataResp();
        BdAppSid bdAppSid = new BdAppSid();
        if (!CommonUtils.isEmpty(chs)) {
            for (int i = 0; i < chs.size(); i++) {
                ChannelBean ch = chs.get(i);
                if (TextUtils.isEmpty(bdAppSid.cpuAppSid) && ((ch.isBdCpuNativeChannel() || ch.isBdCpuVideoChannel() || ch.isBdCpuH5Channel()) && !TextUtils.isEmpty(ch.getSDKBean().getAppSid()))) {
                    bdAppSid.cpuAppSid = ch.getSDKBean().getAppSid();
                }
                if (TextUtils.isEmpty(bdAppSid.subChannelId) && ((ch.isBdCpuNativeChannel() || ch.isBdCpuVideoChannel() || ch.isBdCpuH5Channel()) && !TextUtils.isEmpty(ch.getSDKBean().getBdSubChannelId()))) {
                    bdAppSid.subChannelId = ch.getSDKBean().getBdSubChannelId();
                }
                if (TextUtils.isEmpty(bdAppSid.novelAppSid) && ch.isBdCpuNovelChannel() && !TextUtils.isEmpty(ch.getSDKBean().getAppSid())) {
                    bdAppSid.novelAppSid = ch.getSDKBean().getAppSid();
                }
                if (bdAppSid.novelAppSid != null && bdAppSid.cpuAppSid != null && bdAppSid.subChannelId != null) {
                    break;
                }
            }
        }
        return bdAppSid;
    }

    private static class BdAppSid {
        @Nullable
        String cpuAppSid;
        @Nullable
        String novelAppSid;
        @Nullable
        String subChannelId;

        @Override
        public String toString() {
            return "BdAppSid{" +
                    "cpuAppSid='" + cpuAppSid + '\'' +
                    ", novelAppSid='" + novelAppSid + '\'' +
                    ", subChannelId='" + subChannelId + '\'' +
                    '}';
        }
    }

    public interface CpuListener {
        void onInitComplete();
    }

    private CpuManager() {
    }

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialisation runs only once.
     */
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }
}
