/*
 * Builds QR code bitmaps with ZXing. createQrCode encodes the text into a BitMatrix and copies it
 * into black-and-white ARGB pixels. When a logo is given, it passes the result to overlayLogo,
 * which draws the logo centred on a new bitmap at about a fifth of the code's width.
 */
package com.almevel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 生成二维码
 */
public class QrCodeUtils {
    /**
     * Returns null for a null or zero-sized source and the source itself for a null or zero-sized
     * logo. It also returns null if drawing throws.
     */
    private static Bitmap overlayLogo(Bitmap srcBitmap, Bitmap logoMap) {
        if( null != srcBitmap){
            final int srcWidth = srcBitmap.getWidth();
            final int srcHeight = srcBitmap.getHeight();
            if(null == logoMap){
                return srcBitmap;
            }else {
                final int lW = logoMap.getWidth();
                final int lH = logoMap.getHeight();
                if(srcWidth==0 || srcHeight==0){
                    return null;
                }
                if(lW==0 || lH==0){
                    return srcBitmap;
                }
                //一般logo不会超过二维码的1/5，因此定义scaleRote=logo宽/整个二维码的宽=1/5
                float scaleRote = srcWidth*1.0f/5/lW;
                //生成高清二维码
                Bitmap bitmap = Bitmap.createBitmap(srcWidth,srcHeight, Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    //绘制原生二维码到画布上
                    canvas.drawBitmap(srcBitmap, 0, 0, null);
                    // Scaling about the centre shrinks the logo but keeps it centred; a 500 px
                    // code and a 200 px logo give factor 0.5, so the logo shows 100 px wide.
                    canvas.scale(scaleRote,scaleRote,srcWidth/2,srcHeight/2);
                    canvas.drawBitmap(logoMap,(srcWidth-lW)/2,(srcHeight-lH)/2, null);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();
                } catch (Exception e) {
                    bitmap = null;
                    e.getStackTrace();
                }
                return bitmap;
            }
        }else {
            return null;
        }
    }

    /**
     *
     * @param barcodeContent 内容
     * @param bmWidth 图片宽
     * @param bmHeight 图片高
     * @param logoMap logo图
     * @return 二维码图片，内容为空或生成失败时为null
     */
    public static Bitmap createQrCode(String barcodeContent, int bmWidth, int bmHeight, Bitmap logoMap) {
        Bitmap bmp = null;
        try{
            // Null or empty content returns null before any encoding.
            if(null == barcodeContent || "".equals(barcodeContent)) return null;
            Map<EncodeHintType, Object> hmap = new HashMap<EncodeHintType, Object>();
            hmap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H gives the most redundancy, so the code can still be read with its centre
            // covered by a logo.
            hmap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Quiet-zone margin of 2 modules around the code.
            hmap.put(EncodeHintType.MARGIN, 2 );
            //生成相应的二维码位图数据
            BitMatrix bitMatrix = new QRCodeWriter().encode(barcodeContent, BarcodeFormat.QR_CODE, bmWidth, bmHeight, hmap);
            //二维码像素点颜色数组
            int[] pixels = new int[bmWidth * bmHeight];
            // Row-major copy: pixel (x,y) lands at y*bmWidth+x and is opaque black for dark
            // modules, opaque white otherwise.
            for (int y = 0; y < bmHeight; y++) {
                for (int x = 0; x < bmWidth; x++) {
                    if (bitMatrix.get(x, y))
                        pixels[y * bmWidth + x] = 0xff000000;
                    else
                        pixels[y * bmWidth + x] = 0xffffffff;
                }
            }
            bmp = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
            //设置二维码图片像素颜色
            bmp.setPixels(pixels, 0, bmWidth, 0, 0, bmWidth, bmHeight);
            //创建logo图片，并设置logo图片和二维码
            if(logoMap!=null){
                bmp = overlayLogo(bmp, logoMap);
            }
        }catch (WriterException e) {
            // Only WriterException is caught; encode is the only call that throws it, so bmp is
            // still null and null is returned.
            e.printStackTrace();
        }
        return bmp;
    }
}
