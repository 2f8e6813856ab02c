/*
 * Extension filters for Base responses that return the response or null from its code, so callers
 * can chain with ?. and stop on null. In the first three filters, code 2 posts TokenInvalid on the
 * default EventBus and returns null. Other nonzero codes show message as a short toast on the main
 * thread.
 */
package com.welsatec.cloudwpfun.http.bean

import android.widget.Toast
import com.welsatec.cloudwpfun.FzApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

fun <T> Base<T>.checkToken(): Base<T>? {
    if (code == 2) {
        EventBus.getDefault().post(TokenInvalid())
        return null
    }
    return this
}

/**
 * Unlike checkError, a nonzero code other than 2 still returns the response after the toast.
 */
fun <T> Base<T>.justError(): Base<T>? {
    if (code == 2) {
        EventBus.getDefault().post(TokenInvalid())
        return null
    }
    if (code != 0) {
        GlobalScope.launch {
            launch(Dispatchers.Main) {
                Toast.makeText(FzApp.instance, message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }
    return this
}

fun <T> Base<T>.checkError(): Base<T>? {
    if (code == 2) {
        EventBus.getDefault().post(TokenInvalid())
        return null
    }
    if (code != 0) {
        GlobalScope.launch {
            launch(Dispatchers.Main) {
                Toast.makeText(FzApp.instance, message.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        return null
    }
    return this
}

/**
 * Silent filter: no event or toast, and only code 0 passes.
 */
fun <T> Base<T>.check(): Base<T>? {
    if (code != 0) {
        return null
    }
    return this
}
