/*
 * A host extends this base class to hear about playback, scrolling, setting taps and channel
 * changes. Every method has an empty body, so only the overridden ones do anything.
 */
package hh.hh.hh.lflw.hh.infostream;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import hh.hh.hh.lflw.hh.infostream.newscard.FnRunnable;

import java.util.List;
import java.util.Map;

public abstract class PrireRaEventCallback {

    /**
     * 视频播放完成
     */
    public void onVideoPlayComplete(String newsId, long playTs, long videoTotalDuration) {

    }

    /**
     * 点击设置
     */
    public void onClickSetting() {
    }

    /**
     * 短剧奖励验证
     */
    public void onDramaRewardVerify() {
    }

    /**
     * @return : 传递一些必要的数据到模块内部
     */
    @Nullable
    public Bundle getExtra() {
        return null;
    }

    /**
     * 短剧播放完成
     */
    public void onDPVideoCompletion() {

    }

    /**
     * 开始滚动列表
     */
    public void onScrollBegin() {

    }

    /**
     * 内容状态回调
     */
    public void onLpContentStatus(Map<String, Object> newsList) {

    }


    /**
     * 频道设置变更
     *
     * @param switchListener        频道所在的 ViewPager
     * @param channels              频道集合
     * @param channelGotoSearchRunn 频道点击处理
     */
    public void onChannelSetChanged(ViewPager switchListener, List<String> channels, FnRunnable<Integer> channelGotoSearchRunn) {

    }

}
