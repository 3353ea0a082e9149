package hh.hh.hh.lflw.hh.a.infostream;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import hh.hh.hh.lflw.hh.a.infostream.newscard.FnRunnable;

import java.util.List;
import java.util.Map;

/**
 * 卡片事件监听
 */
public abstract class PrireRaEventCallback {
    /**
     * 频道集合变化时回调
     * @param viewPager viewPager
     * @param channel 子频道
     * @param channelClickAction 子频道点击后回调
     */
    public void onChannelSetChanged(ViewPager viewPager, List<String> channel, FnRunnable<Integer> channelClickAction) {}

    /**
     * 开始滚动
     */
    public void onScrollBegin() {}

    /**
     * 视频播放完成
     */
    public void onDPVideoCompletion() {}

    /**
     * 观看视频回调
     * @param videoId 视频id
     * @param videoDuration 视频时长
     */
    public void onVideoPlayComplete(String videoId, long videoDuration, long watchDuration) {}

    /**
     * 激励广告完成校验
     */
    public void onDramaRewardVerify() {}

    /**
     * 点击设置
     */
    public void onClickSetting() {}

    /**
     * 拓展数据
     * @return Bundle
     */
    @Nullable
    public Bundle getExtra() {
        // Subclasses that have no extra data keep this null default; callers must check for null
        // before reading the bundle.
        return null;
    }

    /**
     * Empty by default, like the other hooks, so a subclass overrides only the events it needs;
     * the keys in params are set by the caller.
     */
    public void onLpContentStatus(Map<String, Object> params){}
}
