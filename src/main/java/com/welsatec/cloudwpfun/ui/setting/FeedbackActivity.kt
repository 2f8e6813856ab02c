/*
 * Collects free-text feedback and an optional contact, then sends them through repo_mao.feedback
 * on the IO dispatcher. onCreate wires two things: a text watcher that keeps a character counter
 * and the submit view's enabled state, and a click listener on tvCommit that calls feedback().
 * feedback() trims and validates the text before launching a coroutine in lifecycleScope. A
 * response with status 200 clears the input and shows a success toast.
 */
package com.welsatec.cloudwpfun.ui.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.welsatec.cloudwpfun.databinding.ActivityFeedbackBinding
import com.welsatec.cloudwpfun.http.repo_mao
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackActivity : BaseActivity() {
    /**
     * Inflated on first access using this activity as the context.
     */
    override val binding by lazy { ActivityFeedbackBinding.inflate(LayoutInflater.from(this)) }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.llBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvTitle.text = "意见反馈"
        binding.etFeedback.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit. Above 200 characters only a toast is shown and the counter
            // keeps its previous value. Otherwise the counter reads length/200, so 37 characters
            // shows "37/200".
            override fun afterTextChanged(s: Editable) {
                if (s.length > 200) {
                    toast("最大输入字数为200")
                } else {
                    binding.tvCommit.isEnabled = true
                    if (s.length > 200) {
                        binding.tvInputCount.text = "200/200"
                    } else {
                        binding.tvInputCount.text = "${s.length}/200"
                    }
                }
            }
        })
        // Clicks reach feedback() through onPreventDoubleClick rather than a plain
        // OnClickListener.
        binding.tvCommit.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                feedback()
            }

        })
    }

    private fun feedback() {
        // Trimmed first, so whitespace-only input counts as empty and surrounding spaces do not
        // count toward the 200-character limit.
        val feedbackStr: String = binding.etFeedback.getText().toString().trim()
        if (feedbackStr.isEmpty()) {
            toast("请留下您的宝贵意见或建议")
            return
        }
        if (feedbackStr.length > 200) {
            toast("最大输入字数为200")
            return
        }

        val contactStr: String = binding.etContact.getText().toString().trim()

        // Tied to the activity's lifecycle. Any exception from the request becomes null, so that
        // failure shows no toast and writes no log.
        lifecycleScope.launch {
            val feedbackResponse = withContext(Dispatchers.IO) {

                try {

                    if (contactStr.isNotEmpty()) {
                        repo_mao.feedback(feedbackStr,  contactStr)
                    } else {
                        repo_mao.feedback(feedbackStr,  "")
                    }

                } catch (e: Exception) {
                    null
                }
            }
            // Only status 200 clears the field and shows success. Any other status is logged, and
            // a null response does nothing.
            if (feedbackResponse != null) {
                if (feedbackResponse.status == 200) {
                    withContext(Dispatchers.Main) {
                        binding.etFeedback.setText("")
                        showCustomToast(this@FeedbackActivity, "反馈成功")

                    }
                } else {
                    Log.e("用户反馈", "失败")
                }
            }
        }
    }
}
