// Stand-in for Baidu's content SDK concrete feed item: built by the stand-in NativeCPUManager from its request, no network; clicks and impressions are only logged (written from the project's callers).
package com.baidu.mobads.sdk.api;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NativeCPUAdData implements IBasicCPUData {
    private static final String TAG = "NativeCPUAdData";

    private final String mType;
    private final String mTitle;
    private final String mDesc;
    private final String mChannelId;
    private final String mChannelName;
    private final String mUpdateTime;
    private final String mContentClickUrl;
    private final String mHotWord;
    private final long mHotId;
    private final double mScore;
    private final long mCtime;

    /**
     * One item of a requested page: the title names the channel, the page and the position, e.g.
     * "channel 1022 page 2 item 3". Hot-word items carry a hot word and a score that falls with
     * the position.
     */
    NativeCPUAdData(String type, int channelId, String channelName, int page, int index, int count, String keyWords) {
        mType = type;
        mChannelId = String.valueOf(channelId);
        mChannelName = channelName;
        mTitle = channelName + " page " + page + " item " + index;
        mDesc = keyWords != null && !keyWords.isEmpty() ? mTitle + ", " + keyWords : mTitle;
        mCtime = System.currentTimeMillis();
        mUpdateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(mCtime));
        mContentClickUrl = "http://cpu.content.example/detail?channel=" + channelId + "&page=" + page + "&item=" + index;
        boolean hotWord = "hotkey".equals(type);
        mHotWord = hotWord ? channelName + " hot word " + page + "-" + index : null;
        mHotId = hotWord ? page * 1000L + index : 0;
        mScore = hotWord ? count - index + 1 : 0;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getAuthor() {
        return mChannelName;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDesc() {
        return mDesc;
    }

    @Override
    public boolean isTop() {
        return false;
    }

    @Override
    public String getChannelId() {
        return mChannelId;
    }

    @Override
    public String getChannelName() {
        return mChannelName;
    }

    @Override
    public boolean isAutoplay() {
        return false;
    }

    @Override
    public boolean isCanGoLp() {
        return true;
    }

    @Override
    public int getCommentCounts() {
        return 0;
    }

    @Override
    public int getStyleTypeCpu() {
        return 0;
    }

    @Override
    public List<String> getSmallImageUrls() {
        // Items carry no pictures here: each call returns a new empty list, where the SDK's items
        // list their image URLs.
        return new ArrayList<>();
    }

    @Override
    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    @Override
    public JSONObject getExtra() {
        return null;
    }

    @Override
    public int getAdWidth() {
        return 0;
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getThumbUrl() {
        return null;
    }

    @Override
    public int getThumbWidth() {
        return 0;
    }

    @Override
    public int getThumbHeight() {
        return 0;
    }

    @Override
    public int getPlayCounts() {
        return 0;
    }

    @Override
    public String getVUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getPresentationType() {
        return 0;
    }

    @Override
    public JSONArray getDislikeReasons() {
        return null;
    }

    @Override
    public int getActionType() {
        return 0;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getContentClickUrl() {
        return mContentClickUrl;
    }

    @Override
    public int getDownloadStatus() {
        // No app download: outside the 0..100 progress range.
        return -1;
    }

    @Override
    public boolean isNeedDownloadApp() {
        return false;
    }

    @Override
    public String getAppPublisher() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppPermissionUrl() {
        return null;
    }

    @Override
    public int getAttribute() {
        return 0;
    }

    @Override
    public long getCtime() {
        return mCtime;
    }

    @Override
    public long getHotId() {
        return mHotId;
    }

    @Override
    public String getHotWord() {
        return mHotWord;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public double getScore() {
        return mScore;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void onImpression(View view) {
        Log.d(TAG, "onImpression " + mTitle);
    }

    @Override
    public void handleClick(View view, Object... extras) {
        Log.d(TAG, "handleClick " + mTitle);
    }

    /**
     * The click entry the project reaches by reflection.
     */
    void handleCanClickView(View view) {
        Log.d(TAG, "handleCanClickView " + mTitle);
    }

    @Override
    public void markDislike(String[] reasons) {
        Log.d(TAG, "markDislike " + mTitle);
    }

    @Override
    public void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, CpuNativeStatusCB cb) {
        Log.d(TAG, "registerViewForInteraction " + mTitle);
    }

    @Override
    public void handleDislikeClick(View view, int position) {
        Log.d(TAG, "handleDislikeClick " + mTitle + " " + position);
    }

    @Override
    public void clickHotItem(View view) {
        Log.d(TAG, "clickHotItem " + mHotWord);
    }

    @Override
    public void pauseAppDownload() {
        // No app download to pause.
    }

    @Override
    public void handleCreativeView(View view) {
        Log.d(TAG, "handleCreativeView " + mTitle);
    }

    @Override
    public void setStatusListener(CpuNativeStatusCB cb) {
        // No download, so there is no status to report.
    }
}
