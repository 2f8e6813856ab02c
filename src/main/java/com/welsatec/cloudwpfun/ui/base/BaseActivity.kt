/*
 * Base activity for the app's screens: it sets the content view from the subclass's ViewBinding,
 * lays the screen out under a transparent status bar, and registers a connectivity receiver and an
 * in-process receiver for token broadcasts. Network calls started here or in subclasses go through
 * addRequest into one CompositeDisposable that onDestroy disposes. A subclass sets orderPayType
 * and orderId before calling reportPayStatus or getOrderStatus. Storage permission requests pass
 * through requestPermission, and the answer comes back through onRequestPermissionsResult to the
 * stored callback. It also sends activation reports, shows an interstitial ad when a detail page
 * is entered, and hides the keyboard when a tap lands outside the focused EditText.
 */
package com.welsatec.cloudwpfun.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.CInteractionExpressWrapper
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.exitDetailSwitchStatus
import com.welsatec.cloudwpfun.ad.payClickActiveReport
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.ad.wechatClickActiveReport
import com.welsatec.cloudwpfun.ad.wechatDetailActiveReport
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.PayEvent
import com.welsatec.cloudwpfun.ui.dialog.Loading
import com.welsatec.cloudwpfun.ui.dialog.PermissionRetryDialog
import com.welsatec.cloudwpfun.ui.dialog.StudioProgressDialog
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.isMember
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.eldatix.bigdata.clientanaytics.lib.AggAgent
import com.umeng.message.PushAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * binding is read in onCreate right after super.onCreate, so a subclass must be able to supply it
 * at that point, for instance through a lazy inflate.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Built from the runtime class, so logs carry the concrete subclass name rather than
     * BaseActivity.
     */
    val TAG : String = this.javaClass.simpleName
    abstract val binding: ViewBinding

    /**
     * Created in onCreate and disposed in onDestroy; while it is null, addRequest adds nothing.
     */
    private var reqContainer: CompositeDisposable? = null

    // 判断是否使用黑色图标
    open val isDarkStatus: Boolean
        get() = true

    /**
     * Read by reportPayStatus and getOrderStatus, which check only that orderPayType is non-empty
     * and then unwrap orderId, so orderId must be set whenever orderPayType is.
     */
    var orderId : String? = null
    var orderPayType : String? = null

    /**
     * Reset to 0 in onDestroy; nothing else in this class reads it.
     */
    var userFocusedType = 0

    private var autoGuestLogin : Boolean = false

    private var userStatusReceiver : UserStatusReceiver? = null

    /**
     * One dialog instance per activity, created on first use; its isAdded state decides whether
     * showLoading and dismissLoading act.
     */
    private val loading: Loading by lazy { Loading() }

    /**
     * Keeps the compensation reports in activeReport to one run per activity instance, even if
     * requestSucc is called more than once.
     */
    private var activeRequestSucc = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher intent (MAIN plus LAUNCHER) that reaches an activity which is not the task
        // root finishes it at once. The early return skips every step below, so no receivers are
        // registered and reqContainer stays null for that instance.
        if (!isTaskRoot) {
            val intent = intent
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        setContentView(binding.root)
        // Both variants draw under the status bar. isDarkStatus true adds LIGHT_STATUS_BAR for
        // dark icons, and false uses LAYOUT_STABLE without it, so the icons stay light.
        window.decorView.systemUiVisibility =
            if (isDarkStatus) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        //沉浸式状态栏
        reqContainer = CompositeDisposable()

        // Each activity instance registers its own receiver, and the lifecycle observer below
        // removes that same instance on ON_DESTROY.
        val receiver = NetWorkChangeBroadcastReceiver()
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        this.registerReceiver(receiver, filter)

        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    this.unregisterReceiver(receiver)
                }

                else -> {

                }
            }
        })
        // Push startup is reported only after the user has agreed to the privacy terms.
        if (AppEnterConfig.isAgreePrivacy) {
            PushAgent.getInstance(this).onAppStart()
        }
        registerUserStatusBroadcast()

    }

    /**
     * Runs its body at most once across activities, because AppEnterConfig.isEnterDetail is set
     * before anything else. Analytics are started only when none of the three click or detail
     * report switches is on.
     */
    fun activeReport(rightNow : Boolean = false) {
        //满足 非立即上报 且 未进入详情页 也就是处理 非进入开屏页立即上报
        if (!AppEnterConfig.rightNowReport && !AppEnterConfig.isEnterDetail) {
            AppEnterConfig.isEnterDetail = true
            Log.d("active_log","正常上报 wechatClickActiveReport: ${wechatClickActiveReport()} wechatDetailActiveReport: ${wechatDetailActiveReport()} payClickActiveReport: ${payClickActiveReport()}")
            if (!wechatClickActiveReport() && !wechatDetailActiveReport() && !payClickActiveReport()) {
                FzApp.instance.initClientAnalytics(object : FzApp.ActiveRequestCallback {
                    override fun requestSucc() {
                        Log.d("active_log","requestSucc: ")
                        if (!activeRequestSucc) {
                            activeRequestSucc = true
                            Log.d("active_log","非进入开屏页立即上报 首次进入详情页 onDesktopIconStart补偿: ")
                            // On the first successful analytics request, the desktop start and
                            // device info events are reported.
                            AggAgent.onDesktopIconStart(this@BaseActivity)
                            AggAgent.onForceDeviceInfo(this@BaseActivity)
                            // The permission outcome flags are checked separately, so each one
                            // that is set gets its own report.
                            if (AppEnterConfig.needAfterReportPermission) {
                                if (AppEnterConfig.afterPermissionSucc) {
                                    Log.d("active_log","非进入开屏页立即上报 首次进入详情页 onAfferPermission补偿上报: ")
                                    AggAgent.onAfferPermission(this@BaseActivity)
                                }
                                if (AppEnterConfig.afterPermissionFail) {
                                    Log.d("active_log","非进入开屏页立即上报 首次进入详情页 onAfferPermissionNotGranted补偿上报: ")
                                    AggAgent.onAfferPermissionNotGranted(this@BaseActivity)
                                }
                            }
                            // The union id report is likewise sent only when it was marked as
                            // still needed.
                            if (AppEnterConfig.needAfterReportUnionId) {
                                Log.d("active_log","非进入开屏页立即上报 首次进入详情页 onAfferGetUnionId补偿上报: ")
                                AggAgent.onAfferGetUnionId(this@BaseActivity)
                            }
                        }
                    }

                    override fun requestError() {
                    }
                })
            }
        }
    }

    /**
     * Launching in lifecycleScope puts the toast on the main thread, so receivers and Rx callbacks
     * can call this. Once the activity is destroyed, the launch is dropped.
     */
    fun toast(msg: String?) {
        lifecycleScope.launch {
            showCustomToast(this@BaseActivity,msg)
        }
    }

    /**
     * The integer duration is passed to showCustomToast as a Double.
     */
    fun toast(msg: String,duration: Int) {
        lifecycleScope.launch {
            showCustomToast(this@BaseActivity,msg,duration.toDouble())
        }
    }

    /**
     * The network counts as available if any NetworkInfo reports CONNECTED. For example, with
     * Wi-Fi down but mobile connected, no toast appears.
     */
    inner class NetWorkChangeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val manager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val allNetworkInfo = manager.allNetworkInfo
            var isAvailable = false
            for (networkInfo in allNetworkInfo) {
                if (NetworkInfo.State.CONNECTED == networkInfo.state) {
                    isAvailable = true
                    break
                }
            }
            if (!isAvailable) {
                toast("当前无网络连接")
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process reach the receiver.
     * Every live BaseActivity registers one, and each of them receives the broadcast.
     */
    private fun registerUserStatusBroadcast() {
        userStatusReceiver = UserStatusReceiver()
        val filter = IntentFilter().apply {
            addAction("com.welsatec.cloudwpfun.token.invalid")
            addAction("com.welsatec.cloudwpfun.token.forbidden")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(userStatusReceiver!!, filter)
    }

    /**
     * userStatusReceiver is null when onCreate returned early, and then nothing is unregistered.
     */
    private fun unregisterUserStatusBroadcast() {
        userStatusReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    private inner class UserStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Log.d(TAG,"onReceive: ${intent?.action}")
            // Any other action is only logged.
            intent?.action?.let { action ->
                when (action) {
                    "com.welsatec.cloudwpfun.token.invalid" -> {
                        Log.d(TAG,"token过期: ")
                        // The stored token is cleared before the guest login tries to get a new
                        // one.
                        FzPref.token = ""
                        guestLogin()
                    }
                    "com.welsatec.cloudwpfun.token.forbidden" -> {
                        Log.d(TAG,"当前用户被禁用: ")
                        // A forbidden user only sees a toast; the token and session are left as
                        // they are.
                        showCustomToast(this@BaseActivity,"当前用户被禁用")
                    }
                }
            }
        }
    }

    private fun guestLogin() {
        // autoGuestLogin keeps repeated token-invalid broadcasts from starting parallel logins. It
        // is cleared once the login request finishes.
        if (!autoGuestLogin) {
            //拿到 union_id 后才拉取 token
            if (FzPref.reportInfoUnionId.length > 0) {
                Log.d(TAG,"guestLogin: ")
                autoGuestLogin = true
                // A success needs errorCode 0 and a non-null result. The token is stored before
                // refreshUserInfo starts, so the user info request runs after the new token is
                // saved.
                val disposable = UserRepo.login("", "", "", 0).subscribe({
                    // Cleared on every response, including a non-zero errorCode, so a later
                    // invalid-token broadcast can try again.
                    autoGuestLogin = false
                    it?.let {
                        if (it.errorCode == 0) {
                            it.result?.let {
                                FzPref.token = it
                                refreshUserInfo()
                                autoGuestLogin = false
                            }
                        } else {
                            Log.d(TAG,"token过期 游客登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                        }
                    }
                }, {
                    autoGuestLogin = false
                    Log.d(TAG,"token过期 游客登录失败: ${it.message}")
                })
                // If the activity is destroyed mid-request, disposing the container drops both
                // callbacks.
                addRequest(disposable)
            }
        }
    }

    /**
     * Stores the user info result as Gson JSON in FzPref.userInfo. A null result keeps the stored
     * value, and a failure is only logged.
     */
    fun refreshUserInfo() {
        val disposable = UserRepo.getUserInfo().subscribe({
            it?.let {
                it.result?.let {
                    val jsonResult = Gson().toJson(it)
                    FzPref.userInfo = jsonResult
                    Log.d(TAG,"jsonResult: $jsonResult")
                }
            }
        }, {
            Log.d(TAG,"获取用户信息失败: ${it.message}")
        })
        addRequest(disposable)
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so no report is sent until orderPayType
     * holds text.
     */
    fun reportPayStatus() {
        if (!TextUtils.isEmpty(orderPayType)) {
            val disposable = PayRepo.reportPayStatus(FzPref.reportInfoUnionId, orderPayType!!, orderId!!).subscribe({
                if (it.code == 0) {
                    Log.d(TAG,"reportPayStatus: 上报成功")
                } else {
                    Log.d(TAG,"reportPayStatus: 上报失败")
                }
            }, {
                Log.d(TAG,"reportPayStatus: 上报失败")
            })
            addRequest(disposable)
        }
    }

    /**
     * The isPaid value is ignored, so orderStatusSucc runs whenever the server answers, whether
     * the order is paid or not.
     */
    fun getOrderStatus(orderStatusListener: OrderStatusListener){
        getOrderStatus { _ -> orderStatusListener.orderStatusSucc() }
    }

    /**
     * Asks the server about the current order; listener gets whether it is paid (it is not called
     * when the request itself fails).
     */
    fun getOrderStatus(listener: (isPaid: Boolean) -> Unit){
        if (!TextUtils.isEmpty(orderPayType)) {
            val disposable = PayRepo.getOrderStatus(FzPref.reportInfoUnionId, orderPayType!!, orderId!!).subscribe({
                // isPaid becomes true only when code is 0, data is non-null and status is true.
                // For example, code 0 with status false gives listener(false), and any non-zero
                // code also gives false.
                var isPaid = false
                if (it.code == 0) {
                    it.data?.let {
                        if (it.status) {
                            Log.d(TAG,"订单支付成功: ")
                            isPaid = true
                        } else {
                            Log.d(TAG,"订单支付失败: ")
                        }
                    }
                } else {
                    Log.d(TAG,"获取订单状态失败 错误码: ${it.code}")
                }
                listener(isPaid)
            }, {
                Log.d(TAG,"获取订单状态接口异常: ")
            })
            addRequest(disposable)
        }
    }

    /**
     * Once the container has been disposed, RxJava's CompositeDisposable.add disposes a newly
     * added Disposable straight away.
     */
    fun addRequest(disposable: Disposable) {
        reqContainer?.add(disposable)
    }

    /**
     * The isAdded check keeps a second show from running while the dialog is attached, and
     * cancelable is applied only when it is shown.
     */
    fun showLoading(cancelable: Boolean = false) {
        if (!loading.isAdded) {
            loading.isCancelable = cancelable
            loading.show(supportFragmentManager, "loading")
        }
    }

    fun dismissLoading() {
        if (loading.isAdded) {
            // The state-loss variant lets the dismiss go through even after onSaveInstanceState.
            loading.dismissAllowingStateLoss()
        }
    }

    private var pDialog : StudioProgressDialog? = null

    /**
     * Any earlier progress dialog is dismissed and replaced, so this method shows one at a time,
     * and it cannot be cancelled by the user.
     */
    fun showProgressDialog() {
        if (pDialog != null) {
            pDialog?.dismissAllowingStateLoss()
            pDialog = null
        }
        pDialog = StudioProgressDialog()
        pDialog?.setCancelable(false)
        pDialog?.show(supportFragmentManager,"progress")
    }

    fun hideProgressDialog() {
        // The reference is kept, so the next showProgressDialog dismisses it again before creating
        // a new one.
        pDialog?.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        userFocusedType = 0
        unregisterUserStatusBroadcast()
        // Disposing cancels every pending request added through addRequest, including the guest
        // login and order queries.
        reqContainer?.let {
            it.dispose()
        }
    }

    /**
     * Members get no ad, and both ad switches must be on. In ad mode the code02 placement is
     * requested on every entry; otherwise, when exitDetailSwitchStatus is 1, daily counters limit
     * how often it is shown.
     */
    fun showEnterDetailCpAd() {
        if (isMember()) return
        if (commonAdEnabled() && adVersionEnabled()) {
            Log.d(TAG,"showEnterDetailCpAd 是否进入广告模式: ${FzPref.enterAdModel}")
            if ( FzPref.enterAdModel ) {
                "qy_enter_popup_cp_code02".toAdConfig { cpApi ->
                    cpApi?.let {
                        it.toAdParam()?.let {
                            CInteractionExpressWrapper(it,this,false).apply {
                                onAdShow = {
                                    Log.d(TAG,"showEnterDetailCpAd onAdShow: ")
                                }
                            }.loadInteractionExpressAd(300f,0f,true)
                        }
                    }
                }
            } else if (exitDetailSwitchStatus == 1) {
                //每天显示次数
                val yearMonthDay = DateUtils.getYearMonthDay()
                // The first entry on a new day resets both counters and stores the new date.
                if (yearMonthDay != FzPref.showEnterCpDate) {
                    FzPref.showEnterCpDate = yearMonthDay
                    FzPref.enterDetailPageCount = 0
                    FzPref.showEnterCpCount = 0
                }
                // Odd-numbered entries try the ad, and showEnterCpCount grows only when an ad is
                // actually shown, up to 3 a day. For example, entries 1, 3 and 5 try it; if all
                // three are shown, entry 7 is skipped.
                FzPref.enterDetailPageCount += 1
                val isShowCp = (FzPref.enterDetailPageCount % 2 != 0)
                Log.d(TAG,"enterDetailPageCount: $isShowCp")
                if (isShowCp && FzPref.showEnterCpCount < 3) {
                    "qy_enter_popup_cp_code".toAdConfig { cpApi ->
                        cpApi?.let {
                            it.toAdParam()?.let {
                                CInteractionExpressWrapper(it,this,false).apply {
                                    onAdShow = {
                                        FzPref.showEnterCpCount += 1
                                        Log.d(TAG,"showEnterCpCount: ${FzPref.showEnterCpCount}")
                                    }
                                }.loadInteractionExpressAd(300f,0f,false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback with no arguments for the getOrderStatus overload that delegates to the lambda
     * form.
     */
    fun interface OrderStatusListener {
        fun orderStatusSucc()
    }

    /**
     * Each requestPermission call overwrites this, so only the latest caller hears the result.
     */
    private var permissionCallback: PermissionCallback?=null
    /**
     * The result for this request code arrives in onRequestPermissionsResult, which forwards it to
     * permissionCallback.
     */
    private val REQUEST_STORAGE_PERMISSION_CODE = 999

    /**
     * Only the first grant result is read. An empty array, as from an interrupted request, is
     * reported as false.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE_PERMISSION_CODE) {
            permissionCallback?.onCallback(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * If the permission is already granted, the callback runs at once with true. Otherwise the
     * first request, tracked by a persisted flag, goes straight to the system; later ones first
     * show the retry dialog, and only its yes action is wired here to request again.
     */
    fun requestPermission(permissionCallback: PermissionCallback) {
        this.permissionCallback = permissionCallback
        if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //如果没有请求过权限
            if (!FzPref.isRequestStorage) {
                FzPref.isRequestStorage = true
                requestStoragePermission()
            } else {
                val permissionRetryDialog = PermissionRetryDialog.newInstance()
                permissionRetryDialog.setOnYes {
                    requestStoragePermission()
                }
                permissionRetryDialog.show(supportFragmentManager, "PermissionRetryDialog")
            }
        } else {
            //已有权限 直接回调
            permissionCallback.onCallback(true)
        }
    }

    /**
     * Rechecks the grant because the retry dialog can be answered later. When a rationale should
     * be shown, the user is sent to settings instead, and that path does not call the callback.
     */
    private fun requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG,"shouldShowRequestPermissionRationale: ${ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)}")
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder(this)
                    .setTitle("设置权限")
                    .setMessage("没有权限，请打开文件存储权限")
                    .setPositiveButton("去设置") { dialog, which ->
                        toSetPermission()
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which)
                    }
                    .setNegativeButton("取消", null)
                    .create()
                    .show()
            } else {
                // The result comes back in onRequestPermissionsResult under this request code.
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE_PERMISSION_CODE)
            }
        } else {
            permissionCallback?.onCallback(true)
        }
    }

    /**
     * Opens the system app-details screen for this package through a package: URI, where the user
     * can grant the permission by hand.
     */
    private fun toSetPermission() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val scheme = "package"
        val uri = Uri.fromParts(scheme, packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    fun interface PermissionCallback {
        fun onCallback(isSucc : Boolean)
    }

    /**
     * Posts a new PayEvent on the default EventBus for any registered subscriber.
     */
    fun sendPayNotification() {
        Log.d(TAG,"sendPayNotification 发送支付成功通知: ")
        EventBus.getDefault().post(PayEvent())
    }

    /**
     * ACTION_DOWN may hide the keyboard and then dispatches normally. Other actions go straight to
     * the window and then onTouchEvent, which matches the default Activity dispatch for them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (isShouldHideInput(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // isShouldHideInput returns true only for a non-null EditText, so v is set here.
                imm.hideSoftInputFromWindow(v!!.windowToken, 0)
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return (window.superDispatchTouchEvent(ev) || onTouchEvent(ev))
    }

    /**
     * Compares the tap against the focused EditText's window bounds, with every edge excluded. For
     * example, a field at (40,200) sized 300x100 counts x from 41 to 339 and y from 201 to 299 as
     * inside, so a tap at (20,250) returns true. A focused view that is not an EditText, or no
     * focus, returns false.
     */
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left: Int = leftTop[0]
            val top: Int = leftTop[1]
            val bottom: Int = top + v.height
            val right: Int = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }
}
