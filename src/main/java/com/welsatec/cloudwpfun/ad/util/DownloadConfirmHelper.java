package com.welsatec.cloudwpfun.ad.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before a GDT ad starts downloading an app.
 */
public class DownloadConfirmHelper {

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            if (activity == null || activity.isFinishing()) {
                if (callBack != null) callBack.onCancel();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("下载确认")
                    .setMessage("是否下载该应用？")
                    .setPositiveButton("下载", (dialog, which) -> {
                        if (callBack != null) callBack.onConfirm();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        if (callBack != null) callBack.onCancel();
                    })
                    .setOnCancelListener(dialog -> {
                        if (callBack != null) callBack.onCancel();
                    })
                    .show();
        }
    };
}
