/*
 * Ad slot card in the feed list. It reports fixed type codes, marks itself as an ad place and
 * stores its list index and ad id.
 */
package hh.hh.hh.lflw.hh.a.infostream.entity;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import hh.hh.hh.lflw.hh.a.infostream.newscard.presenter.InfoStreamPresenterImpl;

/**
 * 资讯页面的广告栏实体类
 */
public class NewsCardItemAd extends InfoStreamNewsBean {

    public static final String CLASS_NAME = NewsCardItemAd.class.getSimpleName();

    @SerializedName("index")
    private int mIndex;

    private String adId;

    @Override
    public int getDataType() {
        // Fixed at 13, whatever the inherited data type is set to.
        return 13;
    }

    @Override
    public int getDisplay() {
        return -21;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public boolean isAdPlace() {
        return true;
    }

    @Override
    public void handleNewsImpression(View itemView) {
        // Impression handling goes to the presenter's static handler, using the item view's own
        // Context.
        InfoStreamPresenterImpl.handleNewsImpression(itemView.getContext(), itemView, this);
    }

    public void setAdId(String adId) {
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
