/*
 * Lazily builds one shared MaoApi client and one private SharedPreferences file named sp_mao, both
 * from the FzApp instance.
 */
package com.welsatec.cloudwpfun.http

import android.content.Context
import android.content.SharedPreferences
import com.welsatec.cloudwpfun.FzApp

val repo_mao: MaoApi by lazy { MaoApi.create(FzApp.instance) }

val sp_mao: SharedPreferences by lazy { FzApp.instance.getSharedPreferences("sp_mao", Context.MODE_PRIVATE) }
