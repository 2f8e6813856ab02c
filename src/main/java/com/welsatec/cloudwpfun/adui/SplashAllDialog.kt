/*
 * Runs a splash ad sequence inside a dialog fragment: a first full-screen splash slot, a native
 * fallback for it, then a second splash slot and its native fallback, and finally dismissal.
 * onViewCreated reads the four codes from the arguments. When a network is present, it starts
 * showA and a 7-second guard that ends the splash if no ad has shown. Each slot's failure or end
 * callback calls the next step and shows one of three views (vSp, vNa1, vNa2) while hiding the
 * other two. The native fallbacks share the time field and a Handler countdown, which lifecycle
 * observers pause and resume.
 */
package com.welsatec.cloudwpfun.adui

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.AdParam
import com.welsatec.cloudwpfun.ad.NativeAdWrapper
import com.welsatec.cloudwpfun.ad.SplashAdWrapper
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.databinding.DialogSplashAllBinding
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.base.splashLoadRect
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.qq.e.ads.nativ.widget.NativeAdContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 负责开屏逻辑：A、A替补、B、B替补，以及超时关闭。
 *
 * A 失败时显示 A 替补；A 结束或 A 替补失败时显示 B；B 失败时显示 B 替补。
 */

class SplashAllDialog : AdBaseDialog(), AdUI {
    private val TAG = "SplashAllDialog"
    private var codeA: String? = null
    private var codeABackup: String? = null
    private var codeB: String? = null
    private var codeBBackup: String? = null
    /**
     * When false, the sequence stops after the first slot and its fallback, and showB finishes
     * without loading B.
     */
    private var showCouple: Boolean = true
    /**
     * Guard coroutine started in onViewCreated; it is cancelled once the first slot or its
     * fallback shows an ad.
     */
    private var dismissOnTimeOut: Job? = null
    /**
     * Set by the onAdShow of any slot; the 7-second guard only finishes the splash while this is
     * still false.
     */
    var isLoadAdSucc = false
    /**
     * Runs in place of self-dismissal in the no-network path and when showB is skipped, and
     * alongside dismissal in the guard.
     */
    var onSplashCompleted: (() -> Unit)? = null
    lateinit var binding: DialogSplashAllBinding
    /**
     * Remaining countdown in milliseconds for whichever native fallback is showing; the skip views
     * set it to 0 so the next tick ends that countdown.
     */
    var time = 0L
    /**
     * Message codes for the two fallback countdowns; they are only compared against msg.what and
     * the values passed to timeTick.
     */
    val MSG_TICK_BACKUP_A = 89757
    val MSG_TICK_BACKUP_B = 89758
    /**
     * Countdown length and step: from 5100 a countdown takes 5100 / 50 = 102 decrements, plus one
     * final tick that finishes it.
     */
    val TIME_MAX = 5100L
    val TIME_TICK = 50L


    companion object {
        /**
         * Packs the ad codes, showCouple and scene into the fragment arguments, which the
         * framework keeps across re-creation; onViewCreated reads them back by the same keys.
         */
        fun newInstance(
            codeA: String,
            codeABackup: String,
            codeB: String,
            codeBBackup: String,
            showCouple: Boolean = true,
            scene: String? = null,
        ): SplashAllDialog {
            val fragment = SplashAllDialog()
            val args = Bundle()
            args.putString("codeA", codeA)
            args.putString("codeABackup", codeABackup)
            args.putString("codeB", codeB)
            args.putString("codeBBackup", codeBBackup)
            args.putBoolean("showCouple", showCouple)
            args.putString("scene", scene)
            fragment.arguments = args


            return fragment
        }
    }

    /**
     * One tick per message: while time is above zero it subtracts 50 ms, relabels the skip view on
     * whole seconds and reposts itself. At zero, A moves on to showB and B dismisses. Example:
     * from 5100 the label first changes at 5000 to "5s | 跳过", and the tick after "0s" ends the
     * fallback.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_TICK_BACKUP_A -> {
                    val skipView = binding.vNa1.root.findViewById<TextView>(R.id.skip_view)
                    // Zero is reached either by counting down or by a skip click setting time to
                    // 0. In both cases the observer is removed so a later ON_RESUME cannot restart
                    // the ticks.
                    if (time <= 0) {
                        removeMessages(MSG_TICK_BACKUP_A)
                        lifecycle.removeObserver(tickerA)
                        showB("替补A完成")
                    } else {
                        time -= TIME_TICK
                        if (time % 1000 == 0L) {
                            skipView?.text = "${(time / 1000).toInt()}s | 跳过"
                        }
                        sendEmptyMessageDelayed(MSG_TICK_BACKUP_A, TIME_TICK)
                    }
                }

                MSG_TICK_BACKUP_B -> {
                    val skipView = binding.vNa2.root.findViewById<TextView>(R.id.skip_view)
                    if (time <= 0) {
                        removeMessages(MSG_TICK_BACKUP_B)
                        lifecycle.removeObserver(tickerB)
                        dismissAllowingStateLoss()
                    } else {
                        time -= TIME_TICK
                        if (time % 1000 == 0L) {
                            skipView?.text = "${(time / 1000).toInt()}s | 跳过"
                        }
                        sendEmptyMessageDelayed(MSG_TICK_BACKUP_B, TIME_TICK)
                    }
                }
            }
        }
    }

    /**
     * Ties the fallback A countdown to the lifecycle: a pause drops pending ticks but keeps time,
     * and a resume posts a tick that continues from there. addObserver replays events up to the
     * current state, so adding this while resumed delivers ON_RESUME at once, and that starts the
     * countdown.
     */
    val tickerA: LifecycleEventObserver =
        LifecycleEventObserver { _, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> handler.removeMessages(MSG_TICK_BACKUP_A)
                Lifecycle.Event.ON_RESUME -> handler.sendEmptyMessage(MSG_TICK_BACKUP_A)
                Lifecycle.Event.ON_DESTROY -> handler.removeMessages(MSG_TICK_BACKUP_A)
                else -> {}
            }
        }

    /**
     * Same as tickerA, but for the fallback B countdown.
     */
    val tickerB: LifecycleEventObserver =
        LifecycleEventObserver { _, event: Lifecycle.Event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> handler.removeMessages(MSG_TICK_BACKUP_B)
                Lifecycle.Event.ON_RESUME -> handler.sendEmptyMessage(MSG_TICK_BACKUP_B)
                Lifecycle.Event.ON_DESTROY -> handler.removeMessages(MSG_TICK_BACKUP_B)
                else -> {}
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Asks for a title-less dialog window before the content view is inflated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSplashAllBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Mob.splashFragmentStatistics(mContext)
        codeA = arguments?.getString("codeA")
        codeABackup = arguments?.getString("codeABackup")
        codeB = arguments?.getString("codeB")
        codeBBackup = arguments?.getString("codeBBackup")
        showCouple = arguments?.getBoolean("showCouple") ?: (true)

        //无网就直接下一步
        val hasNet: Boolean = NetworkUtils.isNetworkConnected(mContext)
        Log.d(TAG, "isNetworkConnected: $hasNet")
        if (hasNet) {
            //有网才展示广告，否则直接下一步
            showA()
            //设置超时任务，如果广告加载过慢，没回调，直接去下一步
            dismissOnTimeOut?.cancel()
            // launchWhenStarted only resumes the block while the lifecycle is at least STARTED, so
            // the check after the delay never runs while the host is stopped.
            dismissOnTimeOut = lifecycleScope.launchWhenStarted {
                delay(7 * 1000)
                Log.d(TAG, "7秒超时 isLoadAdSucc: $isLoadAdSucc")
                // The guard finishes through both the callback and dismissal; a shown ad from any
                // slot suppresses it.
                if (!isLoadAdSucc) {
                    onSplashCompleted?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        } else {
            // invoke() returns Unit, which is never null, so dismissal happens here only when no
            // callback is set; otherwise the callback alone runs.
            onSplashCompleted?.invoke() ?: dismissAllowingStateLoss()
        }
    }

    /**
     * Only the first slot and its fallback call this; B relies on isLoadAdSucc to keep the guard
     * from acting.
     */
    private fun cancelTimeout() {
        dismissOnTimeOut?.cancel()
    }

    /**
     * Loads the first splash slot. A null result, a missing adParam or a load failure falls
     * through to the native fallback, while the ad's natural end goes to showB.
     */
    private fun showA() {
        codeA?.toAdConfig { config ->
            val adParam = config?.toAdParam() ?: return@toAdConfig showABackup()

            binding.vSp.visible()
            binding.vNa1.root.gone()
            binding.vNa2.root.gone()
            val wrapper = SplashAdWrapper(adParam, this, "splash A")

            wrapper.onAdFailed = {
                showABackup()
            }
            wrapper.onAdEnd = {
                cancelCheatSp(adParam)
                //显示B
                showB("开屏A完成")
            }
            // Marks success and cancels the 7-second guard. For source 10 it also wires the splash
            // skip view to zero wrapper.time.
            wrapper.onAdShow = {
                isLoadAdSucc = true
                Mob.firstSplashSuccStatistics(mContext)
                cancelTimeout()
                cheatIsGoodSp(adParam) { wrapper.time = 0L }
            }
            wrapper.onAdClick = {
                cancelCheatSp(adParam) {
                    wrapper.time = 0L
                }
            }
            wrapper.onAdTickTime = {
                //显示倒计时
                binding.skipView.text = "$it" + "s | 跳过"
            }
            // Requires the fragment to be attached, because activity!! throws otherwise.
            wrapper.loadAndShowAd(activity!!, binding.skipView, binding.adContainer)
        } ?: showABackup()
    }

    /**
     * 显示ABackup
     */
    private fun showABackup() {
        Log.d(TAG, "showABackup: ")

        // Views of the first native layout are looked up before loading; each may be null if the
        // layout lacks that id, hence the safe calls.
        val container: NativeAdContainer? =
            binding.vNa1.root.findViewById<NativeAdContainer>(R.id.gdt_container)
        val titleView: TextView? = binding.vNa1.root.findViewById<TextView>(R.id.ads_title_text)
        val descView: TextView? = binding.vNa1.root.findViewById<TextView>(R.id.desc_tv)
        val imageView: ImageView? = binding.vNa1.root.findViewById<ImageView>(R.id.image_ads_cover)
        val adsParent: View? =
            binding.vNa1.root.findViewById<View>(R.id.ads_parent_layout)

        // Any failure here, including a missing config or adParam, moves on to showB with the same
        // reason.
        codeABackup?.toAdConfig { config ->
            val adParam = config?.toAdParam() ?: return@toAdConfig showB("替补A失败")

            binding.vSp.gone()
            binding.vNa1.root.visible()
            binding.vNa2.root.gone()

            val adUi = NativeAdWrapper(adParam)
            adUi.onAdFailed = {
                //显示B
                showB("替补A失败")
            }
            // Only the cover image is set, and only while the context is still usable with Glide;
            // the ad then binds itself to the container and adsParent.
            adUi.onBindToView = {
                Log.d(TAG, "onBindToView: ")
                if (isValidContextForGlide(mContext)) {
                    imageView?.splashLoadRect(it.imgUrl)
                }

                it.bindAdToView(mContext, container, null, listOf(adsParent))
            }
            // Starts the 5.1-second countdown through timeTick and makes the skip view set time to
            // 0, so the next tick ends the countdown and calls showB.
            adUi.onAdShow = {
                isLoadAdSucc = true
                Mob.firstSplashSuccStatistics(mContext)
                Log.d(TAG, "showABackup: ")
                cancelTimeout()
                timeTick(MSG_TICK_BACKUP_A)
                cheatIsGoodNa { time = 0 }
            }
            // A click rebinds the same skip action on the first native layout.
            adUi.onAdClick = {
                cancelCheatNa { time = 0 }
            }
            adUi.loadAskCacheAndShowAd()
        } ?: showB("替补A失败")
    }

    /**
     * Second slot, mirroring showA but without cancelling the guard. When showCouple is false, it
     * finishes the same way as the no-network path.
     */
    private fun showB(reason: String) {
        if (!showCouple) {
            this.onSplashCompleted?.invoke() ?: dismissAllowingStateLoss()
            return
        }

        codeB?.toAdConfig { config ->
            val adParam = config?.toAdParam() ?: return@toAdConfig showBBackup()

            binding.vSp.visible()
            binding.vNa1.root.gone()
            binding.vNa2.root.gone()

            val wrapper = SplashAdWrapper(adParam, this, "splash B")

            wrapper.onAdFailed = {
                //显示B替补
                showBBackup()
            }
            // B is the last splash slot, so its end dismisses the dialog without calling
            // onSplashCompleted.
            wrapper.onAdEnd = {
                cancelCheatSp(adParam)
                //下一步
                dismissAllowingStateLoss()
            }
            // Only isLoadAdSucc is set; the guard stays active but will see the success and do
            // nothing.
            wrapper.onAdShow = {
                isLoadAdSucc = true
                cheatIsGoodSp(adParam) { wrapper.time = 0L }
            }
            wrapper.onAdClick = {
                cancelCheatSp(adParam) { wrapper.time = 0L }
            }
            wrapper.onAdTickTime = {
                //显示倒计时
                binding.skipView.text = "$it" + "s | 跳过"
            }
            wrapper.loadAndShowAd(activity!!, binding.skipView, binding.adContainer)
        }
    }

    /**
     * Last fallback: a missing config or adParam and a load failure all dismiss the dialog.
     */
    private fun showBBackup() {
        val container: NativeAdContainer? = binding.vNa2.root
            .findViewById<NativeAdContainer>(R.id.gdt_container)
        val titleView: TextView? = binding.vNa2.root.findViewById<TextView>(R.id.ads_title_text)
        val descView: TextView? = binding.vNa2.root.findViewById<TextView>(R.id.desc_tv)
        val imageView: ImageView? = binding.vNa2.root.findViewById<ImageView>(R.id.image_ads_cover)
        val adsParent: View? =
            binding.vNa2.root.findViewById<View>(R.id.ads_parent_layout)

        codeBBackup?.toAdConfig { config ->
            val adParam = config?.toAdParam() ?: return@toAdConfig dismissAllowingStateLoss()

            binding.vSp.gone()
            binding.vNa1.root.gone()
            binding.vNa2.root.visible()
            val adUi = NativeAdWrapper(adParam)
            adUi.onAdFailed = {
                //下一步
                dismissAllowingStateLoss()
            }
            // Unlike fallback A, this also fills in the title and description before loading the
            // cover image.
            adUi.onBindToView = {
                titleView?.text = it.title
                descView?.text = it.desc
                if (isValidContextForGlide(mContext)) {
                    imageView?.splashLoadRect(it.imgUrl)
                }

                it.bindAdToView(mContext, container, null, listOf(adsParent))
            }
            // Starts the B countdown; a skip click sets time to 0 so the next tick dismisses.
            adUi.onAdShow = {
                isLoadAdSucc = true
                timeTick(MSG_TICK_BACKUP_B)
                binding.vNa2.root.findViewById<View>(R.id.skip_view)?.onSingleClick { time = 0 }
            }
            adUi.onAdClick = {
                binding.vNa2.root.findViewById<View>(R.id.skip_view)?.onSingleClick { time = 0 }
            }
            adUi.loadAskCacheAndShowAd()
        }
    }

    /**
     * Resets time to TIME_MAX and attaches the matching observer. The first tick comes from the
     * replayed ON_RESUME, not from this method. Any other code only resets time.
     */
    private fun timeTick(what: Int) {
        time = TIME_MAX
        if (what == MSG_TICK_BACKUP_A) {
            lifecycle.addObserver(tickerA)
        } else if (what == MSG_TICK_BACKUP_B) {
            lifecycle.addObserver(tickerB)
        }
    }


    // 仅当广告来源为 10 时，跳过按钮才触发回调
    private fun cheatIsGoodSp(adParam: AdParam, onSkip: (() -> Unit)? = null) {
        val skip = binding.vSp.findViewById<View>(R.id.skip_view)
        if (adParam.source == 10 && skip != null) {
            skip.onSingleClick { onSkip?.invoke() }
        }
    }

    /**
     * Runs the same checks as cheatIsGoodSp. Callers pass no onSkip when the ad ends, leaving the
     * click empty, and pass the zeroing action when the ad is clicked.
     */
    private fun cancelCheatSp(adParam: AdParam, onSkip: (() -> Unit)? = null) {
        val skip = binding.vSp.findViewById<View>(R.id.skip_view)
        if (adParam.source == 10 && skip != null) {
            skip.onSingleClick { onSkip?.invoke() }
        }
    }

    /**
     * Whether onSkip is given decides the layout: with one it binds the skip view of the first
     * native layout, without one that of the second.
     */
    private fun cheatIsGoodNa(onSkip: (() -> Unit)? = null) {
        val skip = if (onSkip != null) {
            binding.vNa1.root.findViewById<View>(R.id.skip_view)
        } else {
            binding.vNa2.root.findViewById<View>(R.id.skip_view)
        }
        if (skip != null) {
            skip.onSingleClick { onSkip?.invoke() }
        }
    }

    /**
     * Same layout choice and binding as cheatIsGoodNa.
     */
    private fun cancelCheatNa(onSkip: (() -> Unit)? = null) {
        val skip = if (onSkip != null) {
            binding.vNa1.root.findViewById<View>(R.id.skip_view)
        } else {
            binding.vNa2.root.findViewById<View>(R.id.skip_view)
        }
        if (skip != null) {
            skip.onSingleClick { onSkip?.invoke() }
        }
    }

}
