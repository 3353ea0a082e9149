// Stand-in for the maker's video-player library: an event callback whose methods all do nothing, to override in part (written from the project's callers).
package com.smart.system.videoplayer;

public abstract class AbsSmartVideoEventListener implements OnSmartVideoEventListener {

    @Override
    public boolean onClickStart() {
        return false;
    }

    @Override
    public boolean onClickRelation() {
        return false;
    }

    @Override
    public boolean backPress() {
        return false;
    }

    @Override
    public void onVideoPlayerRealStart() {
    }

    @Override
    public void onVideoPlayerPaused() {
    }

    @Override
    public void onProgressChanged(int percent, long currentPosition, long duration) {
    }

    @Override
    public void onVideoPlayerAutoComplete(boolean isFullScreen, long duration) {
    }

    @Override
    public void onVideoPlayerReset(boolean isFullScreen, long duration) {
    }

    @Override
    public void onPlayerWindowChanged(int windowType) {
    }

    @Override
    public void onSlowPlayStatusChanged(boolean slowPlay) {
    }

    @Override
    public void onControlPanelVisibilityChanged(boolean visible) {
    }
}
