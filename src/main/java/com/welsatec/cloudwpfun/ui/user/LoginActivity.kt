/*
 * Presents the sign-in screen with two routes, both gated on the terms checkbox: a phone route
 * that opens a separate screen, and a WeChat route that runs in place. The WeChat route sends an
 * authorization request through the app-wide API, then waits for a local broadcast carrying a
 * code, which the inner receiver passes to wechatLogin. A successful login stores the token and
 * fetches the profile in the background. It then sends a payment broadcast chosen by the payType
 * extra, if any, and closes the screen. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.welsatec.cloudwpfun.ui.user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityLoginBinding
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.UserInfoBean
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.tencent.mm.opensdk.modelmsg.SendAuth

class LoginActivity : BaseActivity() {
    /**
     * Starts false and is changed by the checkbox toggle and by the dialog callback; both login
     * buttons check it before acting.
     */
    private var accepted = false
    private var wechatLoginReceiver: WechatLoginReceiver? = null
    /**
     * Forwarded to the phone login screen and, after a WeChat login, used to pick which payment
     * broadcast is sent; empty means none.
     */
    var payType = ""

    override val binding: ActivityLoginBinding by lazy {
        ActivityLoginBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string, so later isNotEmpty checks need no null
        // handling.
        payType = intent.getStringExtra("payType") ?: ""
        if (payType.isNotEmpty()) {
            Log.d(TAG, "payType: $payType")
        }

        // Registered before any button can be tapped, so a code broadcast sent after authorization
        // finds a receiver.
        registerWechatLoginReceiver()

        binding.ivBack.setOnClickListener {
            finish()
        }

        //手机号登录
        binding.tvPhoneLogin.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(view: View?) {
                checkAcceptOnLogin {
                    Mob.click(this@LoginActivity,  "go_phone_login")
                    startActivity(Intent(this@LoginActivity, PhoneLoginActivity::class.java).putExtra("payType", payType))
                }
            }
        })

        //微信登录
        binding.tvWechatLogin.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(view: View?) {
                checkAcceptOnLogin {
                    Mob.click(this@LoginActivity,  "wechat_login")
                    wechatAuthorize()
                }
            }
        })

        buildAcceptButton()

        buildContentSpan()
    }

    private fun buildAcceptButton() {
        binding.btnAccept.setOnClickListener {
            // Each tap flips the state and swaps the icon to match, while the dialog path in
            // checkAcceptOnLogin sets it to true without toggling.
            accepted = !accepted
            binding.btnAccept.setImageResource(if (accepted) R.drawable.ic_checked else R.drawable.ic_unchecked)
        }
    }

    /**
     * Runs login at once when the terms are accepted; otherwise it shows the dialog, and login
     * runs only if the dialog invokes its callback, which also marks acceptance and checks the
     * icon.
     */
    private fun checkAcceptOnLogin(login: () -> Unit) {
        if (accepted) {
            login()
        } else {
            UserAcceptDialog().apply {
                callback = {
                    accepted = true
                    this@LoginActivity.binding.btnAccept.setImageResource(R.drawable.ic_checked)
                    login()
                }
            }.show(supportFragmentManager, "accept_tip")
        }
    }

    private fun buildContentSpan() {
        binding.tvAccept.text = SpannableStringBuilder().apply {
            append(SpannableString("我已阅读并同意"))
            // The span covers the whole bracketed title, from 0 to its own length, before it is
            // appended; the exclusive flags keep the text that follows from taking on the link or
            // the color.
            append(SpannableString("《用户须知》").apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@LoginActivity, WebActivity::class.java)
                            .putExtra("url", "http://admin.example/statics/cloudwpfun/memberNotice.html"))
                    }
                }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(0xFF53E2D1.toInt()), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            append(SpannableString("和"))
            append(SpannableString("《隐私协议》").apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        startActivity(Intent(this@LoginActivity, WebActivity::class.java)
                            .putExtra("url", "http://admin.example/statics/cloudwpfun/privacyExplain.html"))
                    }
                }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(0xFF53E2D1.toInt()), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }

        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        binding.tvAccept.movementMethod = LinkMovementMethod.getInstance()
    }

    fun wechatAuthorize() {
        // When the API instance is null nothing happens, not even a toast.
        FzApp.instance.api?.let { api ->
            if (api.isWXAppInstalled) {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "none"

                FzApp.instance.api?.sendReq(req)
                // The receiver acts only when this value is 0, so setting it here lets this screen
                // handle the code that comes back.
                FzApp.instance.loginEntranceType = 0
            } else {
                toast("请先安装微信客户端")
            }
        }
    }



    private fun registerWechatLoginReceiver() {
        Log.d(TAG, "注册微信登录广播: ")
        wechatLoginReceiver = WechatLoginReceiver()
        IntentFilter().apply {
            addAction("com.welsatec.cloudwpfun.wechat.login")

        }.also {
            LocalBroadcastManager.getInstance(this).registerReceiver(wechatLoginReceiver!!, it)
        }
    }

    private fun unregisterWechatLoginReceiver() {
        wechatLoginReceiver?.also {
            Log.d(TAG, "注销微信登录广播: ")
            // The surrounding also block already guarantees a non-null receiver, so unregistering
            // only happens after registration created one.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wechatLoginReceiver!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterWechatLoginReceiver()
    }

    private fun wechatLogin(wechatCode: String) {
        showLoading(false)
        // Passes empty strings for the first two arguments and the WeChat code third; the
        // resulting disposable is handed to addRequest.
        val disposable = UserRepo.login("", "", wechatCode, 2).subscribe({ result ->
            result?.let {
                // An errorCode of 0 with a null result skips the token branch entirely, so the
                // screen stays open and only the loader is dismissed.
                if (result.errorCode == 0) {
                    result.result?.let { token ->
                        toast("登录成功")

                        FzPref.token = token
                        // The profile request is fired without waiting for it, and the screen
                        // finishes right after the broadcast step.
                        getUserInfo()

                        // Only "wechat" and "alipay" produce a broadcast; any other non-empty
                        // value is ignored.
                        if (payType.isNotEmpty()) {
                            if (payType == "wechat") {
                                val intent = Intent("com.welsatec.cloudwpfun.go.wechat.pay")
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                            } else if (payType == "alipay") {
                                val intent = Intent("com.welsatec.cloudwpfun.go.alipay.pay")
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                            }
                        }
                        finish()
                    }
                } else {
                    toast("登录失败")
                    Log.d(TAG, "登录失败 code: ${result.errorCode} message: ${result.errorMsg}")
                }
            }
            // Sits outside the null check, so the loader is dismissed on every success callback,
            // even when result is null.
            dismissLoading()
        }, { throwable ->
            dismissLoading()
            toast("登录失败")
            Log.d(TAG, "登录失败: ${throwable.message}")
        })
        addRequest(disposable)
    }

    private fun getUserInfo() {
        // Stores only the result part of the response as JSON in preferences; a null response or a
        // null result leaves the stored value unchanged, and the empty error handler drops
        // failures.
        val disposable = UserRepo.getUserInfo().subscribe({ info: UserInfoBean? ->
            info?.let { userInfoBean ->
                userInfoBean.result?.let { result ->
                    FzPref.userInfo = Gson().toJson(result)
                }
            }

        }) { }
        addRequest(disposable)
    }

    private inner class WechatLoginReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            // A broadcast without an action is ignored.
            val action = intent.action ?: return
            if (action == "com.welsatec.cloudwpfun.wechat.login") {
                if (FzApp.instance.loginEntranceType == 0) {
                    // A missing code extra is ignored, so no login request or loader is started.
                    intent.getStringExtra("code")?.let {
                        Log.d(TAG, "onReceive code: $it")

                        wechatLogin(it)
                    }
                }
            }
        }
    }


}
