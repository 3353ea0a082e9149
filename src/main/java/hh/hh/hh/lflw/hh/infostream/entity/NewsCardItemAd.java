/*
 * Feed card for an ad slot. It reports itself as an ad place, returns the feed data type and a
 * fixed display code regardless of stored fields, and passes its view and itself to the
 * presenter's static impression handler. The slot index is serialized under the key "index".
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.infostream.newscard.presenter.InfoStreamPresenterImpl;

/**
 * 广告实体类
 */
public class NewsCardItemAd extends InfoStreamNewsBean{
    
    public static final String CLASS_NAME = NewsCardItemAd.class.getSimpleName();//不要改名，不然所有缓存数据的都将丢失。

    @SerializedName("index")
    private int mIndex;

    private String adId;

    @Override
    public int getDataType() {
        return ITEM_TYPE_INFOSTREAM;
    }

    @Override
    public int getDisplay() {
        return -21;
    }

    public void setIndex(int index){
        this.mIndex = index;
    }

    public int getIndex(){
        return this.mIndex;
    }

    @Override
    public boolean isAdPlace(){
        return true;
    }

    @Override
    public void handleNewsImpression(View view) {
        // Takes the Context from the view itself, so the view passed in must not be null.
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    public void setAdId(String adId){
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public String toString() {
        return "NewsCardItemAd{" +
                "mIndex=" + mIndex +
                ", adId='" + adId + '\'' +
                '}';
    }
}
