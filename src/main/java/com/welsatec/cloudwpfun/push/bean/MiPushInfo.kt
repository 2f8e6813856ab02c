package com.welsatec.cloudwpfun.push.bean

import java.io.Serializable

/**
 * xiaomi push 消息体
 *
 * 参数说明
 *
 * body.text-----消息文本内容。
 * body.title----消息标题。
 * body.activity----点击通知栏后打开的activity。
 * body.ticker-----通知栏状态栏的消息内容。
 * body.after_open----用户点击消息后的相关操作。
 *
 * extra.category-----消息类别。
 * extra.goActivity -------打开的Activity的包路径+类名。
 */
data class MiPushInfo(
    var body: MiPushBody?,
    var extra: MiPushExtra?
) : Serializable
