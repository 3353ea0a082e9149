/*
 * Load lifecycle callbacks taking the request holder; the display manager forwards each to its
 * main-thread handler.
 */
package hh.hh.hh.lflw.hh.infostream.listimageloader;

public interface BitmapLoadListener {
    void loadBitmapStart(BitmapLoadHolder bitmapLoadHolder);
    void loadBitmapCompleted(BitmapLoadHolder bitmapLoadHolder);
    void loadBitmapFailed(BitmapLoadHolder bitmapLoadHolder);
    void loadBitmapCanceled(BitmapLoadHolder bitmapLoadHolder);
}
