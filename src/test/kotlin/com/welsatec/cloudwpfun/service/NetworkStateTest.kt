package com.welsatec.cloudwpfun.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.widget.TextView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** FzApp starts NetworkService, which passes network changes on; the no-network toast follows them. */
@RunWith(RobolectricTestRunner::class)
class NetworkStateTest {
    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    @Test
    fun losingTheNetworkIsBroadcastAndToasted() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.startMain()
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        val service = started.first { it.component?.className == NetworkService::class.java.name }
        Robolectric.buildService(NetworkService::class.java, service).create().startCommand(0, 1)
        val states = ArrayList<Int>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                states.add(intent.getIntExtra("network_state", 0))
            }
        }, IntentFilter("com.network.state.action"))

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).clearAllNetworks()
        shadowOf(cm).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppHost.run(300)
        assertEquals(listOf(-1), states)
        assertEquals("当前无网络连接", ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString())
    }
}
