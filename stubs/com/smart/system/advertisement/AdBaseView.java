// Stand-in for the maker's ad SDK: an SDK-rendered ad view that the project adds to its containers (written from the project's callers).
package com.smart.system.advertisement;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdBaseView extends FrameLayout {
    private static final String TAG = "AdBaseView";

    private FeedViewOperateListener mFeedViewOperateListener;

    public AdBaseView(Context context) {
        super(context);
    }

    public void setShowedOnScreen(boolean showed) {
        Log.d(TAG, "setShowedOnScreen " + showed + " " + this);
    }

    /**
     * null clears the listener.
     */
    public void setFeedViewOperateListener(FeedViewOperateListener listener) {
        mFeedViewOperateListener = listener;
    }

    /**
     * The user's dislike: the view's listener hears that the ad is to be removed.
     */
    void notifyRemoved() {
        Log.d(TAG, "dislike " + this);
        if (mFeedViewOperateListener != null) {
            mFeedViewOperateListener.onRemoveView();
        }
    }

    /**
     * Releases the ad: its content is removed and the listener dropped.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy " + this);
        mFeedViewOperateListener = null;
        removeAllViews();
    }

    /**
     * Tells the host that the user removed (disliked) the ad.
     */
    public interface FeedViewOperateListener {
        void onRemoveView();
    }
}
