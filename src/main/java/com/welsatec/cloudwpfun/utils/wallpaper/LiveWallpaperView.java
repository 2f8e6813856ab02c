package com.welsatec.cloudwpfun.utils.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

/**
 * What VideoWallpaperService's live engine draws while the app keeps a live wallpaper running in
 * place of a video: the system wallpaper the user had before (captured by getSystemWallpaper),
 * scaled to cover the surface.
 */
public class LiveWallpaperView {

    private final Context context;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public LiveWallpaperView(Context context) {
        this.context = context;
    }

    public void initView() {
        bitmap = WallPaperUtils.systemWallpaperBitmap;
        if (bitmap == null) {
            bitmap = getSystemWallpaper(context);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        drawOnce(holder);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void drawOnce(SurfaceHolder holder) {
        if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.BLACK);
            if (bitmap != null && !bitmap.isRecycled()) {
                Rect frame = holder.getSurfaceFrame();
                float scale = Math.max(frame.width() / (float) bitmap.getWidth(), frame.height() / (float) bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate((frame.width() - bitmap.getWidth() * scale) / 2f, (frame.height() - bitmap.getHeight() * scale) / 2f);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Whether this app's VideoWallpaperService is the current live wallpaper.
     */
    public static boolean isLiveWallpaperRunning(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null
                && context.getPackageName().equals(info.getPackageName())
                && VideoWallpaperService.class.getName().equals(info.getServiceName());
    }

    /**
     * The current system wallpaper as a bitmap, also kept in WallPaperUtils.systemWallpaperBitmap;
     * null when it cannot be read.
     */
    public static Bitmap getSystemWallpaper(Context context) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable == null) {
                return null;
            }
            Bitmap result;
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                result = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
            WallPaperUtils.systemWallpaperBitmap = result;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
