/*
 * Wraps the optional JJAdManager advertising SDK behind a lazily created singleton, so callers can
 * request feed and interstitial ads and resume or destroy ad places without touching the SDK
 * directly. Every SDK call is first gated on ADSDKEnable, which probes once by reflection for the
 * SDK class and caches the answer. Load requests hand the caller's callback to a private adapter
 * that implements the SDK listener and forwards each event, skipping it when the callback is null.
 * A debug loader bypasses the SDK and returns a locally built placeholder view after a delay.
 */
package hh.hh.hh.lflw.hh.a.infostream;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.thread.UiThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Keep
public class AdSdKWrapper {

    private static final String TAG = "AdSdKWrapper";
    /**
     * Tri-state cache: null until ADSDKEnable first runs, then true or false for the rest of the
     * process.
     */
    private Boolean mADSDKEnable;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AdSdKWrapper sInstance = null;


    public static AdSdKWrapper getInstance() {
        if (sInstance == null) {
            synchronized (AdSdKWrapper.class) {
                // Second null test inside the lock stops two threads that both saw null outside it
                // from each creating an instance; the outer test keeps later calls lock-free.
                if (sInstance == null) {
                    sInstance = new AdSdKWrapper();
                }
            }
        }
        return sInstance;
    }


    /**
     * Private so getInstance is the only way to obtain the wrapper.
     */
    private AdSdKWrapper() {

    }

    /**
     * 判断当前是否有广告SDK库
     */
    public boolean ADSDKEnable() {
        // Only the first call does the reflection probe. A ClassNotFoundException is printed and
        // leaves jjAdManager null, so the cached result becomes false and later calls return it
        // without probing again.
        if (mADSDKEnable == null) {
            Class jjAdManager = null;
            try {
                jjAdManager = Class.forName("com.smart.system.advertisement.JJAdManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            mADSDKEnable = jjAdManager != null;
            DebugLogUtil.d(TAG, "mADSDKEnable " + mADSDKEnable);
        }
        return mADSDKEnable;
    }

    public void init(Context context, boolean showWhenLocked) {
        // showWhenLocked is passed straight to the SDK; nothing here records whether init has run,
        // and the load methods do not check for it.
        if (ADSDKEnable()) {
            JJAdManager.getInstance().init(context, showWhenLocked);
        }
    }



    /**
     * 获取单个信息流广告
     */
    public void loadListAd(Context context, String positionId, @Nullable String placeId, boolean isDarkMode, ListAdCallback listAdCallback, AdPosition adPosition) {
        // Single-ad form that delegates with reqAdCount fixed at 1.
        loadListAd(context, positionId, placeId, 1, isDarkMode,listAdCallback, adPosition);
    }

    /**
     * 获取信息流广告
     * @param context 可以是 activity 也可以是  Applicaiton Context
     * @param positionId 类似channelId
     * @param reqAdCount 单次请求广告数量
     * @param isDarkMode 是否黑暗模式
     */
    public void loadListAd(Context context, String positionId, @Nullable String placeId, int reqAdCount,
                           boolean isDarkMode, ListAdCallback listAdCallback, AdPosition adPosition ) {
        DebugLogUtil.d(TAG, String.format(Locale.US, "loadListAd positionId:%s, ADPlaceId:%s, reqAdCount:%d",
                positionId, placeId, reqAdCount));
        // Both conditions must hold. Otherwise the method returns quietly and listAdCallback is
        // never called, so a caller waiting on it for a null or empty placeId, or a missing SDK,
        // gets no answer.
        if (ADSDKEnable() && !TextUtils.isEmpty(placeId)) {
            // The caller's callback is wrapped in ListAdCallbackImpl, which forwards the SDK
            // events and tolerates a null callback.
            JJAdManager.getInstance().getFeedAdView(context, positionId, placeId, reqAdCount, isDarkMode, new ListAdCallbackImpl(listAdCallback), adPosition);
        }
    }

    /**
     * Debug path: positionId, placeId and reqAdCount only reach the log line, isDarkMode and
     * adPosition are unused, and the SDK is never called.
     */
    public void loadListAd_debug(Context context, String positionId, @Nullable String placeId, int reqAdCount,
                           boolean isDarkMode, ListAdCallback listAdCallback, AdPosition adPosition ) {
        DebugLogUtil.d(TAG, String.format(Locale.US, "loadListAd positionId:%s, ADPlaceId:%s, reqAdCount:%d",
                positionId, placeId, reqAdCount));
        // Posts to the main-thread handler with a 2000 ms delay, so loadAdSuccess arrives on the
        // UI thread two seconds later with a one-element list holding the createBottomAd
        // placeholder. listAdCallback is called without a null check here, so it must be non-null.
        UiThreadUtil.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<AdBaseView> adBaseViews = new ArrayList<>();
                AdBaseView adView = createBottomAd(context);
                adBaseViews.add(adView);
                listAdCallback.loadAdSuccess(adBaseViews);
            }
        }, 2000);
    }

    /**
     * Builds a placeholder ad view: a black AdBaseView filled by a match-parent TextView with
     * centered white text and 100 px of padding above and below.
     */
    public static AdBaseView createBottomAd(Context context) {
        AdBaseView rootView = new AdBaseView(context);
        rootView.setBackgroundColor(Color.BLACK);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这是一个广告");
        textView.setPadding(0, 100, 0, 100);
        textView.setTextColor(Color.WHITE);
        rootView.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    public void loadInterstitialAd(Context context, String positionId, @Nullable String placeId, InterstitialAdCallback interstitialAdCallback) {
        DebugLogUtil.d(TAG, String.format("loadInterstitialAd positionId:%s, ADPlaceId:%s", positionId, placeId));
        // Same gate as loadListAd: an empty placeId or a missing SDK means the interstitial
        // callback never fires.
        if (ADSDKEnable() && !TextUtils.isEmpty(placeId)) {
            JJAdManager.getInstance().getInterstitialAd(context, positionId, placeId,
                    new InterstitialAdCallbackImpl(interstitialAdCallback));

        }
    }

    /**
     * Gated on ADSDKEnable, so calling this without the SDK class present does nothing.
     */
    public void resume(String placeId) {
        DebugLogUtil.d(TAG, String.format("resume  ADPlaceId:%s", placeId));
        // The single id goes into a one-element list because the SDK's onResume takes a list. The
        // list is built and logged even when the check below skips the SDK.
        List<String> arrayList = new ArrayList<String>();
        arrayList.add(placeId);
        if (ADSDKEnable()) {
            JJAdManager.getInstance().onResume(arrayList);
        }
    }

    public void destroy(String placeId) {
        DebugLogUtil.d(TAG, String.format("destroy  ADPlaceId:%s", placeId));
        // Wraps the single id in a one-element list for the SDK's list-based onDestroy, as resume
        // does.
        List<String> arrayList = new ArrayList<String>();
        arrayList.add(placeId);
        if (ADSDKEnable()) {
            JJAdManager.getInstance().onDestroy(arrayList);
        }
    }

    /**
     * Hands the caller's list to the SDK as is, with no logging and no check for empty or null.
     */
    public void destroy(List<String> placeIds) {
        if (ADSDKEnable()) {
            JJAdManager.getInstance().onDestroy(placeIds);
        }
    }

    /**
     * A class with empty bodies rather than an interface, so callers override only the events they
     * need.
     */
    public static class ListAdCallback {
        public void loadAdSuccess(List<AdBaseView> adBaseViews) {}
        public void removeView(AdBaseView view) {}
        /**
         * When the SDK reports this overload, ListAdCallbackImpl first calls the single-argument
         * loadAdSuccess, so a caller overriding both sees the same views twice for one load.
         */
        public void loadAdSuccess(List<AdBaseData> adDataList, List<AdBaseView> adBaseViews) {}
    }

    /**
     * Mirrors the six SDK AdEventListener events so callers need not depend on the SDK interface;
     * InterstitialAdCallbackImpl forwards each one unchanged.
     */
    public interface InterstitialAdCallback {
        void onAdLoaded(AdBaseView adBaseView);

        void onError();

        void onADExposure();

        void onADDismissed();

        void onAdClick();

        void onAdClose();
    }

    private static class InterstitialAdCallbackImpl implements JJAdManager.AdEventListener {

        /**
         * May be null; every forwarding method checks it, so a load started with a null callback
         * just drops the SDK's events.
         */
        private InterstitialAdCallback mInterstitialAdCallback;

        public InterstitialAdCallbackImpl(InterstitialAdCallback interstitialAdCallback) {
            mInterstitialAdCallback = interstitialAdCallback;
        }

        @Override
        public void onAdLoaded(AdBaseView adBaseView) {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onAdLoaded(adBaseView);
            }
        }

        @Override
        public void onError() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onError();
            }
        }

        @Override
        public void onADExposure() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onADExposure();
            }
        }

        @Override
        public void onADDismissed() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onADDismissed();
            }
        }

        @Override
        public void onAdClick() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onAdClose();
            }
        }
    }

    private static class ListAdCallbackImpl implements JJAdManager.ADNativeUnifiedListener {

        /**
         * May be null, as in InterstitialAdCallbackImpl; each forward checks before calling.
         */
        private ListAdCallback mListAdCallback;

        public ListAdCallbackImpl(ListAdCallback listAdCallback) {
            mListAdCallback = listAdCallback;
        }

        @Override
        public void loadAdSuccess(List<AdBaseView> adBaseViews) {
            if (mListAdCallback != null) {
                mListAdCallback.loadAdSuccess(adBaseViews);
            }
        }

        @Override
        public void removeView(AdBaseView view) {
            if (mListAdCallback != null) {
                mListAdCallback.removeView(view);
            }
        }

        @Override
        public void loadAdSuccess(List<AdBaseData> adDataList, List<AdBaseView> adBaseViews) {
            // Calls this adapter's own single-argument overload first, so the wrapped callback
            // gets loadAdSuccess(views) and then loadAdSuccess(data, views) for the same result.
            loadAdSuccess(adBaseViews);
            if (mListAdCallback != null) {
                mListAdCallback.loadAdSuccess(adDataList, adBaseViews);
            }

        }


    }

    /**
     * No-op adapter over the SDK listener. It is public and non-final, so callers can subclass it
     * and override only the events they handle.
     */
    public static class BannerAdCallback implements JJAdManager.AdEventListener {
        public void onAdLoaded(AdBaseView adBaseView) {

        }

        public void onError() {

        }

        public void onADExposure() {

        }

        public void onADDismissed() {

        }

        @Override
        public void onAdClick() {

        }

        public void onAdClose() {

        }
    }


}
