/*
 * Callbacks for the stages of one image load, each given the request's holder.
 */
package hh.hh.hh.lflw.hh.a.infostream.listimageloader;

public interface BitmapLoadListener {
    public void loadBitmapStart(BitmapLoadHolder bitmapLoadHolder);
    public void loadBitmapCompleted(BitmapLoadHolder bitmapLoadHolder);
    public void loadBitmapFailed(BitmapLoadHolder bitmapLoadHolder);
    public void loadBitmapCanceled(BitmapLoadHolder bitmapLoadHolder);
}
