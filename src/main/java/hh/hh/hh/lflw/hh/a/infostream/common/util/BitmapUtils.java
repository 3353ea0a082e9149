/*
 * Static helpers that decode, encode, crop, scale, layer and sample Android bitmaps, plus alpha
 * byte constants for colors. Every method is independent and stateless, and several share
 * isEmptyOrRecycled as the guard that turns a null, recycled or zero-sized bitmap into a null or
 * true result. The crop and resize helpers first cut the source to the target aspect ratio and
 * then scale with a Matrix, while the decoding helpers set BitmapFactory.Options so that only the
 * bounds are read, or so that the image is sampled or density-scaled. Decode failures and
 * OutOfMemoryError are mostly caught and turned into a null, false or empty result.
 */
package hh.hh.hh.lflw.hh.a.infostream.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理对外接口类
 */
public class BitmapUtils {
    private final static String TAG = "BitmapUtils";

    /**
     * Alpha bytes that run from opaque 255 down to fully transparent 0; for example ALPHA_PER_50
     * is 127, about half of 255, so the number in the name falls as opacity falls.
     */
    public final static int ALPHA_PER_00 = 255;
    public final static int ALPHA_PER_05 = 242;
    public final static int ALPHA_PER_10 = 229;
    public final static int ALPHA_PER_15 = 216;
    public final static int ALPHA_PER_20 = 204;
    public final static int ALPHA_PER_25 = 191;
    public final static int ALPHA_PER_30 = 178;
    public final static int ALPHA_PER_35 = 165;
    public final static int ALPHA_PER_40 = 153;
    public final static int ALPHA_PER_45 = 140;
    public final static int ALPHA_PER_50 = 127;
    public final static int ALPHA_PER_55 = 114;
    public final static int ALPHA_PER_60 = 102;
    public final static int ALPHA_PER_65 = 89;
    public final static int ALPHA_PER_70 = 76;
    public final static int ALPHA_PER_75 = 63;
    public final static int ALPHA_PER_80 = 51;
    public final static int ALPHA_PER_85 = 33;
    public final static int ALPHA_PER_90 = 25;
    public final static int ALPHA_PER_95 = 12;
    public final static int ALPHA_PER_99 = 0;

    /**
     * @param color color
     * @param alpha alpha
     * @return color
     */
    public static int blendAlpha(int color, int alpha) {
        // Clamps alpha into 0..255 so that the shift cannot spill into the sign bit or the RGB
        // bits; an alpha of 300 becomes 255.
        alpha = Math.max(0, Math.min(0xFF, alpha));
        // Keeps the RGB bits and replaces the top byte, so 0xFF112233 with alpha 128 gives
        // 0x80112233.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * 采多个点取像素点的alpha值
     *
     * @param src
     * @param pointCount
     * @return
     */
    private static int[][] getPixColorAlphaValue(Bitmap src, int pointCount) {
        if (BitmapUtils.isEmptyOrRecycled(src)) {
            return null;
        }
        // The result is indexed [x][y], column first, so callers must read it in that order.
        int[][] bitmapAlphaArray = new int[pointCount][pointCount];
        // 每个点之间的偏移点
        int baseWidth = src.getWidth() / pointCount;
        // pointCount must be positive, because zero throws ArithmeticException here; if it is
        // larger than the width, baseWidth is 0 and every sample falls on column 0.
        int baseHeight = src.getHeight() / pointCount;

        for (int y = 0; y < pointCount; y++) {
            for (int x = 0; x < pointCount; x++) {
                /**
                 * 每个点位置的像素颜色值（减去偏移的像素点，保证不越界，除过2，找最中间的点） x*(每个点向后的点) + (每个点偏移值/2)
                 * 例如：100/10 = 10，第n （n<100 n>0）点为 n*10，中心为n*10+10/2
                 */

                int needPixColorWidth = x * baseWidth + baseWidth / 2;
                int needPixColorHeight = y * baseHeight + baseHeight / 2;

                // Samples the centre of each cell, for example width 100 and pointCount 10 give x
                // = 3 at pixel 3 * 10 + 5 = 35, which always stays below the width.
                int pixelColor = src.getPixel(needPixColorWidth, needPixColorHeight);
                // 获取该点的透明通道值
                int bitmapAlpha = Color.alpha(pixelColor);

                bitmapAlphaArray[x][y] = bitmapAlpha;
            }
        }
        return bitmapAlphaArray;
    }

    /**
     * 采多个点遍历所有像素点的alpha值，然后判断是否为半透明
     *
     * @param src        src
     * @param pointCount pointCount
     * @return boolean
     */
    public static boolean bitmapIsTranslucent(Bitmap src, int pointCount) {
        int[][] bitmapAlphaArray = getPixColorAlphaValue(src, pointCount);

        if (bitmapAlphaArray == null) {
            // A bitmap that cannot be sampled, because it is null, recycled or zero-sized, is
            // reported as translucent.
            return true;
        }

        for (int[] bitmapAlphaArrayTemp : bitmapAlphaArray) {
            for (int bitmapAlpha : bitmapAlphaArrayTemp) {
                // One sampled point that is not fully opaque is enough, so the result can be false
                // even if unsampled pixels are transparent.
                if (bitmapAlpha != 255) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @param bitmap bitmap
     * @return is Empty or recycled
     */
    public static boolean isEmptyOrRecycled(Bitmap bitmap) {
        // Zero width or height counts as empty, which also protects callers that divide by these
        // sizes.
        return null == bitmap || bitmap.isRecycled() || 0 == bitmap.getWidth() || 0 == bitmap.getHeight();
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * bitmap转成字节数据保存
     *
     * @param bitmap
     * @param quality
     * @return
     */
    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        if (isEmptyOrRecycled(bitmap)) {
            // Returns null for an unusable bitmap, but returns an empty array when compression
            // throws, so callers must check for both.
            return null;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // PNG is lossless, so Android ignores the quality value for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
            byte b[] = output.toByteArray();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.close(output, TAG);
        }

        return new byte[0];
    }

    public static Bitmap byteToBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 为bitmap添加背景
     *
     * @param originBitmap
     * @param color
     * @return
     */
    public static Bitmap addBackground(Bitmap originBitmap, int color) {
        if (originBitmap == null) {
            // Only null is rejected here, so a recycled bitmap reaches the canvas draw below.
            return null;
        }

        Paint paint = new Paint();

        int mwidth = originBitmap.getWidth();
        int mheight = originBitmap.getHeight();
        paint.setColor(color);// 填充颜色

        // 创建一张空图片
        Bitmap newBitmap = Bitmap.createBitmap(mwidth, mheight, Bitmap.Config.ARGB_8888);
        // The copy is always ARGB_8888 and the same size as the source, whatever the source config
        // is.
        Canvas canvas = new Canvas(newBitmap);

        // 先填充背景
        canvas.drawRect(0, 0, mwidth, mheight, paint);
        // 在上面将bitmap画上去
        canvas.drawBitmap(originBitmap, null, new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight()), paint);

        return newBitmap;
    }

    /***
     * bitmap转大小切会居中
     *
     * @param bitmap
     * @param newWidth
     * @param newHeight
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (isEmptyOrRecycled(bitmap)) {
            return null;
        }
        Bitmap afterCutBitmap = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Compares height/width ratios to choose the side to trim; for example a 400x300 source
        // and a 100x100 target give 0.75 against 1, so the width is cut.
        float defScale = (float) newHeight / newWidth;
        float sorceScale = (float) height / width;
        if (sorceScale > defScale) {
            int new_height = (int) (width * defScale);
            if (width > 0 && new_height > 0) {
                // Trims the height evenly from top and bottom, so a 300x600 source with a square
                // target keeps 300 rows starting at row 150.
                int top = (height - new_height) / 2;
                if (top >= 0) {
                    afterCutBitmap = Bitmap.createBitmap(bitmap, 0, top, width, new_height);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            int new_width = (int) (height / defScale);
            if (new_width > 0 && height > 0) {
                // A 400x300 source and a square target give new_width 300, so the crop starts at
                // column 50.
                int left = (width - new_width) / 2;
                if (left >= 0) {
                    afterCutBitmap = Bitmap.createBitmap(bitmap, left, 0, new_width, height);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        int new_width = afterCutBitmap.getWidth();
        int new_height = afterCutBitmap.getHeight();
        // calculate the scale - in case you want to resize
        float scaleWidth = ((float) newWidth / new_width);
        float scaleHeight = ((float) newHeight / new_height);
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the Bitmap
        matrix.postScale(scaleWidth, scaleHeight);
        if (new_width > 0 && new_height > 0) {
            // recreate the new Bitmap
            Bitmap resizedBitmap = Bitmap.createBitmap(afterCutBitmap, 0, 0, new_width, new_height, matrix, false);
            return resizedBitmap;
        }
        return null;
    }

    /***
     * bitmap转大小切左上角
     *
     * @param bitmap
     * @param newWidth
     * @param newHeight
     */
    public static Bitmap cropBitmapUpperLeft(Bitmap bitmap, int newWidth, int newHeight) {
        if (isEmptyOrRecycled(bitmap)) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap afterCutBitmap = null;
        // Uses the same aspect-ratio choice as cropBitmap, but keeps the top-left region instead
        // of the centre and has no size checks.
        float defScale = (float) newHeight / newWidth;
        float sorceScale = (float) height / width;
        if (sorceScale > defScale) {
            int new_height = (int) (width * defScale);
            afterCutBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, new_height);
        } else {
            int new_width = (int) (height / defScale);
            afterCutBitmap = Bitmap.createBitmap(bitmap, 0, 0, new_width, height);
        }

        int new_width = afterCutBitmap.getWidth();
        int new_height = afterCutBitmap.getHeight();
        // calculate the scale - in case you want to resize
        float scaleWidth = ((float) newWidth / new_width);
        float scaleHeight = ((float) newHeight / new_height);
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the Bitmap
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(afterCutBitmap, 0, 0, new_width, new_height, matrix, false);

        return resizedBitmap;
    }

    public static Bitmap resizedBitmap(byte[] result, int width, int height) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass reads only outWidth and outHeight, without decoding any pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(result, 0, result.length, opts);
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A landscape request fits the width and any other request fits the height, because
            // the decoder scales by inTargetDensity / inDensity.
            if (width > height) {
                // The decoder scales by inTargetDensity / inDensity. This branch makes the decoded
                // width equal to the requested width.
                opts.inDensity = opts.outWidth; // 图片当前宽度
                opts.inTargetDensity = width; // 最终我们得到的图片宽度
            } else {
                // For example a 1000x500 image with a 100x200 request uses 500 to 200 and decodes
                // to 400x200.
                opts.inDensity = opts.outHeight; // 图片当前高度
                opts.inTargetDensity = height; // 最终我们得到的图片高度
            }
            // 这里一定要将其设置回false，因为之前我们将其设置成了true
            opts.inJustDecodeBounds = false;
            Bitmap bitmapTemp = BitmapFactory.decodeByteArray(result, 0, result.length, opts);
            if (bitmapTemp == null) {
                return null;
            }
            int cutWidth = bitmapTemp.getWidth();
            int cutHeight = bitmapTemp.getHeight();
            // Centre-crops only when both sides are strictly larger; in the 400x200 case the
            // height equals the request, so the scaled image is returned uncropped.
            if (cutWidth > width && cutHeight > height) {
                bitmap = Bitmap.createBitmap(bitmapTemp, (cutWidth - width) / 2, (cutHeight - height) / 2, width, height);
                // Recycles the scaled copy once the crop exists; the crop is a new bitmap when it
                // is smaller than its source.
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

    /**
     * 获取缩略图
     *
     * @param byteArray byteArray
     * @return Bitmap
     */
    public static Bitmap createThumbnail(byte[] byteArray) {
        if (byteArray == null || byteArray.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只缩小一半的质量
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        if (null != bitmap) {
            DebugLogUtil.d(TAG, "getThumbnail:getWidth = " + bitmap.getWidth() + "  getHeight =" + bitmap.getHeight());
        }
        return bitmap;
    }

    public static Bitmap decodeFileOriginal(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = null;
        try {
            // decodeFile returns null for a missing or undecodable file, and an out-of-memory
            // error also leaves null.
            bitmap = BitmapFactory.decodeFile(filePath, opts);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * fromFile转成toFile
     *
     * @param fromFile
     * @param toFile
     * @param width
     * @param quality
     * @return
     */
    public static boolean transImage(String fromFile, String toFile, int width, int quality) {
        boolean ret = false;

        FileOutputStream out = null;
        // If the file cannot be decoded, bitmap is null and the next line throws, which the catch
        // turns into false.
        Bitmap bitmap = BitmapFactory.decodeFile(fromFile);

        try {
            int bitWidth = bitmap.getWidth();
            int bitHeight = bitmap.getHeight();

            if (bitWidth > width) {
                //压缩图片
                float scale = (float) width / bitWidth;

                // 创建操作图片用的matrix对象
                Matrix matrix = new Matrix();
                // 缩放图片动作
                matrix.postScale(scale, scale);

                Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitWidth, bitHeight, matrix, false);

                File dest = new File(toFile);
                // If the parent directory cannot be found or created, nothing is written and the
                // result stays false.
                if (checkParentExist(dest)) {
                    out = new FileOutputStream(dest);
                    // Always writes JPEG at the given quality, whatever the source format was.
                    if (resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                        out.flush();
                        out.close();
                        ret = true;
                    }
                    recycleBitmap(resizeBitmap);
                }
            } else {
                // Images that are no wider than the limit are copied byte for byte and not
                // re-encoded.
                ret = FileUtils.copy(fromFile, toFile);
            }
        } catch (Exception ex) {
            ret = false;
            ex.printStackTrace();
        } finally {
            // The decoded source is recycled on every path, including after an exception.
            recycleBitmap(bitmap);
        }
        return ret;
    }

    private static boolean checkParentExist(File file) {
        if (file == null) {
            return false;
        }

        File parent = file.getParentFile();
        // A bare file name has no parent path, so it is reported as false even though the current
        // directory exists.
        if (parent == null) {
            return false;
        }

        if (parent.exists()) {
            return true;
        }

        // mkdirs creates any missing ancestors and reports false if it fails.
        if (parent.mkdirs()) {
            return true;
        }

        return false;
    }

    /**
     * overlay bitmap layers
     *
     * @param bitmaps bitmaps
     * @return Bitmap
     */
    public static Bitmap overlayBitmaps(Bitmap... bitmaps) {
        if (null == bitmaps || 0 == bitmaps.length) {
            return null;
        }

        Bitmap bitmap = bitmaps[0];
        if (BitmapUtils.isEmptyOrRecycled(bitmap)) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The canvas takes its size and config from the first bitmap, and that bitmap is drawn
        // again as the bottom layer by the loop.
        Bitmap.Config config = bitmap.getConfig();
        Bitmap baseBitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(baseBitmap);
        Matrix matrix = new Matrix();
        // Draws the layers in array order, so later bitmaps cover earlier ones; unusable entries
        // are skipped.
        for (Bitmap tempBitmap : bitmaps) {
            if (BitmapUtils.isEmptyOrRecycled(tempBitmap)) {
                continue;
            }
            if (width == tempBitmap.getWidth() && height == tempBitmap.getHeight()) {
                //images are the same size
                canvas.drawBitmap(tempBitmap, matrix, null);
            } else {
                //scale to the same size
                canvas.drawBitmap(tempBitmap, null, new Rect(0, 0, width, height), null);
            }
        }
        return baseBitmap;
    }
}
