/*
 * Draws QR codes into ARGB bitmaps with ZXing. Both public methods go through encode. It rejects
 * empty content or a size of zero or less, asks QRCodeWriter for a module matrix at the exact
 * pixel size and copies it pixel by pixel into a bitmap. createQRImage then paints an optional
 * logo over the center of that bitmap.
 */
package com.jalnotor.doctor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成：黑色模块、白色底，可在中间放一个logo
 */
public class QRCodeUtil {

    /**
     * 生成宽 width、高 height 的二维码图片，内容为空或编码失败时返回 null
     */
    public static Bitmap create2DCoderBitmap(String content, int width, int height) {
        return encode(content, width, height, ErrorCorrectionLevel.M);
    }

    /**
     * 生成边长 size 的二维码，logo 不为空时缩放到五分之一边长放在中间（用高容错级别保证可识别）
     */
    public static Bitmap createQRImage(String content, int size, Bitmap logo) {
        // A logo hides modules, so level H, which tolerates more damage, is used only when a logo
        // is drawn.
        Bitmap qr = encode(content, size, size, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        if (qr == null || logo == null) {
            return qr;
        }
        int logoSize = size / 5;
        // Example: size 500 gives a 100-pixel logo spanning 200 to 300 on both axes.
        int left = (size - logoSize) / 2;
        Canvas canvas = new Canvas(qr);
        canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return qr;
    }

    private static Bitmap encode(String content, int width, int height, ErrorCorrectionLevel level) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A quiet zone of one module, narrower than the usual four, leaves more of the requested
        // size for the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so the index y * width + x matches the stride of
                // width passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
