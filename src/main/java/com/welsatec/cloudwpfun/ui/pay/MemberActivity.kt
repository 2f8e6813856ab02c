/*
 * Hosts a MemberFragment in the container and turns its callbacks into a result for the calling
 * activity. The "type" and "path" extras read in onCreate are passed back with RESULT_OK after a
 * successful payment, while going back yields RESULT_CANCELED. A discount button opens the
 * discount dialog. A coroutine tied to the lifecycle redraws the discount label, the expiry text
 * and the button's visibility on each value the shared discount flow emits.
 */
package com.welsatec.cloudwpfun.ui.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welsatec.cloudwpfun.DiscountDialog
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.WsHelper
import com.welsatec.cloudwpfun.databinding.ActivityMemberBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.main.MemberFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MemberActivity : BaseActivity() {

    /**
     * -1 means no "type" extra was passed, and only other values are copied into the success
     * result.
     */
    private var type = -1
    private var path : String? = ""

    override val binding: ActivityMemberBinding by lazy {
        ActivityMemberBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getIntExtra("type", -1);
        path = intent.getStringExtra("path");
        // Reuses the fragment restored after recreation so the callbacks below are attached to it
        // again; otherwise a new one is built. It is only added when there is no saved state,
        // which avoids adding it twice.
        val f = supportFragmentManager.findFragmentById(R.id.container) as MemberFragment? ?: MemberFragment.newInstance(1)
        f.onBack = {
            Log.d(TAG, "onBack------------: ")
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        f.onPaySucc = {
            Log.d(TAG, "onPaySucc--------------: ")
            val data = Intent()
            if (type != -1) {
                data.putExtra("type", type)
            }
            if (path != null) {
                // A missing "path" extra leaves the result Intent without a "path" key.
                data.putExtra("path", path)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, f)
                .commitAllowingStateLoss()
        }

        initDiscountButton()
    }

    private fun initDiscountButton() {
        binding.btnCupon.setOnClickListener {
            DiscountDialog.newInstance()
                .show(supportFragmentManager, "discount")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 监听倒计时更新
        lifecycleScope.launch {
            WsHelper.discountFlow.collect { timeDisplay ->
                val discountBean = WsHelper.cachedDiscountBean
                // With no cached discount, 0.5 is used; for example 0.5 * 10 = 5.0, formatted with
                // no decimals as "5" followed by 折.
                val discount = discountBean?.discount ?: 0.5f
                binding.tvDiscount.text = String.format("%.0f", discount * 10) + "折"
                binding.tvExpireTime.text = timeDisplay
                // An empty countdown string hides the button but keeps its space in the layout.
                binding.btnCupon.visibility = if (timeDisplay.isEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override val isDarkStatus: Boolean
        get() = false

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
