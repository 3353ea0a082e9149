// Stand-in for ByteDance's content SDK resource ids that the project looks up inside the SDK's video cards (written from the project's callers).
package com.bytedance.pangrowthsdk;

public final class R {

    public static final class id {
        public static final int ttdp_video_card_title_layout = 0x7e0b0001;
        public static final int ttdp_video_card_dislike = 0x7e0b0002;
        public static final int ttdp_video_card_rv = 0x7e0b0003;
        public static final int ttdp_video_card_title_tv = 0x7e0b0004;
        public static final int ttdp_video_single_card_news_title = 0x7e0b0005;
    }
}
