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
        return new StandInWidget(name) {
            @Override
            void onRequestStart() {
                if (params.mListener != null) {
                    params.mListener.onDPRequestStart(null);
                }
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                if (params.mListener != null) {
                    params.mListener.onDPRequestSuccess(items);
                }
            }
        };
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
        return new StandInWidget(name) {
            @Override
            void onRequestStart() {
                if (params.mListener != null) {
                    params.mListener.onDPRequestStart(null);
                }
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                if (params.mListener != null) {
                    params.mListener.onDPRequestSuccess(items);
                }
            }
        };
    }

    @Override
    public IDPWidget createNewsOneTab(final DPWidgetNewsParams params) {
        return new StandInWidget("news " + params.mChannelCategory) {
            @Override
            void onRequestStart() {
                if (params.mListener != null) {
                    params.mListener.onDPRequestStart(null);
                }
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                if (params.mListener != null) {
                    params.mListener.onDPRequestSuccess(items);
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

    private void loadVideoCard(String name, final DPWidgetVideoCardParams params, Callback callback) {
        Context context = DPSdk.getContext();
        if (context == null) {
            answerNotStarted(callback);
            return;
        }
        StandInElement element = new StandInElement(context, name, R.id.ttdp_video_card_title_tv, params.mCardHeight) {
            @Override
            void onRequestStart() {
                if (params.mListener != null) {
                    params.mListener.onDPRequestStart(null);
                }
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                if (params.mListener != null) {
                    params.mListener.onDPRequestSuccess(items);
                }
            }

            @Override
            void onClientShow() {
                if (params.mListener != null) {
                    params.mListener.onDPClientShow(null);
                }
            }
        };
        answer(element, callback);
    }

    @Override
    public void loadVideoSingleCard4News(final DPWidgetVideoSingleCardParams params, Callback callback) {
        Context context = DPSdk.getContext();
        if (context == null) {
            answerNotStarted(callback);
            return;
        }
        StandInElement element = new StandInElement(context, "single video card", R.id.ttdp_video_single_card_news_title, 0) {
            @Override
            void onRequestStart() {
                if (params.mListener != null) {
                    params.mListener.onDPRequestStart(null);
                }
            }

            @Override
            void onRequestSuccess(List<Map<String, Object>> items) {
                if (params.mListener != null) {
                    params.mListener.onDPRequestSuccess(items);
                }
            }

            @Override
            void onClientShow() {
                if (params.mListener != null) {
                    params.mListener.onDPClientShow(null);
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
}
