/*
 * Holds the shared state of one push WebSocket. connectServer builds the address from the coid,
 * the ncoid and the user id, then opens the socket. WsListener later writes the parsed discount,
 * the countdown job and the connected flag back into these fields.
 */
package com.welsatec.cloudwpfun

import android.util.Log
import com.welsatec.cloudwpfun.http.bean.DiscountBean
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request

val TAG = "WsHelper"

object WsHelper {
    /**
     * replay = 1 lets a collector that subscribes late still get the latest countdown string at
     * once.
     */
    var discountFlow = MutableSharedFlow<String>(replay = 1)

    var cachedDiscountBean: DiscountBean? = null

    var job: Job? = null

    var connected:Boolean = false

    fun connectServer(userId: String) {
        if(connected){
            return
        }

        val coid = BaseHttpParamUtils.getCoid()
        val ncoid = BaseHttpParamUtils.getNcoid()
        val url = "wss://push.example/fzpush/${coid}/${ncoid}/$userId"
        Log.d(TAG, "connectServer url: $url")
        val okHttpClient = OkHttpClient.Builder()
            .pingInterval(10, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url(url)
            .build()
        Log.i(TAG, "WebSocket 开始连接")
        okHttpClient.newWebSocket(request, WsListener())
        // This is set before the socket has actually opened, because newWebSocket connects
        // asynchronously. Later calls return early until WsListener clears the flag on close or
        // failure.
        connected = true
    }
}
