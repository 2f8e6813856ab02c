/*
 * Runs sign-in for the app, either with a phone number plus an SMS verification code or through
 * WeChat authorization, and stores the returned token in FzPref. On the phone path, the number is
 * checked, then getVerCode is called, then a one-second interval locks the resend button, and then
 * login exchanges the number and code for a token. On the WeChat path, a SendAuth request goes to
 * WeChat, and the resulting code comes back as a local broadcast to the inner receiver, which
 * calls wechatLogin. Both paths then fetch the profile, close LoginActivity, send a pay broadcast
 * when a payType extra was given, and finish this screen. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.welsatec.cloudwpfun.ui.user

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp.Companion.instance
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityPhoneLoginBinding
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.tencent.mm.opensdk.modelmsg.SendAuth

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subscribers.DisposableSubscriber

import java.util.concurrent.TimeUnit

class PhoneLoginActivity : BaseActivity() {
    override val binding by lazy {
        ActivityPhoneLoginBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Seconds left before another code can be requested. It drops by one each tick and goes back
     * to 60 once it reaches 0.
     */
    private var countDownTime = 60  //倒计时时间
    /**
     * Kept so that timeDispose can stop the interval from inside its own onNext.
     */
    private var subscriber: DisposableSubscriber<Long>? = null    //订阅对象
    private var wechatLoginReceiver: WechatLoginReceiver? = null  //微信登录广播接收器
    /**
     * When empty, no payment is pending. The values "wechat" and "alipay" choose which broadcast
     * sendGoPayBroadcast sends after login.
     */
    private var payType = ""  //支付类型

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes "", so later checks only need isNotEmpty.
        payType = intent.getStringExtra("payType") ?: ""
        if (payType.isNotEmpty()) {
            Log.d(TAG, "payType: $payType")
        }

        // Registered before any button can start WeChat authorization, so the code broadcast has a
        // listener when it arrives.
        registerWechatLoginReceiver() //注册微信广播接受器

        binding.apply {
            ivBack.setOnClickListener { finish() }

            //手机号快捷登录
            rlPhoneLogin.setOnClickListener(object : PreventDoubleListener() {
                override fun onPreventDoubleClick(v: View?) {
                    Mob.click(this@PhoneLoginActivity, "phone_login")
                    phoneLogin()
                }
            })

            //获取验证码
            tvObtainCode.setOnClickListener(object : PreventDoubleListener() {
                override fun onPreventDoubleClick(v: View?) {
                    obtainCode()
                }
            })

            //微信登录
            llWechatLogin.setOnClickListener(object : PreventDoubleListener() {
                override fun onPreventDoubleClick(v: View?) {
                    Mob.click(this@PhoneLoginActivity, "wechat_login")
                    wechatAuthorize()
                }
            })

        }
    }

    /**
     * 获取短信验证码
     */
    private fun obtainCode() {
        //获取手机号码
        val phoneNum = binding.etPhone.text.toString().trim()
        if (phoneNum.isEmpty()) {
            toast("请输入手机号码")
            return
        }

        // The empty check comes first, so substring(0, 1) cannot throw here. For example, input
        // starting with "2" is rejected before its length is checked.
        val subStr = phoneNum.substring(0, 1)
        Log.d(TAG, "subStr: $subStr")
        if (subStr != "1") {
            toast("请输入正确格式的手机号")
            return
        }

        // The trimmed number must have exactly 11 characters, so a 10-digit input starting with 1
        // stops here.
        if (phoneNum.length != 11) {
            toast("请输入11位的手机号码")
            return
        }

        showLoading(false)

        // The countdown starts only when errorCode is 0. Any other response shows the server's
        // errorMsg. Both handlers dismiss the loading dialog.
        val mVCode = UserRepo.getVerCode(phoneNum, 1)
            .subscribe({
                if (it != null && it.errorCode == 0) {
                    toast("验证码发送成功")
                    //开始计时
                    countDown()
                } else {
                    toast(it!!.errorMsg)
                }

                dismissLoading()

            }, {
                dismissLoading()
                toast("验证码发送失败")
                Log.d(TAG, "短信获取失败: ${it.message}")
            })
        addRequest(mVCode)
    }

    /**
     * 重新获取验证码的倒计时
     */
    private fun countDown() {
        // The button stays unclickable until onNext counts down to zero, which blocks repeat
        // requests during the wait.
        binding.tvObtainCode.isClickable = false    //该控件不可被点击

        subscriber = object : DisposableSubscriber<Long>() {
            override fun onComplete() {

            }

            override fun onNext(aLong: Long?) {

                // Example: the first tick, after 1s, shows "60s" and leaves 59. The 60th tick
                // shows "1s" and leaves 0. The 61st tick restores the label, re-enables the
                // button, resets the count to 60 and disposes the subscription.
                if (countDownTime >= 1) {
                    binding.tvObtainCode.text = "${countDownTime}s"
                    countDownTime--
                } else {
                    binding.tvObtainCode.text = "重新获取验证码"
                    binding.tvObtainCode.isClickable = true   //该控件可被点击
                    countDownTime = 60
                    timeDispose()
                }
            }

            override fun onError(t: Throwable?) {

            }
        }

        // Flowable.interval emits on RxJava's computation scheduler, so observeOn moves onNext to
        // the main thread, where it updates the view.
        Flowable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber!!)
    }

    /**
     * 倒计时完成，销毁
     */
    private fun timeDispose() {
        // Does nothing if countDown has never run.
        subscriber?.dispose()
    }

    /**
     * 手机号快捷登录
     */
    private fun phoneLogin() {
        // Uses the same checks as obtainCode, and also requires a non-empty code.
        val phoneNum = binding.etPhone.text.toString().trim()
        if (phoneNum.isEmpty()) {
            toast("请输入手机号码")
            return
        }

        val subStr = phoneNum.substring(0, 1)
        Log.d(TAG, "subStr: $subStr")
        if (subStr != "1") {
            toast("请输入正确格式的手机号")
            return
        }

        if (phoneNum.length != 11) {
            toast("请输入11位的手机号码")
            return
        }

        val vCode = binding.etCode.text.toString().trim()
        if (vCode.isEmpty()) {
            toast("请输入验证码")
            return
        }

        showLoading(false)

        // The WeChat code is passed as empty here. The phone path passes 1 and wechatLogin passes
        // 2.
        val mPhoneLogin = UserRepo.login(phoneNum, vCode, "", 1)
            .subscribe({
                if (it != null) {
                    if (it.errorCode == 0) {
                        val token = it.result

                        // If errorCode is 0 but result is null, the only effect is that loading is
                        // dismissed, and the screen stays open.
                        if (token != null) {
                            toast("登录成功")
                            // After the token is saved, the profile fetch starts, LoginActivity is
                            // closed, the pay broadcast goes out, and only then does this screen
                            // finish.
                            FzPref.token = token
                            getUserInfo()
                            instance.finishActivity(LoginActivity::class.java) //结束登录页面

                            //发送登录成功广播
                            sendGoPayBroadcast()
                            finish()
                        }
                    } else {
                        toast(it.errorMsg)
                        Log.d(TAG, "登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                    }
                }
                dismissLoading()
            }, {
                dismissLoading()
                toast("登录失败")
                Log.d(TAG, "登录失败: ${it.message}")
            })
        addRequest(mPhoneLogin)
    }

    /**
     * 微信授权获取code
     */
    private fun wechatAuthorize() {
        // If api is null, nothing happens and no message is shown.
        val api = instance.api

        api?.let {
            if (it.isWXAppInstalled) {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                instance.api?.sendReq(req)  //向微信申请授权
                // Marks that the request started from this screen. The receiver ignores codes
                // unless this value is 1.
                instance.loginEntranceType = 1  //登录从app内部手机登录页面发出去的
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * 注册微信登录广播接收器
     */
    private fun registerWechatLoginReceiver() {
        Log.d(TAG, "注册微信登录广播: ")
        wechatLoginReceiver = WechatLoginReceiver()
        val intentFilter = IntentFilter().apply {
            // This action must match both the sender's intent and the check in onReceive.
            addAction("com.welsatec.cloudwpfun.wechat.login")    //微信登录广播
        }

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(wechatLoginReceiver!!, intentFilter)
    }

    /**
     * 取消注册
     */
    private fun unregisterWechatLoginReceiver() {
        wechatLoginReceiver?.let {
            Log.d(TAG, "注销微信登录广播: ")
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(it)
        }
    }

    private inner class WechatLoginReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: $intent" + ".action")
            // Both conditions must hold. A broadcast without a "code" extra is ignored.
            if (intent.action == "com.welsatec.cloudwpfun.wechat.login" && instance.loginEntranceType == 1) {
                val code = intent.getStringExtra("code")

                code?.let {
                    Log.d(TAG, "onReceive code: $it")
                    wechatLogin(it)
                }

            }
        }
    }

    /**
     * Pairs with the registration in onCreate. The unregister helper does nothing when no receiver
     * was created.
     */
    override fun onDestroy() {
        super.onDestroy()

        //取消注册
        unregisterWechatLoginReceiver()
    }

    /**
     * 微信登录
     */
    private fun wechatLogin(wechatCode: String) {
        showLoading(true)
        val mWeChatLogin = UserRepo.login("", "", wechatCode, 2)
            .subscribe({
                if (it != null) {
                    if (it.errorCode == 0) {
                        val token = it.result

                        if (token != null) {
                            toast("登录成功")
                            FzPref.token = token
                            instance.finishActivity(LoginActivity::class.java) //结束登录页面
                            getUserInfo()

                            //发送登录成功广播
                            sendGoPayBroadcast()

                            finish()
                        }
                    } else {
                        toast("登录失败")
                        Log.d(TAG, "登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                    }
                }
                dismissLoading()
            }, {
                dismissLoading()
                toast("登录失败")
                Log.d(TAG, "登录失败: ${it.message}")
            })
        addRequest(mWeChatLogin)
    }


    /**
     * 获取用户信息
     */
    private fun getUserInfo() {

        // Errors are swallowed. userInfo is overwritten with Gson JSON only when result is
        // non-null.
        val mUserInfo = UserRepo.getUserInfo()
            .subscribe({
                if (it != null) {
                    val userInfoResult = it.result

                    if (userInfoResult != null) {
                        FzPref.userInfo = Gson().toJson(userInfoResult)
                    }

                }
            }, {

            })
        addRequest(mUserInfo)
    }

    /**
     * 发送带有支付类别的登录成功广播
     */
    private fun sendGoPayBroadcast() {
        // Any payType other than "wechat" or "alipay" sends no broadcast.
        if (payType.isNotEmpty()) {
            if (payType == "wechat") {
                val intent = Intent("com.welsatec.cloudwpfun.go.wechat.pay")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            } else if (payType == "alipay") {
                val intent = Intent("com.welsatec.cloudwpfun.go.alipay.pay")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
    }

}
