/*
 * Reacts to push WebSocket events. Opening logs and sends a greeting, and closing or failure
 * resets WsHelper.connected so that connectServer can connect again. Each text message is parsed
 * as a DiscountBean and cached in WsHelper. It then picks a dialog by coupon type and restarts a
 * coroutine that emits the time left into WsHelper.discountFlow each second. The empty string
 * marks expiry.
 */
package com.welsatec.cloudwpfun

import android.util.Log
import com.google.gson.Gson
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.videoExchangeVideoEnabled
import com.welsatec.cloudwpfun.http.bean.DiscountBean
import com.welsatec.cloudwpfun.utils.isMember
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WsListener : WebSocketListener() {

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Log.e(TAG, "WebSocket 连接关闭！")
        // Clearing the flag lets the next connectServer call open a new socket.
        WsHelper.connected = false
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Log.e(TAG, "WebSocket 连接失败！")
        // This is the same reset as on close, so a failed connection can be retried.
        WsHelper.connected = false
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Log.i(TAG, "客户端收到消息text: $text")
        // Members and users with ads switched off get no popup and no countdown, and the bean is
        // not cached.
        if(isMember()){
            return
        }
        if(!commonAdEnabled()){
            return
        }
        val bean = Gson().fromJson(text, DiscountBean::class.java)
        WsHelper.cachedDiscountBean = bean
        // Type 1 passes the bean to its dialog and type 2 shows the member offer. Type 3 shows a
        // dialog only when video exchange is enabled. Any other type shows nothing but still
        // starts the countdown below.
        when(bean.couponType){
            1 -> {
                FzApp.instance.popDiscountDialog(bean)
            }
            2 -> {
                FzApp.instance.popMemberDiscountDialog()
            }
            3 -> {
                if(videoExchangeVideoEnabled()){
                    FzApp.instance.popRewardVideoDialog()
                }
            }
            else-> {}
        }
        val currentTime: Long = System.currentTimeMillis()
        // Whole seconds until expireTime. For example, an expiry 5500 ms ahead gives 5. A past
        // expiry gives a negative value, so the loop below runs zero times and emits nothing.
        val diff: Long = (bean.expireTime - currentTime) / 1000
        Log.i(TAG, "总时间：${diff}秒")
        // Countdown once per second; an empty string marks expiry
        if(WsHelper.job == null){
            WsHelper.job = GlobalScope.launch {
                // For diff = 3 this emits 00:00:03, 00:00:02 and 00:00:01 one second apart, then
                // the empty string with no further delay.
                for (i in diff downTo 0){
                    if(i == 0L){
                        WsHelper.discountFlow.emit("")
                    } else {
                        val timeStr = secondToTime(i)
                        Log.i(TAG, "当前剩余：${timeStr}秒")
                        WsHelper.discountFlow.emit(timeStr)
                        delay(1000)
                    }
                }
            }
        } else {
            // A newer message cancels the running countdown, so only one coroutine emits into
            // discountFlow at a time.
            WsHelper.job?.cancel()
            WsHelper.job = GlobalScope.launch {
                for (i in diff downTo 0){
                    if(i == 0L){
                        WsHelper.discountFlow.emit("")
                    } else {
                        val timeStr = secondToTime(i)
                        Log.i(TAG, "当前剩余：${timeStr}秒")
                        WsHelper.discountFlow.emit(timeStr)
                        delay(1000)
                    }
                }
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        Log.i(TAG, "客户端收到消息bytes: $bytes")
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Log.i(TAG, "WebSocket 连接成功！")
        webSocket.send("小明最帅！")
        if ("release".contains("debug")) {
            GlobalScope.launch {
                delay(15000)
                while (true) {
                    webSocket.send("i am living")
                    Log.v(TAG, "i am living")
                    delay(15000)
                }
            }
        }
    }

    /**
     * Formats seconds as HH:MM:SS. For example, 3725 gives 01:02:05. The modulo drops whole days
     * before the hour is computed.
     */
    private fun secondToTime(second: Long): String {
        val day = second / (24 * 3600)
        val hour = second % (24 * 3600) / 3600
        val min = second % 3600 / 60
        val second2 = second % 60
        return String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", second2)
    }
}
