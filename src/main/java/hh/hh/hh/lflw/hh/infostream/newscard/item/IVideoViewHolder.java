package hh.hh.hh.lflw.hh.infostream.newscard.item;

/**
 * record for view holder support video item or good item owner has video item
 */
public interface IVideoViewHolder {
    /**
     * watch whether need play video, and play
     * watch whether refresh video's finish status, state
     */
    void playIfNeed();

    /**
     * 是否可以直接播放
     *
     * @return true 可以直接播放
     */
    boolean canPlayDirectly();

    /**
     * release video
     */
    void releaseVideoIfPlaying();

    /**
     * whether holder has SmartVideoView which focusable get video status
     *
     * @return true is good choice to choose
     */
    boolean hasSmartVideoViewFocus();

    /**
     * whether holder has SmartVideoView maybe is playing video or is playing
     */
    boolean isVideoPlaying();

    /**
     * get the holder position in list
     */
    int getPosition();

    /**
     * 删除底部广告项（无论是否激励广告）
     *
     * @param anim 是否使用动画
     */
    void removeBottomAd(boolean anim, boolean fromUser);

    /**
     * 显示小视频点击声明
     */
    void showClickableTips();

    /**
     * 隐藏小视频点击声明
     */
    void hideClickableTips();

    /**
     * 小视频点击声明是否显示中
     */
    boolean isClickableTipsShowing();
}
