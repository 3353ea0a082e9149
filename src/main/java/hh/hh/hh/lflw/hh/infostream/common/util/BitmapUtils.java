/*
 * Provides static helpers for Android Bitmap work: alpha constants and blending, sampling a grid
 * of pixels to judge transparency, converting between bitmaps and byte arrays, and adding a
 * background colour. It also covers centre or top-left cropping to a target aspect ratio, scaled
 * decoding, thumbnails, downscaling files to JPEG, and stacking layers. Most entry points first
 * call isEmptyOrRecycled and return null (or false) rather than touching a null, recycled or
 * zero-sized bitmap. Helpers that create intermediate bitmaps recycle the ones they no longer
 * return, so callers own only the result.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap相关的工具类
 *
 */

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * 0 ~ 255 数值的区间
     */
    public static final int ALPHA_PER_00 = 255;
    /**
     * Most values are 255 scaled by the remaining opacity and truncated, e.g. ALPHA_PER_05 is 255
     * × 0.95 = 242.25 → 242 and ALPHA_PER_20 is 255 × 0.8 = 204.
     */
    public static final int ALPHA_PER_05 = 242;
    public static final int ALPHA_PER_10 = 229;
    public static final int ALPHA_PER_15 = 216;
    public static final int ALPHA_PER_20 = 204;
    public static final int ALPHA_PER_25 = 191;
    public static final int ALPHA_PER_30 = 178;
    public static final int ALPHA_PER_35 = 165;
    public static final int ALPHA_PER_40 = 153;
    public static final int ALPHA_PER_45 = 140;
    public static final int ALPHA_PER_50 = 127;
    public static final int ALPHA_PER_55 = 114;
    public static final int ALPHA_PER_60 = 102;
    public static final int ALPHA_PER_65 = 89;
    public static final int ALPHA_PER_70 = 76;
    public static final int ALPHA_PER_75 = 63;
    public static final int ALPHA_PER_80 = 51;
    public static final int ALPHA_PER_85 = 33;
    public static final int ALPHA_PER_90 = 25;
    public static final int ALPHA_PER_95 = 12;
    public static final int ALPHA_PER_99 = 0;

    /**
     * 透明度的混合计算
     * 返回新的颜色值
     */
    public static int blendAlpha(int color, int alpha) {
        // The alpha is clamped before shifting so it fits in the top byte, e.g. color 0x80123456
        // with alpha 300 becomes 0xFF123456 and alpha -5 becomes 0x00123456.
        alpha = Math.max(0, Math.min(255, alpha));
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * 获取图片中点位value值列表
     *
     * @param src        图片
     * @param pointCount 在宽度/高度方向上点位个数
     * @return value值 (0-255之间, 0:完全透明, 255:完全不透明)
     */
    private static int[][] getPixColorAlphaValue(Bitmap src, int pointCount) {
        if (isEmptyOrRecycled(src)) {
            return null;
        }
        //存储图片点位对应的值
        int[][] bitmapAlphaArray = new int[pointCount][pointCount];
        // pointCount must be positive because it divides the size; for a 100-pixel width and
        // pointCount 4 the cell is 25 pixels and the samples fall at x = 12, 37, 62 and 87, the
        // centre of each cell.
        int baseWidth = src.getWidth() / pointCount;
        int baseHeight = src.getHeight() / pointCount;
        //根据图片大小设定参考点位值
        for (int y = 0; y < pointCount; y++) {
            for (int x = 0; x < pointCount; x++) {
                //需要get的每个点位的像素点的位置
                int needPixColorWidth = (x * baseWidth) + (baseWidth / 2);
                int needPixColorHeight = (y * baseHeight) + (baseHeight / 2);
                //获取每个点位的像素点的颜色值
                int pixelColor = src.getPixel(needPixColorWidth, needPixColorHeight);
                int bitmapAlpha = Color.alpha(pixelColor);
                bitmapAlphaArray[x][y] = bitmapAlpha;
            }
        }
        return bitmapAlphaArray;
    }

    /**
     * 是否为透明图片
     *
     * @return true:图片含有透明通道, false:图片不含有透明通道
     */
    public static boolean bitmapIsTranslucent(Bitmap src, int pointCount) {
        // An empty or recycled bitmap yields null here and is reported as translucent; otherwise a
        // single sampled pixel with alpha below 255 is enough to return true.
        int[][] bitmapAlphaArray = getPixColorAlphaValue(src, pointCount);
        if (bitmapAlphaArray == null) {
            return true;
        }
        //判断按比例截取的点位个数中是否存在非完全不透明的点
        for (int[] bitmapAlphaArrayTemp : bitmapAlphaArray) {
            for (int bitmapAlpha : bitmapAlphaArrayTemp) {
                if (bitmapAlpha != 255) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断bitmap 是否为空或者已被recycle
     */
    public static boolean isEmptyOrRecycled(Bitmap bitmap) {
        // True when the bitmap is null, already recycled, or has zero width or height; the size
        // check runs only after the null and recycle checks have passed.
        return !(null != bitmap && !bitmap.isRecycled()) || (0 == bitmap.getWidth() || 0 == bitmap.getHeight());
    }

    /**
     * 回收bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 将bitmap 转 byte[].
     */
    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        if (isEmptyOrRecycled(bitmap)) {
            return null;
        }

        // 0. 初始化
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // 1. 把位图的压缩信息写入到byte数组输出流中
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);

            // 2. 通过输出流获取下载数据写入到字节数组中
            byte[] bytes = output.toByteArray();

            // 3. 返回结果
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and failure paths, so the stream is closed before either
            // result is returned.
            CommonUtils.close(output, TAG);
        }
        // Reached only when compress throws, so callers get an empty array for a failed encode and
        // null for an unusable input bitmap.
        return new byte[0];
    }

    /**
     * 将byte[] 转 bitmap
     */
    public static Bitmap byteToBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Returns null when the bytes cannot be decoded as an image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }


    /**
     * Bitmap添加背景颜色
     */
    public static Bitmap addBackground(Bitmap originBitmap, int color) {
        if (originBitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        int mwidth = originBitmap.getWidth();
        int mheight = originBitmap.getHeight();
        // The same paint draws the original below, so the alpha of color also fades the original
        // bitmap, not just the background.
        paint.setColor(color);
        Bitmap newBitmap = Bitmap.createBitmap(mwidth, mheight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawRect(0, 0, mwidth, mheight, paint);
        // A null source rectangle means the whole original is drawn, stretched to the new bitmap,
        // which has the same size.
        canvas.drawBitmap(originBitmap, null,
                new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight()), paint);
        return newBitmap;
    }

    /**
     * 裁剪bitmap
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (isEmptyOrRecycled(bitmap)) {
            return null;
        }
        int afterCutWidth;
        int afterCutHeight;
        Bitmap afterCutBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Ratios are height over width; whichever side is relatively too long is trimmed equally
        // from both ends so the kept region is centred.
        float newScale = (float) newHeight / (float) newWidth;
        float sorceScale = (float) height / (float) width;
        if (sorceScale > newScale) {
            // Example: a 300×400 source for a 200×100 target gives newScale 0.5 and source ratio
            // 1.33, so cutHeight is 150 and rows 125 to 274 are kept.
            int cutHeight = (int) (width * newScale);
            if (width <= 0 || cutHeight <= 0 || ((height - cutHeight) / 2) < 0) {
                return null;
            }
            afterCutBitmap = Bitmap.createBitmap(bitmap, 0, (height - cutHeight) / 2, width, cutHeight);
        } else {
            // Example: a 400×300 source for a 200×200 target gives newScale 1.0 and source ratio
            // 0.75, so cutWidth is 300 and columns 50 to 349 are kept.
            int cutWidth = (int) (height / newScale);
            if (cutWidth <= 0 || height <= 0 || ((width - cutWidth) / 2) < 0) {
                return null;
            }
            afterCutBitmap = Bitmap.createBitmap(bitmap, (width - cutWidth) / 2, 0, cutWidth, height);
        }

        afterCutWidth = afterCutBitmap.getWidth();
        afterCutHeight = afterCutBitmap.getHeight();

        // The matrix then maps the trimmed region to exactly newWidth × newHeight; in the 300×300
        // example both factors are 200 / 300 ≈ 0.667.
        float scaleWidth = ((float) newWidth) / afterCutWidth;
        float scaleHeight = ((float) newHeight) / afterCutHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap;
        if (afterCutWidth > 0 && afterCutHeight > 0) {
            resizedBitmap = Bitmap.createBitmap(afterCutBitmap, 0, 0, afterCutWidth, afterCutHeight, matrix, false);
        } else {
            return null;
        }

        return resizedBitmap;
    }


    /**
     * Same aspect-ratio trim and scale as cropBitmap, but the kept region starts at the top-left
     * corner instead of being centred, and the sizes are not checked before the sub-bitmap is
     * created.
     */
    public static Bitmap cropBitmapUpperLeft(Bitmap bitmap, int newWidth, int newHeight) {
        if (isEmptyOrRecycled(bitmap)) {
            return null;
        }
        int afterCutWidth;
        int afterCutHeight;
        Bitmap afterCutBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float newScale = (float) newHeight / (float) newWidth;
        float sorceScale = (float) height / (float) width;
        if (sorceScale > newScale) {
            int cutHeight = (int) (width * newScale);
            afterCutBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, cutHeight);
        } else {
            int cutWidth = (int) (height / newScale);
            afterCutBitmap = Bitmap.createBitmap(bitmap, 0, 0, cutWidth, height);
        }

        afterCutWidth = afterCutBitmap.getWidth();
        afterCutHeight = afterCutBitmap.getHeight();

        float scaleWidth = ((float) newWidth) / afterCutWidth;
        float scaleHeight = ((float) newHeight) / afterCutHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(afterCutBitmap, 0, 0, afterCutWidth, afterCutHeight, matrix, false);
    }

    public static Bitmap resizedBitmap(byte[] result, int width, int height) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only outWidth and outHeight from the header, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(result, 0, result.length, options);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decode-time scaling is done through a density ratio. For landscape targets the
            // decoded width becomes width, and for others the decoded height becomes height.
            if (width > height) {
                options.inDensity = options.outWidth;
                options.inTargetDensity = width;
            } else {
                options.inDensity = options.outHeight;
                options.inTargetDensity = height;
            }

            options.inJustDecodeBounds = false;
            Bitmap bitmapTemp = BitmapFactory.decodeByteArray(result, 0, result.length, options);
            if (bitmapTemp == null) {
                return bitmap;
            }
            int bitmapWidth = bitmapTemp.getWidth();
            int bitmapHeight = bitmapTemp.getHeight();
            // A centre crop happens only when the decoded bitmap exceeds the target in both
            // dimensions; otherwise the scaled bitmap is returned uncropped, so its size can
            // differ from width × height.
            if (bitmapWidth > width && bitmapHeight > height) {
                bitmap = Bitmap.createBitmap(bitmapTemp, (bitmapWidth - width) / 2, (bitmapHeight - height) / 2, width, height);
                recycleBitmap(bitmapTemp);
            } else {
                bitmap = bitmapTemp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap createThumbnail(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes every second pixel in each direction, so an 800×600 image
        // becomes about 400×300 with a quarter of the memory.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap thumbnail = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        if (null != thumbnail) {
            DebugLogUtil.d(TAG, "getThumbnail:getWidth = " + thumbnail.getWidth() + "  getHeight =" + thumbnail.getHeight());
        }
        return thumbnail;
    }

    public static Bitmap decodeFileOriginal(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = null;
        try {
            // The file is decoded at full size; an OutOfMemoryError is caught and null is
            // returned.
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static boolean transImage(String fromFile, String toFile, int width, int quality) {
        boolean success = false;
        Bitmap bitmap = BitmapFactory.decodeFile(fromFile);
        try {
            // If decodeFile fails, reading the size throws, the catch below sets success to false,
            // and the finally block is still reached.
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth > width) {
                // Only wider images are scaled, with one factor for both axes to keep the aspect
                // ratio; a 1600-pixel-wide image with width 800 is scaled by 0.5.
                float scale = (float) width / (float) bitmapWidth;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmapWidth, bitmapHeight, matrix, false);
                File outFile = new File(toFile);
                // Writing goes ahead only if the parent directory exists or could be created here;
                // otherwise success stays false.
                if (checkParentExist(outFile)) {
                    FileOutputStream out = new FileOutputStream(outFile);
                    // The stream is closed only when compress reports success.
                    if (resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                        out.flush();
                        out.close();
                        success = true;
                    }
                    recycleBitmap(resizeBitmap);
                }
            } else {
                //不需要处理的图片 直接复制即可
                success = FileUtils.copy(fromFile, toFile);
            }
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
        } finally {
            // The full-size decoded bitmap is recycled whether scaling, copying or writing
            // succeeded or failed.
            recycleBitmap(bitmap);
        }
        return success;
    }

    private static boolean checkParentExist(File file) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        // A path with no parent directory component, such as a bare file name, is rejected.
        if (parent == null) {
            return false;
        }
        if (parent.exists()) {
            return true;
        } else if (parent.mkdirs()) {
            return true;
        }
        return false;
    }

    /**
     * 合并多个Bitmap
     * <p>
     * 返回结果, 输入是空或已回收的不进行绘制; 输入的都是空或已回收时, 返回null
     */
    public static Bitmap overlayBitmaps(Bitmap... bitmaps) {
        if (null == bitmaps || 0 == bitmaps.length) {
            return null;
        }
        // The first bitmap sets the size and pixel config of the result and must be usable; later
        // unusable entries are simply skipped.
        Bitmap firstBitmap = bitmaps[0];
        if (isEmptyOrRecycled(firstBitmap)) {
            return null;
        }
        int width = firstBitmap.getWidth();
        int height = firstBitmap.getHeight();
        Bitmap.Config config = firstBitmap.getConfig();

        Bitmap baseBitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(baseBitmap);
        Matrix m = new Matrix();
        // Layers are drawn in array order, first included, so later bitmaps cover earlier ones.
        for (Bitmap bitmap : bitmaps) {
            if (isEmptyOrRecycled(bitmap)) {
                continue;
            }
            // Bitmaps matching the base size are drawn unscaled through the identity matrix; any
            // other size is stretched to fill the whole base.
            if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                canvas.drawBitmap(bitmap, m, null);
            } else {
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
            }
        }
        return baseBitmap;
    }

}
