/*
 * Contract for an item view that shows a placeholder, failure or loaded bitmap and stores the
 * image path that arriving load results must match.
 */
package hh.hh.hh.lflw.hh.infostream.listimageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayView {

    // 显示默认的bitmap
    void displayDefaultBitmap();

    void displayFailBitmap();

    void displayCorrectBitmap(Bitmap bitmap);

    void setImagePath(String imagePath);

    String getImagePath();

    void loadImgComplete(String imagePath);

    int getFixedWidth();

    int getFixedHeight();

    ImageView getDisplayBitmapImageView();
}
