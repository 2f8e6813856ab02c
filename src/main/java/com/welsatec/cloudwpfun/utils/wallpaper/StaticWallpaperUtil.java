package com.welsatec.cloudwpfun.utils.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * Sets a picture file as a static wallpaper with WallpaperManager.
 */
public class StaticWallpaperUtil {

    public static final int FLAG_DOWNLOAD = 0;
    public static final int FLAG_LOCK = 1;
    public static final int FLAG_SYSTEM = 2;

    public interface WallpaperCallback {
        void succListener();

        void failListener();
    }

    /**
     * type FLAG_LOCK sets the lock screen, FLAG_SYSTEM the home screen; FLAG_DOWNLOAD puts the
     * picture into the gallery instead. The callback runs on the main thread.
     */
    public static void setWallpaper(Context context, String filePath, int type, WallpaperCallback callback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> {
            boolean ok = false;
            try {
                File file = new File(filePath);
                if (type == FLAG_DOWNLOAD) {
                    ok = MediaStore.Images.Media.insertImage(app.getContentResolver(), file.getAbsolutePath(), file.getName(), null) != null;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        WallpaperManager manager = WallpaperManager.getInstance(app);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            int which = type == FLAG_LOCK ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM;
                            ok = manager.setBitmap(bitmap, null, true, which) != 0;
                        } else {
                            manager.setBitmap(bitmap);
                            ok = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean result = ok;
            main.post(() -> {
                if (callback == null) return;
                if (result) {
                    callback.succListener();
                } else {
                    callback.failListener();
                }
            });
        });
    }
}
