/*
 * Static bitmap helpers with no shared state. They write a bitmap to a PNG file in the cache, cut
 * a centered circular image, turn a file or content Uri into a filesystem path, and decode an
 * image file at a reduced sample size.
 */
package com.jalnotor.doctor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：保存为文件、裁成圆形、按尺寸采样解码、取 Uri 的文件路径。
 */
public class ImageUtil {

    /**
     * 把 bitmap 存成缓存目录下的 png 文件，供上传用
     */
    public static File toFile(Bitmap bitmap, Context context) {
        try {
            // createTempFile picks a unique name, so repeated calls never overwrite each other;
            // the files stay in the cache directory until something deletes them.
            File file = File.createTempFile("image", ".png", context.getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            // An IO failure becomes an unchecked exception, so callers never get back a null file.
            throw new RuntimeException(e);
        }
    }

    /**
     * 取图片中间的正方形，裁成圆形（圆外透明）
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(output);
        // Shifting the canvas by half the excess centers the square. For a 300x200 bitmap, size is
        // 200 and the x shift is -50, so the circle at (150,100) with radius 100 lands at
        // (100,100) in the 200x200 output.
        canvas.translate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, size / 2f, paint);
        return output;
    }

    /**
     * file:// 直接取路径，content:// 从媒体库查 DATA 列；查不到时为 null
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The query asks only for the DATA column, which is why the result is read at index 0.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 按 reqWidth x reqHeight 采样解码图片文件，inSampleSize 取不让宽高小于要求的最大 2 的幂
     */
    public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Example: a 4000x3000 file requested at 1000x750 goes to 2, then 4, and stops because
        // 4000/8=500 is below 1000, so it decodes at 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
