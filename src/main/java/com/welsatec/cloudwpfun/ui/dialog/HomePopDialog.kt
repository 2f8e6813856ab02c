/*
 * Shows a home popup image. When the image is tapped, the HomePop's jumpType sends the user to a
 * mini program, a URI scheme, a local screen or an external web page, and then the dialog
 * dismisses. The type argument picks which event names are sent: 1 selects the auto set, and any
 * other value selects the click set. The dialog is non-cancelable, so it closes only through the
 * close button or the image. The caller must set onShowTab to handle jumps that target
 * MainActivity tabs.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.welsatec.cloudwpfun.databinding.HomePopDialogBinding
import com.welsatec.cloudwpfun.http.bean.HomePop
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.web.ExternalWebActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.WechatUtils

class HomePopDialog : AbsDialog() {
    lateinit var binding: HomePopDialogBinding
    var onShowTab: ((type: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and touches outside the dialog no longer dismiss the popup.
        setCancelable(false)
        binding = HomePopDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the key is absent, so type is null only when there are no
        // arguments; 0 falls into the click-event branches.
        val type = arguments?.getInt("type")
        type?.let {
            if (it == 1) {
                Mob.click(mContext, "yl_auto_dialog_show")
            } else {
                Mob.click(mContext, "yl_click_dialog_show")
            }
        }
        // Throws if the data parcelable is missing, because the image and every jump need it.
        val pop = arguments?.getParcelable<HomePop>("data")!!
        binding.btnClose.setOnClickListener {
            type?.let {
                if (it == 1) {
                    Mob.click(mContext, "yl_auto_dialog_close")
                } else {
                    Mob.click(mContext, "yl_click_dialog_close")
                }
            }
            dismissAllowingStateLoss()
        }
        Glide.with(mContext).load(pop.popupImage).into(binding.ivPop)
        binding.ivPop.onSingleClick {
            type?.let {
                if (it == 1) {
                    Mob.click(mContext, "yl_auto_dialog_click")
                } else {
                    Mob.click(mContext, "yl_click_dialog_click")
                }
            }
            // Any jumpType other than 1, 3, 4 or 5 does nothing here, but the dialog is still
            // dismissed below.
            when (pop.jumpType) {
                1 -> {
                    //1、小程序 需要appid 和 请求参数，请求参数直接传过来就行
                    WechatUtils.jumpOtherApplet(pop.miniproId, pop.jumpUrl)
                }

                3 -> { //3、应用内schema
                    openWithSchema(pop.jumpUrl)
                }

                4 -> { //4、本地页面
                    //直接用路径的类名打开
                    try {
                        val jumpUrl = pop.jumpUrl
                        if (jumpUrl.contains("MainActivity")) {
                            //如果是启动MainActivity需要直接切换tab
                            val type = jumpUrl.substring(jumpUrl.lastIndexOf("?=") + 2)
                            onShowTab?.invoke(type)
                        } else {
                            val intent = Intent()
                            // jumpUrl is used as a full class name within this app's package; if
                            // the class is missing, the call throws and the catch below swallows
                            // it.
                            intent.component = ComponentName(mContext.packageName, pop.jumpUrl)
                            startActivity(intent)
                        }
                    } catch (e: Exception) {

                    }
                }

                5 -> { //5、外链
                    startActivity(
                        Intent(mContext, ExternalWebActivity::class.java).putExtra(
                            "url",
                            pop.jumpUrl
                        )
                    )
                }
            }
            dismissAllowingStateLoss()
        }
    }

    private fun openWithSchema(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Hands the URI to whatever app handles it, in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // Reached when no app can handle the URI or the start fails.
            Toast.makeText(mContext, "打开失败，没找到对应程序", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        fun newInstance(type: Int, popData: HomePop): HomePopDialog {
            return HomePopDialog().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putParcelable("data", popData)
                }
            }
        }
    }
}
