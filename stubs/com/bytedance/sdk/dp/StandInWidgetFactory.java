// Part of the stand-in for ByteDance's content SDK: the widget factory DPSdk.factory() returns; widgets and cards report their page loads to the listeners given in their parameters.
package com.bytedance.sdk.dp;

import android.content.Context;

import com.bytedance.pangrowthsdk.R;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

final class StandInWidgetFactory implements IDPWidgetFactory {

    @Override
    public IDPWidget createDraw(final DPWidgetDrawParams params) {
        String name = params.mDrawContentType != 0 ? "draw feed, content type " + params.mDrawContentType : "draw video feed";
        return newWidget(name, new Reporter<>(() -> params.mListener,
                IDPDrawListener::onDPRequestStart, IDPDrawListener::onDPRequestSuccess, null));
    }

    @Override
    public IDPWidget createGrid(DPWidgetGridParams params) {
        return newGridWidget("grid video feed", params);
    }

    @Override
    public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
        return newGridWidget("double feed video", params);
    }

    private IDPWidget newGridWidget(String name, final DPWidgetGridParams params) {
        return newWidget(name, new Reporter<>(() -> params.mListener,
                IDPGridListener::onDPRequestStart, IDPGridListener::onDPRequestSuccess, null));
    }

    @Override
    public IDPWidget createNewsOneTab(final DPWidgetNewsParams params) {
        return newWidget("news " + params.mChannelCategory, new Reporter<>(() -> params.mListener,
                IDPNewsListener::onDPRequestStart, IDPNewsListener::onDPRequestSuccess, null));
    }

    @Override
    public void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        loadVideoCard("small video card", params, callback);
    }

    @Override
    public void loadVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        loadVideoCard("video card", params, callback);
    }

    @Override
    public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        loadVideoCard("video card " + params.mCardHeight + " px", params, callback);
    }

    private void loadVideoCard(String name, final DPWidgetVideoCardParams params, Callback callback) {
        loadCard(name, R.id.ttdp_video_card_title_tv, params.mCardHeight, new Reporter<>(() -> params.mListener,
                IDPVideoCardListener::onDPRequestStart, IDPVideoCardListener::onDPRequestSuccess,
                IDPVideoCardListener::onDPClientShow), callback);
    }

    @Override
    public void loadVideoSingleCard4News(final DPWidgetVideoSingleCardParams params, Callback callback) {
        loadCard("single video card", R.id.ttdp_video_single_card_news_title, 0, new Reporter<>(() -> params.mListener,
                IDPVideoSingleCardListener::onDPRequestStart, IDPVideoSingleCardListener::onDPRequestSuccess,
                IDPVideoSingleCardListener::onDPClientShow), callback);
    }

    private static IDPWidget newWidget(String name, final Reporter<?> reporter) {
        return new StandInWidget(name) {
            @Override
            void onRequestStart() {
                reporter.requestStart();
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                reporter.requestSuccess(items);
            }
        };
    }

    private void loadCard(String name, int titleViewId, int minHeight, final Reporter<?> reporter, Callback callback) {
        Context context = DPSdk.getContext();
        if (context == null) {
            answerNotStarted(callback);
            return;
        }
        StandInElement element = new StandInElement(context, name, titleViewId, minHeight) {
            @Override
            void onRequestStart() {
                reporter.requestStart();
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                reporter.requestSuccess(items);
            }

            @Override
            void onClientShow() {
                reporter.clientShow();
            }
        };
        answer(element, callback);
    }

    /**
     * The element reaches the callback first, then its first page loads.
     */
    private void answer(final StandInElement element, final Callback callback) {
        element.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(element);
                }
            }
        });
        element.loadNextPage();
    }

    /**
     * The watch history: three pages of dramas built from the page number, then an empty page.
     */
    @Override
    public void getDramaHistory(final int page, final int count, final DramaCallback callback) {
        final List<DPDrama> dramas = new java.util.ArrayList<>();
        for (int i = 0; page <= 3 && i < count; i++) {
            DPDrama drama = new DPDrama();
            drama.id = page * 1000L + i;
            drama.title = "drama page " + page + " item " + i;
            drama.coverImage = "";
            drama.total = 20 + i;
            drama.index = 1 + i % drama.total;
            drama.type = "history";
            drama.actionTime = System.currentTimeMillis() - i * 60000L;
            dramas.add(drama);
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(dramas, null);
            }
        });
    }

    private void answerNotStarted(final Callback callback) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(-1, "DPSdk not initialised");
                }
            }
        });
    }

    /**
     * One listener method, e.g. IDPDrawListener::onDPRequestStart.
     */
    private interface ListenerMethod<L, A> {
        void call(L listener, A arg);
    }

    /**
     * Reports a widget's or card's events to the listener its parameters hold at that moment
     * (nothing when they hold none); the events' map argument is always null.
     */
    private static final class Reporter<L> {
        private final Supplier<L> mListener;
        private final ListenerMethod<L, Map<String, Object>> mRequestStart;
        private final ListenerMethod<L, List<Map<String, Object>>> mRequestSuccess;
        private final ListenerMethod<L, Map<String, Object>> mClientShow;

        /**
         * clientShow may be null for widgets, which never report a show.
         */
        Reporter(Supplier<L> listener, ListenerMethod<L, Map<String, Object>> requestStart,
                 ListenerMethod<L, List<Map<String, Object>>> requestSuccess, ListenerMethod<L, Map<String, Object>> clientShow) {
            mListener = listener;
            mRequestStart = requestStart;
            mRequestSuccess = requestSuccess;
            mClientShow = clientShow;
        }

        void requestStart() {
            report(mRequestStart, null);
        }

        void requestSuccess(List<Map<String, Object>> items) {
            report(mRequestSuccess, items);
        }

        void clientShow() {
            report(mClientShow, null);
        }

        private <A> void report(ListenerMethod<L, A> method, A arg) {
            L listener = mListener.get();
            if (listener != null) {
                method.call(listener, arg);
            }
        }
    }
}
