/*
 * Sets activity_test_videowp as its content view when created and has no other behavior.
 */
package com.welsatec.cloudwpfun.ui.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welsatec.cloudwpfun.R

class TestVideoWpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_videowp)
    }

}
