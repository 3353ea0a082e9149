// Part of the stand-in for ByteDance's content SDK: the widget factory DPSdk.factory() returns; widgets and cards report their page loads to the listeners given in their parameters.
package com.bytedance.sdk.dp;

import android.content.Context;

import com.bytedance.pangrowthsdk.R;

import java.util.List;
import java.util.Map;

final class StandInWidgetFactory implements IDPWidgetFactory {

    @Override
    public IDPWidget createDraw(final DPWidgetDrawParams params) {
        String name = params.mDrawContentType != 0 ? "draw feed, content type " + params.mDrawContentType : "draw video feed";
        StandInWidget widget = newWidget(name, params.mListener);
        if (params.mTopDramaId > 0) {
            // the drama to show first, as the watch history names it
            widget.mFirstTitle = "drama " + params.mTopDramaId + ": " + dramaTitle(params.mTopDramaId);
        }
        return widget;
    }

    @Override
    public IDPWidget createGrid(DPWidgetGridParams params) {
        return newGridWidget("grid video feed", params);
    }

    @Override
    public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
        return newGridWidget("double feed video", params);
    }

    private IDPWidget newGridWidget(String name, DPWidgetGridParams params) {
        return newWidget(name, params.mListener);
    }

    @Override
    public IDPWidget createNewsOneTab(final DPWidgetNewsParams params) {
        return newWidget("news " + params.mChannelCategory, params.mListener);
    }

    /**
     * A widget that reports its page loads to the listener, if there is one.
     */
    private static StandInWidget newWidget(String name, final IDPBaseListener listener) {
        return new StandInWidget(name) {
            @Override
            void onRequestStart() {
                if (listener != null) {
                    listener.onDPRequestStart(null);
                }
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                if (listener != null) {
                    listener.onDPRequestSuccess(items);
                }
            }
        };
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

    private void loadVideoCard(String name, DPWidgetVideoCardParams params, Callback callback) {
        loadCard(name, R.id.ttdp_video_card_title_tv, params.mCardHeight, params.mListener, callback);
    }

    @Override
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {
        loadCard("single video card", R.id.ttdp_video_single_card_news_title, 0, params.mListener, callback);
    }

    /**
     * A card that reports its page loads and its showing to the listener, if there is one.
     */
    private void loadCard(String name, int titleId, int cardHeight, final IDPBaseListener listener, Callback callback) {
        Context context = DPSdk.getContext();
        if (context == null) {
            answerNotStarted(callback);
            return;
        }
        StandInElement element = new StandInElement(context, name, titleId, cardHeight) {
            @Override
            void onRequestStart() {
                if (listener != null) {
                    listener.onDPRequestStart(null);
                }
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                if (listener != null) {
                    listener.onDPRequestSuccess(items);
                }
            }

            @Override
            void onClientShow() {
                if (listener != null) {
                    listener.onDPClientShow(null);
                }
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
     * The watch history: three pages of dramas built from the page number, then an empty page;
     * drama page * 1000 + i is the page's item i.
     */
    @Override
    public void getDramaHistory(final int page, final int count, final DramaCallback callback) {
        final List<DPDrama> dramas = new java.util.ArrayList<>();
        for (int i = 0; page <= 3 && i < count; i++) {
            DPDrama drama = new DPDrama();
            drama.id = page * 1000L + i;
            drama.title = dramaTitle(drama.id);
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

    private static String dramaTitle(long dramaId) {
        return "drama page " + dramaId / 1000 + " item " + dramaId % 1000;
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
}
