/*
 * Builds URIs for local files and launches APK installation. On API 24 and later, files are shared
 * through a FileProvider whose authority is the package name plus .fileProvider, which has to
 * match the provider declared in the manifest; earlier versions use plain file URIs. On API 26 and
 * later, both installProcess overloads check whether the app may request package installs before
 * they reach installApp. Without that permission, one opens the unknown-sources settings screen
 * and the other hands control to an InstallPermissionListener. In both cases nothing is installed,
 * so the caller has to call again once permission is granted.
 */
package com.welsatec.cloudwpfun.utils.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.welsatec.cloudwpfun.utils.AppUtils;
import com.welsatec.cloudwpfun.utils.PhoneUtils;

import java.io.File;

public class FileUtil {

    private static final String TAG = "FileUtil";

    public static Uri getUriWithPath(Context context, String path){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is built from the application context's package name, so it matches
            // whichever context is passed in.
            String pkgName = context.getApplicationContext().getPackageName()+".fileProvider";
            Log.d(TAG,"getUriWithPath: "+pkgName);
            return FileProvider.getUriForFile(context.getApplicationContext(),
                    pkgName, // manifest <provider>的authorities属性的值
                    new File(path));
        } else {
            return Uri.fromFile(new File(path));
        }
    }


    /**
     * 安装文件，一般固定写法
     */
    public static void installProcess(Context context,File appFile,int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            Log.d(TAG, "haveInstallPermission: " + haveInstallPermission);
            if (!haveInstallPermission) {
                // context must be an Activity on this path, because the settings screen is opened
                // through a cast and startActivityForResult. requestCode comes back in that
                // Activity's result callback.
                startInstallPermissionSettingActivity(context,requestCode);
                return;
            }
        }
        installApp(context, appFile);
    }

    public static void installProcess(Context context,File appFile, InstallPermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            Log.d(TAG, "haveInstallPermission: " + haveInstallPermission);
            if (!haveInstallPermission) {
                // The listener decides how to ask for the permission, and installApp is not
                // called.
                listener.callback();
                return;
            }
        }
        installApp(context, appFile);
    }
    /**
     * Starts the system installer directly without checking install permission; installProcess
     * adds that check.
     */
    public static void installApp(Context context, File appFile) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri contentUri = FileProvider.getUriForFile(context, PhoneUtils.getPackageName(context) + ".fileProvider", appFile);
            // setFlags replaces every flag, so the read grant has to be added after it. Without
            // that grant the installer can't open the content URI.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before API 24 a raw file URI is accepted, so no URI permission grant is added.
            Uri contentUri = Uri.fromFile(appFile);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }

    public interface InstallPermissionListener {
        void callback();
    }

    /**
     * 开启安装未知来源权限
     *
     * @param fragment
     * @param requestCode
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Fragment fragment, int requestCode) {
        // The package URI comes from the app context, so the settings screen opens for this app
        // whatever fragment starts it.
        Uri packageURI = Uri.parse("package:" + PhoneUtils.getPackageName(AppUtils.getAppContext()));
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启安装未知来源权限
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context, int requestCode) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
