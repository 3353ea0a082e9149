// Stand-in for the maker's video-player library: the player's event callback (written from the project's callers).
package com.smart.system.videoplayer;

public interface OnSmartVideoEventListener {

    /**
     * The start button was clicked; true means the click is handled and the player does not start.
     */
    boolean onClickStart();

    boolean onClickRelation();

    boolean backPress();

    void onVideoPlayerRealStart();

    void onVideoPlayerPaused();

    void onProgressChanged(int percent, long currentPosition, long duration);

    /**
     * duration: the time played, in ms.
     */
    void onVideoPlayerAutoComplete(boolean isFullScreen, long duration);

    /**
     * duration: the time played, in ms.
     */
    void onVideoPlayerReset(boolean isFullScreen, long duration);

    void onPlayerWindowChanged(int windowType);

    void onSlowPlayStatusChanged(boolean slowPlay);

    void onControlPanelVisibilityChanged(boolean visible);
}
