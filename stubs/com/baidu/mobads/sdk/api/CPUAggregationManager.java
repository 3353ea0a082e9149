// Stand-in for Baidu's content SDK hot-topic loader: a load answers on the main thread with a page of topics built from the page index, no network; a click on a registered view reports "CLICK" (written from the project's callers).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CPUAggregationManager {
    private static final String TAG = "CPUAggregationManager";
    private static final int PAGE_SIZE = 5;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CPUAggregationListener mListener;

    public CPUAggregationManager(Context context, String appSid, CPUAggregationListener listener) {
        mListener = listener;
    }

    public void setRequestParameter(CPUAggregationRequest request) {
        // The request only steers the real service.
    }

    public void setRequestTimeoutMillis(int timeoutMillis) {
        // Nothing goes over the network, so there is nothing to time out.
    }

    /**
     * The real loader asks the network service for a page; this stub answers every page index with
     * five generated topics.
     */
    public void loadAd(int pageIndex) {
        final List<IBasicCPUAggregation> page = new ArrayList<>();
        for (int i = 1; i <= PAGE_SIZE; i++) {
            page.add(new Topic(pageIndex, i));
        }
        Log.d(TAG, "loadAd page " + pageIndex + ": " + page.size() + " topics");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onHotContentLoaded(page);
                }
            }
        });
    }

    public interface CPUAggregationListener {
        void onHotContentLoaded(List<IBasicCPUAggregation> list);

        /**
         * This stub never calls onHotContentError, so no load fails.
         */
        void onHotContentError(String msg, int errorCode);

        void onExitLp();
    }

    /**
     * One topic of a page, e.g. id "topic-2-3" titled "hot topic page 2 item 3".
     */
    private static class Topic implements IBasicCPUAggregation {
        private final String mContentId;
        private final String mTitle;

        Topic(int page, int index) {
            mContentId = "topic-" + page + "-" + index;
            mTitle = "hot topic page " + page + " item " + index;
        }

        @Override
        public String getContentId() {
            return mContentId;
        }

        @Override
        public String getTitle() {
            return mTitle;
        }

        @Override
        public String getLongTitle() {
            return mTitle;
        }

        @Override
        public String getShortTitle() {
            return mTitle;
        }

        /**
         * This stub gives every topic no images.
         */
        @Override
        public List<String> getImagesList() {
            return new ArrayList<>();
        }

        @Override
        public void registerViewForInteraction(View view, List<View> clickViews, final ICpuHotNativeStatus status) {
            if (clickViews == null || status == null) {
                return;
            }
            for (View clickView : clickViews) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "click " + mContentId);
                        status.onNotifyPerformance("CLICK");
                    }
                });
            }
        }
    }
}
