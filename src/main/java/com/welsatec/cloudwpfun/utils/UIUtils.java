package com.welsatec.cloudwpfun.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * Height in dp of the activity's content area (the screen less the status bar), the size a
     * full-screen ad is requested at.
     */
    public static float getHeight(Activity activity, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        Rect frame = new Rect();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }
        int statusBar = frame.top > 0 ? frame.top : getStatusBarHeightCompat(context);
        return (height - statusBar) / metrics.density;
    }

    public static int getStatusBarHeightCompat(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether view is at least partly on screen. scrollY is passed by scroll listeners so the
     * check follows each scroll step.
     */
    public static boolean getLocalVisibleRect(Context context, View view, int scrollY) {
        Rect rect = new Rect();
        boolean visible = view.getLocalVisibleRect(rect);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        return visible && rect.top < screenHeight && rect.bottom > 0;
    }
}
