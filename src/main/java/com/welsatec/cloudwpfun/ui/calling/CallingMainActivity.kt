/*
 * Hosts the calling-show list screen. It wires the back button and sets the title from the
 * "wallType" extra. On first creation it adds a CallingMainFragment built for that same type.
 */
package com.welsatec.cloudwpfun.ui.calling

import android.os.Bundle
import android.view.LayoutInflater
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.CallingMainActivityBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick

class CallingMainActivity : BaseActivity() {

    override val binding by lazy { CallingMainActivityBinding.inflate(LayoutInflater.from(this)) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnBack.onSingleClick {
            onBackPressed()
        }

        // The type falls back to 7 when the extra is missing. Only 7 and 10 set a title; any other
        // value leaves the title from the layout.
        val wallType = intent.getIntExtra("wallType", 7)
        when (wallType) {
            7 -> {
                binding.tvTitle.text = "微信来电秀"
            }

            10 -> {
                binding.tvTitle.text = "QQ来电秀"
            }
        }
        // The fragment is added only on first creation; a recreated activity keeps the one the
        // framework restores under the same tag.
        if (savedInstanceState == null) {
        // The fragment gets the same wallType, so the list it loads matches the title shown above
        // it.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainer,
                CallingMainFragment.newInstance(wallType),
                "calling_main"
            )
            .commit()
        }
    }

}
