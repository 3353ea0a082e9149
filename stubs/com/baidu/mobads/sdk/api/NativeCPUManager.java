// Stand-in for Baidu's content SDK feed loader: a load answers on the main thread with a page of items built from the request (channel, page, page size), no network (written from the project's callers).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    private static final String TAG = "NativeCPUManager";
    private static final int CHANNEL_VIDEO = 1057;
    private static final int CHANNEL_HOT = 1090;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CPUAdListener mListener;
    private CPUAdRequest mRequest;
    private int mPageSize = 10;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        mListener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
        mRequest = request;
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        // Nothing goes over the network, so there is nothing to time out.
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * The hot-topic channel answers hot words, the video channel videos, every other channel news.
     * The stand-in serves no ads, so includeBaiduAd adds nothing.
     */
    public void loadAd(final int pageIndex, final int channelId, boolean includeBaiduAd) {
        String city = mRequest != null ? mRequest.mCity : null;
        String keyWords = mRequest != null ? mRequest.mKeyWords : null;
        String channelName = city != null && !city.isEmpty() ? city : "channel " + channelId;
        String type = channelId == CHANNEL_HOT ? "hotkey" : channelId == CHANNEL_VIDEO ? "video" : "news";
        final List<IBasicCPUData> page = new ArrayList<>();
        for (int i = 1; i <= mPageSize; i++) {
            page.add(new NativeCPUAdData(type, channelId, channelName, pageIndex, i, mPageSize, keyWords));
        }
        Log.d(TAG, "loadAd channel " + channelId + " page " + pageIndex + ": " + page.size() + " items, includeBaiduAd " + includeBaiduAd);
        // Every load succeeds here, so onAdError never fires, and a page size of zero or less
        // gives an empty page; the SDK reports failed loads through onAdError.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdLoaded(page);
                }
            }
        });
    }

    public interface CPUAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);

        void onDisLikeAdClick(int position, String reason);

        void onLpCustomEventCallBack(HashMap<String, Object> data, DataPostBackListener postBackListener);

        void onExitLp();
    }

    public interface DataPostBackListener {
    }
}
