/*
 * Declares the video playback, focus, position, bottom-ad removal and clickable-tip operations
 * that a list item holder exposes.
 */
package hh.hh.hh.lflw.hh.a.infostream.newscard.item;

public interface IVideoViewHolder {

    void playIfNeed();

    boolean canPlayDirectly();

    void releaseVideoIfPlaying();

    boolean hasSmartVideoViewFocus();

    boolean isVideoPlaying();

    int getPosition();

    void removeBottomAd(boolean animate, boolean immediately);

    void showClickableTips();

    void hideClickableTips();

    boolean isClickableTipsShowing();

}
