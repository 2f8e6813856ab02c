/*
 * Turns an image into a Bitmap, either from a local file path or by downloading it with a blocking
 * HTTP GET. Both methods return null instead of throwing when the image can't be read or decoded,
 * so callers must check the result. If imageUrlToBitmap is called on the main thread, Android
 * rejects the network call, the catch handles it, and the method returns null.
 */
package com.welsatec.cloudwpfun.utils.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    private final static String TAG= "ImageUtil";
    /**
     * 通过文件路径获取bitmap
     * @param imgpath
     * @return
     */
    public static Bitmap getImageBitmap(String imgpath){
        // decodeFile returns null for a missing or undecodable file.
        Bitmap bitmap= BitmapFactory.decodeFile(imgpath);
        return bitmap;
    }

    public static Bitmap imageUrlToBitmap(String imgPath){
        ByteArrayOutputStream outputStream = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            URL url = new URL(imgPath);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            // Only the read timeout is set, at 2000 ms; it limits each wait for incoming data, not
            // the whole download.
            conn.setReadTimeout(2 * 1000);  // 设置读取超时时间
            conn.connect();

            // Any final status other than 200 is logged and leaves bitmap null.
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                outputStream = new ByteArrayOutputStream();
                // The whole body is copied into memory in 8 KB chunks, because decodeByteArray
                // needs the complete bytes. For example, a 20,000-byte body might arrive as reads
                // of 8192, 8192 and 3616 bytes.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = inputStream.read(buffer)) != -1) { // 一定要写len=inputStream.read(buffer))!=-1
                    outputStream.write(buffer, 0, len);
                }
                byte[] data = outputStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else Log.d(TAG, "网络连接失败----" + conn.getResponseCode());
        } catch (Exception e) {
            Log.d(TAG, "getBitmap: "+e.getMessage());
        }finally {
            // Both streams are closed here on every path; a failed close is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
