/*
 * Wraps an optional advertising SDK. The first availability check looks up the JJAdManager class
 * by reflection and caches the answer. When the SDK is present, init, feed and interstitial loads,
 * resume and destroy are forwarded to JJAdManager.getInstance(). Callers pass a ListAdCallback or
 * an InterstitialAdCallback, and private adapters turn these into the SDK's listener interfaces,
 * skipping a null callback. Loads are dropped without any callback when the SDK is missing or the
 * ad place id is empty.
 */
package hh.hh.hh.lflw.hh.infostream;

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

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.infostream.common.thread.UiThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 安卓广告SDK 封装类
 */
@Keep
public class AdSdKWrapper {
    private static final String TAG = "AdSdKWrapper";
    /**
     * Marked volatile so that the double-checked locking in getInstance gives other threads a
     * fully constructed instance rather than a partly built one.
     */
    private static volatile AdSdKWrapper sInstance = null;

    /**
     * The first null check avoids taking the lock once the instance exists. The second check, made
     * inside the lock, stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static AdSdKWrapper getInstance() {
        if (sInstance == null) {
            synchronized (AdSdKWrapper.class) {
                if (sInstance == null) {
                    sInstance = new AdSdKWrapper();
                }
            }
        }
        return sInstance;
    }

    private AdSdKWrapper() {

    }

    /**
     * 判断广告sdk是否可用
     */
    private Boolean mADSDKEnable;

    /**
     * Caches a tri-state Boolean in mADSDKEnable, where null means not yet checked. The
     * Class.forName lookup therefore runs only until the first answer is stored, and later calls
     * return the cached value.
     */
    public boolean ADSDKEnable() {
        if (mADSDKEnable == null) {
            Class<?> clazz = null;
            try {
                // A ClassNotFoundException leaves clazz null, so the result becomes false. Every
                // JJAdManager call in this class sits behind this check, so none of them runs when
                // the class is absent.
                clazz = Class.forName("com.smart.system.advertisement.JJAdManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            mADSDKEnable = clazz != null;
            DebugLogUtil.d(TAG, "mADSDKEnable " + mADSDKEnable);
        }
        return mADSDKEnable.booleanValue();
    }

    public void init(Context context, boolean showWhenLocked) {
        if (ADSDKEnable()) {
            JJAdManager.getInstance().init(context, showWhenLocked);
        }
    }

    /**
     * Convenience overload that asks the SDK for exactly one ad (reqAdCount 1).
     */
    public void loadListAd(Context context, String positionId, @Nullable String ADPlaceId, boolean isDarkMode, ListAdCallback callback, AdPosition adPosition) {
        loadListAd(context, positionId, ADPlaceId, 1, isDarkMode, callback, adPosition);
    }

    public void loadListAd(Context context, String positionId, @Nullable String ADPlaceId, int reqAdCount, boolean isDarkMode, ListAdCallback callback, AdPosition adPosition) {
        DebugLogUtil.d(TAG, String.format(Locale.US, "loadListAd positionId:%s, ADPlaceId:%s, reqAdCount:%d", positionId, ADPlaceId, reqAdCount));
        // If the SDK is absent or ADPlaceId is null or empty, nothing is requested and the
        // callback is never invoked, so the caller gets neither success nor error.
        if (ADSDKEnable() && !TextUtils.isEmpty(ADPlaceId)) {
            // The caller's callback is wrapped in ListAdCallbackImpl, so a null callback is
            // tolerated when the SDK reports back.
            JJAdManager.getInstance().getFeedAdView(context, positionId, ADPlaceId, reqAdCount, isDarkMode, new ListAdCallbackImpl(callback), adPosition);
        }
    }

    // 调试用，延迟2秒返回一个模拟的广告加载成功
    public void loadListAd_debug(Context context, String positionId, @Nullable String ADPlaceId, int reqAdCount, boolean isDarkMode, ListAdCallback callback, AdPosition adPosition) {
        // Unlike loadListAd, this does not check SDK availability or ADPlaceId, and positionId and
        // reqAdCount are only logged. It always delivers one locally built view through the
        // single-list loadAdSuccess.
        DebugLogUtil.d(TAG, String.format(Locale.US, "loadListAd positionId:%s, ADPlaceId:%s, reqAdCount:%d", positionId, ADPlaceId, reqAdCount));
        final ListAdCallback listAdCallback1 = callback;
        // Posts to the main handler, so the view is created and the callback runs on the UI
        // thread, 2000 ms after this call.
        UiThreadUtil.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                AdBaseView adBaseView = createBottomAd(context);
                List<AdBaseView> list = new ArrayList<>();
                list.add(adBaseView);
                listAdCallback1.loadAdSuccess(list);

            }
        }, 2000);

    }

    /**
     * Builds a view that fills its parent: a black AdBaseView holding a centred white TextView
     * with 100 px of padding at top and bottom (setPadding takes pixels).
     */
    public static AdBaseView createBottomAd(Context context) {
        AdBaseView adBaseView = new AdBaseView(context);
        adBaseView.setBackgroundColor(Color.BLACK);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText("这是一个广告");
        int padding =100;
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(Color.WHITE);
        adBaseView.addView(textView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adBaseView;
    }

    /**
     * Follows the same skip rule as loadListAd: with no SDK or an empty ADPlaceId, nothing is
     * requested and the callback never fires.
     */
    public void loadInterstitialAd(Context context, String positionId, @Nullable String ADPlaceId, final InterstitialAdCallback callback) {
        DebugLogUtil.d(TAG, String.format("loadInterstitialAd positionId:%s, ADPlaceId:%s", positionId, ADPlaceId));
        if (ADSDKEnable() && !TextUtils.isEmpty(ADPlaceId)) {
            JJAdManager.getInstance().getInterstitialAd(context, positionId, ADPlaceId, new InterstitialAdCallbackImpl(callback));
        }
    }

    /**
     * 广告生命周期 resume
     * @param ADPlaceId 广告位id
     */
    public void resume (String ADPlaceId) {
        // Wraps the single id in a list because the SDK lifecycle calls take a list. A null id is
        // still added as a list element.
        DebugLogUtil.d(TAG, String.format("resume  ADPlaceId:%s", ADPlaceId));
        List<String> ids = new ArrayList<>();
        ids.add(ADPlaceId);
        if (ADSDKEnable()) {
            JJAdManager.getInstance().onResume(ids);
        }

    }

    /**
     * 广告生命周期 destroy
     * @param ADPlaceId 广告位id
     */
    public void destroy (String ADPlaceId) {
        // Same single-id wrapping as resume, here passed to the SDK's onDestroy.
        DebugLogUtil.d(TAG, String.format("destroy  ADPlaceId:%s", ADPlaceId));
        List<String> ids = new ArrayList<>();
        ids.add(ADPlaceId);
        if (ADSDKEnable()) {
            JJAdManager.getInstance().onDestroy(ids);
        }
    }

    /**
     * 广告生命周期 destroy
     *
     * @param ADPlaceIds 广告位id
     */
    public void destroy(List<String> ADPlaceIds) {
        // Passes the caller's list to the SDK as given, with no wrapping.
        if (ADSDKEnable()) {
            JJAdManager.getInstance().onDestroy(ADPlaceIds);
        }
    }

    /**
     * Declares the same six event methods as the SDK's AdEventListener, so
     * InterstitialAdCallbackImpl can forward each event one to one.
     */
    public interface InterstitialAdCallback {
        void onAdLoaded(AdBaseView adBaseView);

        void onAdClick();

        void onAdClose();

        void onADExposure();

        void onError();

        void onADDismissed();
    }

    /**
     * A class with empty default methods rather than an interface, so callers override only the
     * events they need.
     */
    public static class ListAdCallback {
        public void loadAdSuccess(List<AdBaseView> adBaseViews) {
        }

        public void removeView(AdBaseView adBaseView) {
        }

        public void loadAdSuccess(List<AdBaseData> adBaseDatas, List<AdBaseView> adBaseViews) {
        }
    }

    /**
     * Adapts ListAdCallback to the SDK's ADNativeUnifiedListener. Each event is forwarded only
     * when the wrapped callback is non-null.
     */
    private static class ListAdCallbackImpl implements JJAdManager.ADNativeUnifiedListener {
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
        public void removeView(AdBaseView adBaseView) {
            if (mListAdCallback != null) {
                mListAdCallback.removeView(adBaseView);
            }
        }

        /**
         * First calls this adapter's one-argument loadAdSuccess, then the two-argument one. A
         * caller that overrides both therefore receives the same views twice for one SDK event.
         */
        @Override
        public void loadAdSuccess(List<AdBaseData> adBaseDatas, List<AdBaseView> adBaseViews) {
            loadAdSuccess(adBaseViews);
            if (mListAdCallback != null) {
                mListAdCallback.loadAdSuccess(adBaseDatas, adBaseViews);
            }
        }
    }

    /**
     * Adapts InterstitialAdCallback to the SDK's AdEventListener, forwarding each event only when
     * the wrapped callback is non-null.
     */
    private static class InterstitialAdCallbackImpl implements JJAdManager.AdEventListener {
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

        @Override
        public void onADExposure() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onADExposure();
            }
        }

        @Override
        public void onError() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onError();
            }
        }

        @Override
        public void onADDismissed() {
            if (mInterstitialAdCallback != null) {
                mInterstitialAdCallback.onADDismissed();
            }
        }
    }

    /**
     * Every method is empty, so a subclass can be passed straight to the SDK and handle only the
     * banner events it needs.
     */
    public static class BannerAdCallback implements JJAdManager.AdEventListener {
        @Override
        public void onAdLoaded(AdBaseView adBaseView) {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onError() {

        }

        @Override
        public void onADDismissed() {

        }
    }
}
