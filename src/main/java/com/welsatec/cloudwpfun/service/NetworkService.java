/*
 * Turns system connectivity broadcasts into an app-level broadcast with action
 * com.network.state.action and an int extra network_state. The values are 1 for Wi-Fi, 2 for
 * mobile data, and -1 when there is no active network or no ConnectivityManager. The receiver is
 * registered in onCreate and unregistered in onDestroy, so reports arrive only while the service
 * exists.
 */
package com.welsatec.cloudwpfun.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetworkService extends Service {

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                networkBroadCast(context, intent, -1);
                return;
            }
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Other network types, such as Ethernet, send nothing, so listeners keep the last
                // state they received.
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        networkBroadCast(context, intent, 1);
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        networkBroadCast(context, intent, 2);
                        break;
                    default:
                        break;
                }
            } else {
                networkBroadCast(context, intent, -1);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    private void networkBroadCast(Context context, Intent intent, int state) {
        // Mutates and re-sends the received intent itself, so its original extras travel alongside
        // network_state.
        intent.setAction("com.network.state.action");
        intent.putExtra("network_state", state);
        context.sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 系统网络广播
        IntentFilter filter = new IntentFilter();
        // 监听网络状态（Wifi、GPRS）
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播
        unregisterReceiver(mReceiver);
    }
}
