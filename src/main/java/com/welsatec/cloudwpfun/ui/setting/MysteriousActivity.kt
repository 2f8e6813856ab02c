/*
 * Shows build and configuration details as plain text: version code and name from PhoneUtils, the
 * install channel, a fixed image endpoint and the push token stored in FzPref.
 */
package com.welsatec.cloudwpfun.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityMysteriousBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils

class MysteriousActivity : BaseActivity() {
    override val binding: ActivityMysteriousBinding by lazy { ActivityMysteriousBinding.inflate(LayoutInflater.from(this)) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All values are read once in onCreate, so they are not refreshed while the activity stays
        // open.
        binding.tvVersion.text = "版本号: ${PhoneUtils.getVersionCode(this)}  版本名: ${PhoneUtils.getVersionName(this)}"
        binding.tvChannel.text = "渠道号: ${BaseHttpParamUtils.getInstallChannel()}"
        binding.tvPicUrl.text = "图片接口地址: http://pics.example/"
        binding.tvUmengToken.text = "友盟推送token: ${FzPref.umengToken}"
    }
}
