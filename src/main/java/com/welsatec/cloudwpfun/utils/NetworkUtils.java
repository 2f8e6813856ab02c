package com.welsatec.cloudwpfun.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welsatec.cloudwpfun.service.NetworkService;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Starts NetworkService, which rebroadcasts connectivity changes as "com.network.state.action".
     */
    public static void startNetService(Context context) {
        try {
            context.startService(new Intent(context, NetworkService.class));
        } catch (IllegalStateException e) {
            // not allowed while the app is in the background (API 26+)
            e.printStackTrace();
        }
    }
}
