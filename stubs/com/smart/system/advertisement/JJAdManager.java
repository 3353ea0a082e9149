// Stand-in for the maker's ad SDK facade: a plain ad service that answers each request on the main thread with plain labelled ad views, no network (written from the project's callers).
package com.smart.system.advertisement;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class JJAdManager {
    private static final String TAG = "JJAdManager";

    private static volatile JJAdManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static JJAdManager getInstance() {
        if (sInstance == null) {
            synchronized (JJAdManager.class) {
                if (sInstance == null) {
                    sInstance = new JJAdManager();
                }
            }
        }
        return sInstance;
    }

    private JJAdManager() {
    }

    public void init(Context context, boolean showWhenLocked) {
        Log.d(TAG, "init showWhenLocked:" + showWhenLocked);
    }

    public void init(Context context, AdSdkConfig config) {
        Log.d(TAG, "init " + config);
    }

    /**
     * Only logs the content-union app sid; the third argument is not used.
     */
    public void initBMobIfNeed(Context context, String appSid, Object unused) {
        Log.d(TAG, "initBMobIfNeed appSid:" + appSid);
    }

    /**
     * Answers on the main thread with reqAdCount plain views, each a solid box labelled with the ad place id.
     */
    public void getFeedAdView(final Context context, String positionId, final String adPlaceId, final int reqAdCount,
                              final boolean isDarkMode, final ADNativeUnifiedListener listener, final AdPosition adPosition) {
        Log.d(TAG, "getFeedAdView positionId:" + positionId + ", adPlaceId:" + adPlaceId + ", count:" + reqAdCount + ", " + adPosition);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<AdBaseView> views = new ArrayList<>();
                for (int i = 0; i < reqAdCount; i++) {
                    views.add(createAdView(context, adPlaceId, isDarkMode, adPosition, listener));
                }
                if (listener != null) {
                    listener.loadAdSuccess(views);
                }
            }
        });
    }

    /**
     * Nothing is fetched ahead: every request builds its views when it is made.
     */
    public void preLoadFeedAd(Context context, String positionId, String adPlaceId, int count,
                              ADNativeUnifiedListener listener, AdPosition adPosition) {
        Log.d(TAG, "preLoadFeedAd positionId:" + positionId + ", adPlaceId:" + adPlaceId + ", count:" + count);
    }

    /**
     * Answers on the main thread with one plain view labelled with the ad place id.
     */
    public void getInterstitialAd(final Context context, String positionId, final String adPlaceId, final AdEventListener listener) {
        Log.d(TAG, "getInterstitialAd positionId:" + positionId + ", adPlaceId:" + adPlaceId);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(createAdView(context, adPlaceId, false, null, null));
                }
            }
        });
    }

    public void onResume(List<String> adPlaceIds) {
        Log.d(TAG, "onResume " + adPlaceIds);
    }

    public void onDestroy(List<String> adPlaceIds) {
        Log.d(TAG, "onDestroy " + adPlaceIds);
    }

    /**
     * A feed ad (listener non-null) carries a dislike mark "×": a tap tells the request's listener
     * and the view's listener that the user removed the ad.
     */
    private static AdBaseView createAdView(Context context, String adPlaceId, boolean isDarkMode, AdPosition adPosition,
                                           final ADNativeUnifiedListener listener) {
        final AdBaseView adBaseView = new AdBaseView(context);
        adBaseView.setBackgroundColor(isDarkMode ? 0xFF333333 : 0xFFE0E0E0);
        float density = context.getResources().getDisplayMetrics().density;
        if (adPosition != null && adPosition.mHeight > 0) {
            adBaseView.setMinimumHeight((int) (adPosition.mHeight * density + 0.5f));
        }
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(isDarkMode ? Color.WHITE : Color.DKGRAY);
        int padding = (int) (24 * density + 0.5f);
        label.setPadding(padding, padding, padding, padding);
        label.setText("广告 " + adPlaceId);
        adBaseView.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            TextView dislike = new TextView(context);
            dislike.setText("×");
            dislike.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dislike.setTextColor(isDarkMode ? Color.WHITE : Color.DKGRAY);
            dislike.setPadding(padding / 2, padding / 4, padding / 2, padding / 4);
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.removeView(adBaseView);
                    adBaseView.notifyRemoved();
                }
            });
            adBaseView.addView(dislike, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return adBaseView;
    }

    /**
     * Result of a feed-ad load.
     */
    public interface ADNativeUnifiedListener {
        void loadAdSuccess(List<AdBaseView> adBaseViews);

        void removeView(AdBaseView adBaseView);

        void loadAdSuccess(List<AdBaseData> adBaseDatas, List<AdBaseView> adBaseViews);
    }

    /**
     * Events of an interstitial or banner ad.
     */
    public interface AdEventListener {
        void onAdLoaded(AdBaseView adBaseView);

        void onAdClick();

        void onAdClose();

        void onADExposure();

        void onError();

        void onADDismissed();
    }
}
