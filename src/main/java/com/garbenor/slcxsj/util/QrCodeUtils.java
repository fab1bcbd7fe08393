/*
 * Renders text as a QR code image, optionally with a centred logo, and writes it to a file as
 * JPEG. saveQrCode encodes the content with UTF-8 and the highest error-correction level into a
 * w-by-h matrix, turns it into opaque black and white pixels, passes the bitmap through
 * overlayBitmap when a logo is given, and reports success as a boolean. Empty content, encoding or
 * I/O failures and a failed overlay all end in false.
 */
package com.garbenor.slcxsj.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 */

public class QrCodeUtils {
    public static boolean saveQrCode(String content, int w, int h, Bitmap logo ,String savePath){
        try{
            if(content == null || "".equals(content)){
                return false;
            }
            //配置参数
            Map<EncodeHintType, Object> hashMap = new HashMap<>();
            hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别 这里选择最高H级别
            hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hashMap);
            // Pixels are stored row by row, so (x, y) sits at y * w + x; with w = 200 the point
            // (5, 2) is index 405.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y)){
                        pixels[y * w + x] = 0xff000000;
                    }else{
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            if(logo != null){
                bitmap = overlayBitmap(bitmap, logo);
            }
            // Quality 100 is the top of the JPEG scale; a null bitmap from the overlay
            // short-circuits to false before the file is opened.
            return bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(savePath));
        }catch (WriterException | IOException e){
            e.printStackTrace();
        }
        return false;
    }

    /* 添加 logo
     */
    private static Bitmap overlayBitmap(Bitmap bitmap,Bitmap overlay) {
        if (bitmap==null) {
            return null;
        }
        if (overlay==null) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();
        // A zero-size base yields null, which saveQrCode turns into false; a zero-size logo below
        // just leaves the code unchanged.
        if (bitmapWidth==0||bitmapHeight==0) {
            return null;
        }
        if (overlayWidth==0||overlayHeight==0) {
            return bitmap;
        }
        // Scale that makes the logo one fifth of the code's width, e.g. a 500 px code and a 200 px
        // logo give 0.5, drawing the logo 100 px wide.
        float ratio = 1.0f*bitmapWidth/5/overlayWidth;
        Bitmap bmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling about the centre while drawing the logo centred in unscaled coordinates
            // keeps it centred: in the example the logo's x range 150 to 350 maps to 200 to 300
            // around the middle at 250.
            canvas.scale(ratio, ratio,bitmapWidth/2,bitmapHeight/2);
            canvas.drawBitmap(overlay, (bitmapWidth-overlayWidth)/2, (bitmapHeight-overlayHeight)/2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bmp=null;
            e.getStackTrace();
        }
        return bmp;
    }
}
