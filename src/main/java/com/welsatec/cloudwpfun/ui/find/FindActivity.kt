/*
 * Opens the find screen on a lazily built binding and adds its fragment only on a fresh start.
 */
package com.welsatec.cloudwpfun.ui.find

import android.os.Bundle
import android.view.LayoutInflater
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.ActivityFindBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.main.FindFragment

/**
 * Hosts a single FindFragment inside R.id.fragment_container; the binding is supplied to
 * BaseActivity through binding.
 */
class FindActivity : BaseActivity() {

    /**
     * Built on first read of binding, then reused for every later access.
     */
    private val viewBinding: ActivityFindBinding by lazy { ActivityFindBinding.inflate(LayoutInflater.from(this)) }
    override val binding: ActivityFindBinding
        get() = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the tagged FindFragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val findFragment = FindFragment()
            supportFragmentManager.beginTransaction().add(R.id.fragment_container,findFragment,"findFragment").commit()
        }
    }
}
