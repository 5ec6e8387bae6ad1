/*
 * Static bitmap helpers. They decode local files scaled down by power-of-two sampling, rescale
 * them to an exact size, save bitmaps as PNG in the project directory and encode JPEG bytes as
 * Base64.
 */
package com.zenlelin.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ClippingPicture 的描述：图片缩放、保存与编码
 */
public class ClippingPicture {

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // NO_WRAP keeps the Base64 text on one line; quality 100 is the highest JPEG quality.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 读本地图片，过大时按 2 的倍数缩小到边长不超过 1280。
     */
    public static Bitmap decodeBitmapSd(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Rounds the sampled size up; e.g. 4000x3000 tries 1 and 2, then stops at 4, giving about
        // 1000x750.
        while ((options.outWidth + sample - 1) / sample > 1280 || (options.outHeight + sample - 1) / sample > 1280) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // Reusing the same options for the real decode applies the chosen sample.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存为 PNG，返回文件路径；失败返回 null。
     */
    public static String saveImageBitmap(Bitmap bitmap) {
        // The file is named by the current time in milliseconds.
        File file = new File(SdCardUtil.PROJECT_FILE_PATH, System.currentTimeMillis() + ".png");
        // Creates the directory if it is missing; the result is not checked, so a failure surfaces
        // as the IOException below.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读本地图片并缩放为 w x h；读不出时返回 null。
     */
    public static Bitmap resizeBitmap(String path, int w, int h) {
        Bitmap bitmap = decode(path, w, h);
        // Scaling to exactly w x h ignores aspect ratio, so a 4:3 image asked for at 500x500 is
        // stretched to a square.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    private static Bitmap decode(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the next halving still meets both targets; e.g. 4000x3000 to
        // 500x500 stops at 4 because 4000/8 by 3000/8 is 500x375, too short, so about 1000x750 is
        // decoded.
        while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
