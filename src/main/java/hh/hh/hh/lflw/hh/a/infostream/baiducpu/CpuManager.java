/*
 * Process-wide singleton that sets up the ad content SDK and the optional novel SDK once, from the
 * channel list response. SDK support is detected by class presence and cached. initBdCpu() takes
 * the first usable app ids from the channels, stores them, initializes the SDKs and then notifies
 * registered listeners. The getters return null whenever the matching SDK classes are absent.
 */
package hh.hh.hh.lflw.hh.a.infostream.baiducpu;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.smart.system.advertisement.JJAdManager;

import hh.hh.hh.lflw.hh.a.infostream.PrireRaStream;
import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.util.CommonUtils;
import hh.hh.hh.lflw.hh.a.infostream.entity.ChannelBean;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamChannelResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 百度CPU、小说SDK
 */

public class CpuManager {
    private CpuManager() {
    }

    /**
     * The holder class is initialized on the first getInstance() call, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static CpuManager instance = new CpuManager();
    }

    public static CpuManager getInstance() {
        return SingletonHolder.instance;
    }

    private boolean mIsBbCpuInit = false;
    private String mBdCpuAppSid;
    private String mBdSubChannelId;
    private String mBdNovelAppSid;
    /**
     * Null means not yet checked. Once the class lookup has run, it holds the cached result.
     */
    private Boolean mSupportCpuSdk = null;
    private Boolean mSupportCpuNovelSdk = null;

    /**
     * 是否支持Cpu sdk
     */
    public boolean isSupportCpuSdk() {
        if (mSupportCpuSdk == null) {
            mSupportCpuSdk = CommonUtils.findClass("com.baidu.mobads.sdk.api.BDAdConfig");
        }
        return mSupportCpuSdk;
    }

    /**
     * 是否支持Cpu Novel sdk
     */
    public boolean isSupportCpuNovelSdk() {
        if (mSupportCpuNovelSdk == null) {
            mSupportCpuNovelSdk = CommonUtils.findClass("com.baidu.searchbox.novelinterface.NovelAPI");
        }
        return mSupportCpuNovelSdk;
    }

    @Nullable
    public String getBdCpuAppSid() {
        return isSupportCpuSdk() ? mBdCpuAppSid : null;
    }

    @Nullable
    public String getBdSubChannelId() {
        return isSupportCpuSdk() ? mBdSubChannelId : null;
    }

    @Nullable
    public String getBdNovelAppSid() {
        // The novel app id is returned only when both the content SDK and the novel SDK classes
        // are present.
        return isSupportCpuSdk() && isSupportCpuNovelSdk() ? mBdNovelAppSid : null;
    }

    public boolean isBbCpuInit() {
        return mIsBbCpuInit;
    }

    /**
     * Synchronized so that concurrent callers cannot both pass the mIsBbCpuInit check. Once
     * initialization succeeds, later calls return immediately. A call whose channels supply no app
     * id does not set the flag, so a later response can still initialize.
     */
    public synchronized void initBdCpu(Context context, InfoStreamChannelResponse response) {
        boolean isSupportCpuSdk = isSupportCpuSdk();
        DebugLogUtil.d("CpuManager", "initBdCpu isSupportCpuSdk:" + isSupportCpuSdk + ", mIsBbCpuInit:" + mIsBbCpuInit + ", mBdCpuAppSid:" + mBdCpuAppSid);
        if (!isSupportCpuSdk) {
            return;
        }

        if (mIsBbCpuInit) {
            return;
        }
        BdAppSid bdAppSid = getBdCpuAppSid(response);
        DebugLogUtil.d("CpuManager", "initBdCpu bdAppSid:" + bdAppSid);
        if (TextUtils.isEmpty(bdAppSid.cpuAppSid)
                && TextUtils.isEmpty(bdAppSid.novelAppSid)) {
            return;
        }
        // When no content app id was found, the novel app id is used to initialize the ad SDK
        // instead. The stored content id then equals the novel id.
        String cpuAppSid = bdAppSid.cpuAppSid != null ? bdAppSid.cpuAppSid : bdAppSid.novelAppSid;
        mBdCpuAppSid = cpuAppSid;
        mBdNovelAppSid = bdAppSid.novelAppSid;
        mBdSubChannelId = bdAppSid.subChannelId;
        JJAdManager.getInstance().initBMobIfNeed(context, cpuAppSid, null);

        // The novel SDK is attached to the application context only when its classes exist and a
        // novel channel supplied an app id.
        if (isSupportCpuNovelSdk() && bdAppSid.novelAppSid != null) {
            NovelSDKConfig.attachBaseContext((Application) context.getApplicationContext(), bdAppSid.novelAppSid, PrireRaStream.getInstance().getAppName());
        }
        // The flag is set before listeners run. Listeners added after this point are never called
        // for this initialization.
        mIsBbCpuInit = true;
        notifyInitComplete();
    }

    private ArrayList<CpuListener> mCpuListeners = new ArrayList<>();

    public void addCpuListener(CpuListener cpuListener) {
        // A listener already in the list is not added a second time, so a repeat registration is
        // not notified twice.
        com.smart.system.commonlib.CommonUtils.addIfNotExist(mCpuListeners, cpuListener);
    }

    private void notifyInitComplete() {
        for (CpuListener listener : mCpuListeners) {
            listener.onInitComplete();
        }
    }

    @NonNull
    private BdAppSid getBdCpuAppSid(InfoStreamChannelResponse response) {
        List<ChannelBean> chs = response.getDataResp();
        BdAppSid bdCpuAppSid = new BdAppSid();
        if (!CommonUtils.isEmpty(chs)) {
            for (int i = 0; i < chs.size(); i++) {
                ChannelBean item = chs.get(i);
                if (TextUtils.isEmpty(bdCpuAppSid.cpuAppSid)
                        && (item.isBdCpuNativeChannel() || item.isBdCpuVideoChannel() || item.isBdCpuH5Channel())
                        && !TextUtils.isEmpty(item.getSDKBean().getAppSid())) {
                    bdCpuAppSid.cpuAppSid = item.getSDKBean().getAppSid();
                }
                if (TextUtils.isEmpty(bdCpuAppSid.subChannelId)
                        && (item.isBdCpuNativeChannel() || item.isBdCpuVideoChannel() || item.isBdCpuH5Channel())
                        && !TextUtils.isEmpty(item.getSDKBean().getBdSubChannelId())) {
                    bdCpuAppSid.subChannelId = item.getSDKBean().getBdSubChannelId();
                }
                if (TextUtils.isEmpty(bdCpuAppSid.novelAppSid) && item.isBdCpuNovelChannel()
                        && !TextUtils.isEmpty(item.getSDKBean().getAppSid())) {
                    bdCpuAppSid.novelAppSid = item.getSDKBean().getAppSid();
                }

                // The loop stops early only once all three fields are filled. Otherwise it scans
                // to the end of the list.
                if (bdCpuAppSid.novelAppSid != null
                        && bdCpuAppSid.cpuAppSid != null
                        && bdCpuAppSid.subChannelId != null) {
                    break;
                }
            }
        }
        return bdCpuAppSid;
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
}
