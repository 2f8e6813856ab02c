/*
 * Builds the shared events table that Mob.showToast looks up by event id.
 */
@file:JvmName("MobKt")

package com.welsatec.cloudwpfun.utils

val events = DefinedEvents().apply {
    this {
        add("开屏页", "新人引导展示", "new_guide_show", "")
    }
}
