package com.welsatec.cloudwpfun.ui.face;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welsatec.cloudwpfun.config.FzPref;

/**
 * The accessibility service behind skins and call shows. It watches which app comes to the front
 * and keeps a see-through FaceOverlay over the screen: the WeChat skin over WeChat, the QQ skin
 * over QQ, the global skin over other apps, and the call-show picture over a WeChat or QQ call
 * screen. Each is shown only while its FzPref switch is on and a target file is set.
 */
public class QingService extends AccessibilityService {
    private static final String TAG = "QingService";

    private static final String PKG_WECHAT = "com.tencent.mm";
    private static final String PKG_QQ = "com.tencent.mobileqq";

    private static QingService instance;

    public static String targetWechatFaceFile;
    public static String targetQQFaceFile;
    public static String targetGlobalFaceFile;
    public static String targetWechatCallingFile;
    public static String targetQQCallingFile;

    private FaceOverlay overlay;
    private ImageView callingView;

    /** The running service, or null while accessibility is off for it. */
    public static QingService getInstance() {
        return instance;
    }

    public static String getTargetWechatFaceFile() {
        return targetWechatFaceFile;
    }

    public static void setTargetWechatFaceFile(String file) {
        targetWechatFaceFile = file;
        // A new file is loaded the next time the skin shows.
        if (instance != null && instance.overlay != null) {
            instance.overlay.resetWechatFace();
        }
    }

    public static String getTargetQQFaceFile() {
        return targetQQFaceFile;
    }

    public static void setTargetQQFaceFile(String file) {
        targetQQFaceFile = file;
        if (instance != null && instance.overlay != null) {
            instance.overlay.resetQQFace();
        }
    }

    public static String getTargetGlobalFaceFile() {
        return targetGlobalFaceFile;
    }

    public static void setTargetGlobalFaceFile(String file) {
        targetGlobalFaceFile = file;
        if (instance != null && instance.overlay != null) {
            instance.overlay.resetGlobalFace();
        }
    }

    public static String getTargetWechatCallingFile() {
        return targetWechatCallingFile;
    }

    public static void setTargetWechatCallingFile(String file) {
        targetWechatCallingFile = file;
    }

    public static String getTargetQQCallingFile() {
        return targetQQCallingFile;
    }

    public static void setTargetQQCallingFile(String file) {
        targetQQCallingFile = file;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || event.getPackageName() == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        String className = event.getClassName() == null ? "" : event.getClassName().toString();
        // Windows of this app and of the system bars leave the overlay as it is.
        if (packageName.equals(getPackageName()) || packageName.equals("com.android.systemui")) {
            return;
        }
        if (!setupOverlay()) {
            return;
        }
        overlay.hideAllFace();
        if (PKG_WECHAT.equals(packageName)) {
            overlay.showWechatFace();
            showCalling(isCallScreen(className), FzPref.INSTANCE.getWechatCallingSwitch(), targetWechatCallingFile);
        } else if (PKG_QQ.equals(packageName)) {
            overlay.showQQFace();
            showCalling(isCallScreen(className), FzPref.INSTANCE.getQqCallingSwitch(), targetQQCallingFile);
        } else {
            overlay.showGlobalFace();
            showCalling(false, false, null);
        }
    }

    /** WeChat's voip screens and QQ's audio/video (com.tencent.av) screens are call screens. */
    private boolean isCallScreen(String className) {
        String name = className.toLowerCase();
        return name.contains("voip") || name.contains("com.tencent.av.") || name.contains("videoinvite");
    }

    private void showCalling(boolean onCallScreen, boolean enabled, String file) {
        if (onCallScreen && enabled && file != null && !file.isEmpty()) {
            if (callingView == null) {
                callingView = new ImageView(this);
                callingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                overlay.contentView.addView(callingView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            Glide.with(getApplicationContext()).load(file).into(callingView);
            callingView.setVisibility(android.view.View.VISIBLE);
        } else if (callingView != null) {
            callingView.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /** The overlay needs the "draw over other apps" permission; without it nothing is shown. */
    private boolean setupOverlay() {
        if (overlay != null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Log.d(TAG, "no overlay permission");
            return false;
        }
        overlay = new FaceOverlay(getApplicationContext());
        if (overlay.getWindow() != null) {
            overlay.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        overlay.show();
        return true;
    }

    @Override
    public void onInterrupt() {
        Log.d(TAG, "onInterrupt()");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
            callingView = null;
        }
        return super.onUnbind(intent);
    }
}
