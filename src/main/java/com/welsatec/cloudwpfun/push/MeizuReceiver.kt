/*
 * Subclasses the Agoo Meizu push receiver; its onMessage override only forwards to the superclass
 * unchanged.
 */
package com.welsatec.cloudwpfun.push

import android.content.Context
import android.content.Intent

import org.android.agoo.mezu.MeizuPushReceiver

class MeizuReceiver : MeizuPushReceiver() {
    override fun onMessage(context: Context?, intent: Intent?) {
        super.onMessage(context, intent)
    }
}
