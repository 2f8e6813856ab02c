/*
 * Asks the system to set the app's VideoWallpaperService as the live wallpaper, choosing a branch
 * by ROM vendor. requestWallPaper is the single public entry point. Each private variant returns
 * early if a live wallpaper is already running or no system wallpaper is available. Otherwise,
 * when its version or model test passes, it opens the system live-wallpaper chooser through
 * startActivityForResult, so the caller's activity gets the outcome under the given requestCode.
 * Failures are printed and swallowed.
 */
package com.welsatec.cloudwpfun.utils.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils;

public class WallPaperUtils {

    public static Bitmap systemWallpaperBitmap;

    /**
     * Vendor checks run in the order Samsung, Xiaomi, Oppo, so a device matching more than one
     * takes the first match; every other device falls to the generic path.
     */
    public static void requestWallPaper(Activity activity, int requestCode) {
        if (RomUtils.isSamsung()) {
            requestAddWallPagerOnSamsungOs(activity, requestCode);
        } else if (RomUtils.isXiaomi()) {
            requestAddWallPagerOnMiuiOs(activity, requestCode);
        } else if (RomUtils.isOppo()) {
            requestAddWallPagerOnOppoOs(activity, requestCode);
        } else {
            requestAddWallPager(activity, requestCode);
        }
    }

    private static void requestAddWallPagerOnSamsungOs(Activity context, int requestCode) {
        try {
            // This guard is shared by all four variants: nothing is launched when
            // isLiveWallpaperRunning reports true or getSystemWallpaper gives null, and the caller
            // then gets no result for requestCode.
            if (LiveWallpaperView.isLiveWallpaperRunning(context)
                    || LiveWallpaperView.getSystemWallpaper(context) == null)
                return;
            Intent intent = new Intent();
         /*
          未开启动态壁纸
           */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Samsung the request is sent only on Android 8.0 (API 26) and above; below
                // that nothing is started.
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // The component pairs this package name with the service's canonical class name,
                // so the chooser previews the app's own video wallpaper.
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context.getPackageName(), VideoWallpaperService.class.getCanonicalName()));
                context.startActivityForResult(intent, requestCode);
            }
        } catch (Throwable e) {
            // Any failure is only logged and the caller is not told.
            e.printStackTrace();
        }
    }

    private static void requestAddWallPagerOnMiuiOs(Activity context, int requestCode) {
        try {
            if (LiveWallpaperView.isLiveWallpaperRunning(context)
                    || LiveWallpaperView.getSystemWallpaper(context) == null)
                return;
            Intent intent = new Intent();
         /*
          未开启动态壁纸
           */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || BaseHttpParamUtils.getPhoneModel().equals("Redmi5A") || BaseHttpParamUtils.getPhoneModel().equals("Redmi5Plus")) {
                // MIUI needs API 24 (N) or newer, except the Redmi5A and Redmi5Plus model strings,
                // matched exactly, which pass on any version.
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context.getPackageName(), VideoWallpaperService.class.getCanonicalName()));
                context.startActivityForResult(intent, requestCode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void requestAddWallPagerOnOppoOs(Activity context, int requestCode) {
        try {
            if (LiveWallpaperView.isLiveWallpaperRunning(context)
                    || LiveWallpaperView.getSystemWallpaper(context) == null)
                return;
            Intent intent = new Intent();
         /*
          未开启动态壁纸
           */
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // Oppo sends the request with no version or model check.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(context.getPackageName(), VideoWallpaperService.class.getCanonicalName()));
            context.startActivityForResult(intent, requestCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void requestAddWallPager(final Activity context, int requestCode) {
        try {
            if (LiveWallpaperView.isLiveWallpaperRunning(context)
                    || LiveWallpaperView.getSystemWallpaper(context) == null)
                return;
            Intent intent = new Intent();
         /*
          未开启动态壁纸
           */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || BaseHttpParamUtils.getPhoneModel().contains("TAG-AL00")) {
                // The model test uses contains, so any model string holding TAG-AL00 matches, not
                // just an exact name.
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context.getPackageName(), VideoWallpaperService.class.getCanonicalName()));
                context.startActivityForResult(intent, requestCode);
            } else {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context.getPackageName(), VideoWallpaperService.class.getCanonicalName()));
                context.startActivityForResult(intent, requestCode);
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors from the model lookup or from a missing
            // chooser activity; the trace is printed and the method returns, so no result arrives
            // for requestCode.
            e.printStackTrace();
        }
    }

}
