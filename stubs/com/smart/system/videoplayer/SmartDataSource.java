// Stand-in for the maker's video-player library: what a player plays (url, title, whether the title shows, duration) (written from the project's callers).
package com.smart.system.videoplayer;

public class SmartDataSource {
    final String mUrl;
    final String mTitle;
    final boolean mShowTitle;
    /**
     * ms
     */
    final long mDuration;

    public SmartDataSource(String url, String title, boolean showTitle, long duration) {
        mUrl = url;
        mTitle = title;
        mShowTitle = showTitle;
        mDuration = duration;
    }

    public SmartDataSource setSupportRelation(boolean supportRelation) {
        return this;
    }

    @Override
    public String toString() {
        return "SmartDataSource{url=" + mUrl + ", title=" + mTitle + ", duration=" + mDuration + "}";
    }
}
