package hh.hh.hh.lflw.hh.a.infostream.listimageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 显示bitmap对应的view
 */
public interface BitmapDisplayView {
    /**
     * 显示bitmap加载失败
     */
    public void displayFailBitmap();

    /**
     * 显示bitmap
     * 只处理加载显示较快的场景（如bitmap缓存中存在或者本地磁盘中存在）
     * 加载时间较长的，已达回调表示（如loadImgComplete(String imagePath)），外部控制动画或者透明度
     */
    void displayCorrectBitmap(Bitmap bitmap);

    /**
     * 显示默认bitmap，只有进行图片切换时显示
     */
    public void displayDefaultBitmap();

    /**
     * 返回imageview关联的bitmap显示控件
     */
    public ImageView getDisplayBitmapImageView();

    /**
     * 设置当前View对应的文件名
     */
    public void setImagePath(String imagePath);

    /**
     * 需要实现方法保存文件名，文件路径为唯一标识
     */
    public String getImagePath();

    /**
     * 图片下载完成（从网上下载后）回调
     */
    public void loadImgComplete(String imagePath);

    /**
     * 获取view固定宽度
     */
    public int getFixedWidth();

    /**
     * 获取view固定高度
     */
    public int getFixedHeight();
}
