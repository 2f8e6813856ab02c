/*
 * Shows WeChat or QQ skin categories in a tabbed pager, picked by the intent's face-type extra,
 * and lets the user apply a local picture as that app's skin. On creation, two requests start at
 * once: one fetches the categories that build the pager and tab strip, and one loads the user's
 * privileges and member products into membership flags and a product list. Those flags decide
 * whether the local-album button opens the picker or a VIP purchase dialog. A picked GIF is used
 * as is; any other picture is compressed first. Either path then reaches useLocal, which hands the
 * file to QingService and starts a permission screen whose result shows a toast.
 */
package com.welsatec.cloudwpfun.ui.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.WechatFaceActivityBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.PrivilegesResult
import com.welsatec.cloudwpfun.http.bean.ProductsBean
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.UserInfoBean
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.dialog.VipDialog
import com.welsatec.cloudwpfun.ui.pay.MemberActivity
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.density
import com.welsatec.cloudwpfun.utils.screenHeight
import com.welsatec.cloudwpfun.utils.screenWidth
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.welsatec.cloudwpfun.utils.isMember
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny

import io.reactivex.Observable

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class FaceListActivity : BaseActivity() {
    /**
     * The WALL_TYPE values are sent to PicRepo as the category type and also pick the QingService
     * target and the permission service type in useLocal.
     */
    companion object {
        const val FACE_KEY = "face_type"
        const val FACE_TYPE_WECHAT = "wechat"
        const val FACE_TYPE_QQ = "qq"
        const val WALL_TYPE_WECHAT = 4
        const val WALL_TYPE_QQ = 5
    }

    /**
     * Set only from the merged user-info response; false until it arrives, so the album button
     * shows the VIP dialog when ads are on and the response has not come back yet.
     */
    private var isSuperMember = false
    private var isWpMember = false
    private var isSkinMember = false
    /**
     * Matched in onActivityResult to tell the album picker's result apart from the permission
     * screen's 10096 result.
     */
    private val ALBUM_REQUEST_CODE = 1234
    override val binding by lazy {
        WechatFaceActivityBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Stays -1 when the extra is missing or is neither type; the title is then left unchanged and
     * categories are still requested with -1.
     */
    private var wallType = -1
    /**
     * Both lists are replaced whole by the merged response, not appended, and start empty.
     */
    private var userPrivilegesList = ArrayList<PrivilegesResult>()
    private var memberProductList = ArrayList<ProductsResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val faceType = intent.getStringExtra(FACE_KEY)
        if (faceType == FACE_TYPE_WECHAT) {
            binding.tvTitle.text = "微信皮肤"
            wallType = WALL_TYPE_WECHAT
        } else if (faceType == FACE_TYPE_QQ) {
            binding.tvTitle.text = "QQ皮肤"
            wallType = WALL_TYPE_QQ
        }
        // With ads disabled, or for a super or skin member, the album opens directly; otherwise a
        // VIP dialog shows the products loaded so far.
        binding.btnBack.onSingleClick { onBackPressed() }
        binding.btnLocal.onSingleClick {
            if (!commonAdEnabled() || isSuperMember || isSkinMember) {
                EasyPhotos.createAlbum(
                    this@FaceListActivity,
                    false,
                    true,
                    GlideEngine.getInstance()
                )
                    .setFileProviderAuthority(PhoneUtils.getPackageName(this) + ".fileProvider")
                    .setSkinCustom(true)
                    .setGif(true)
                    .setVideo(true)
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(ALBUM_REQUEST_CODE)
            } else {
                // memberProductList is read when the click happens, so the dialog gets an empty
                // list if the products response has not arrived yet.
                val dialog = VipDialog.newInstance(memberProductList)
                dialog.onMemberBuy = {
                    dialog.startActivity(
                        Intent(this@FaceListActivity, MemberActivity::class.java)
                    )
                }
                dialog.show(supportFragmentManager, "open_vip")
            }
        }

        // Both calls subscribe right away and register the subscription through addRequest; their
        // callbacks arrive later and fill the UI and flags.
        requestCategory()
        getMemberListInfo()
    }

    private fun requestCategory() {
        val reqr = PicRepo.getNewCategories(wallType).subscribe({
            it?.let {
                // An empty or null category result leaves the pager without an adapter; errors are
                // ignored by the empty error handler.
                if (it.result != null && it.result!!.size > 0) {
                    initMagicIndicator(it.result!!)
                }
            }
        }, {})
        addRequest(reqr)
    }

    private fun getMemberListInfo() {
        // merge emits items from both sources in the order they arrive, so each item is checked
        // for its type instead of relying on position.
        val reqr = Observable.merge(
            UserRepo.getUserInfo(),
            PayRepo.getProducts("1", FzPref.reportInfoUnionId)
        )
            .subscribe({
                if (it is UserInfoBean && it.errorCode == 0) {
                    it.result?.apply {
                        // The whole user result is stored as JSON in FzPref before the privileges
                        // are checked.
                        FzPref.userInfo = Gson().toJson(it.result)
                        this.userPrivileges?.apply {
                            members?.let {
                                userPrivilegesList = it

                                // Subtypes 1, 8, 9 and 10 all feed the super-member flag. Subtypes
                                // 2 and 3 set their flags from the last matching entry, so for
                                // subtype 3 entries [effective, not effective] isSkinMember ends
                                // false.
                                for (privilegesResult in it) {
                                    //超级会员：1和其他（有分）
                                    if (privilegesResult.privilegeSubType == 1 || privilegesResult.privilegeSubType == 8 || privilegesResult.privilegeSubType == 9
                                        || privilegesResult.privilegeSubType == 10
                                    ) {
                                        // Once one of these subtypes is effective the flag stays
                                        // true: for [1 effective, 8 not effective] isSuperMember
                                        // remains true.
                                        if (!isSuperMember) {
                                            isSuperMember = privilegesResult.isEffective
                                        }
                                    }
                                    if (privilegesResult.privilegeSubType == 2) {
                                        isWpMember = privilegesResult.isEffective
                                    }
                                    if (privilegesResult.privilegeSubType == 3) {
                                        isSkinMember = privilegesResult.isEffective
                                    }
                                }
                            }
                        }
                    }
                } else if (it is ProductsBean && it.code == 0) {
                    it.data?.apply {
                        memberProductList = this
                    }
                }
            }, {
                Log.d(TAG, "onError: ")
            }, {
                if (userPrivilegesList.size > 0 && memberProductList.size > 0) {
                }
            })
        addRequest(reqr)
    }

    private fun initMagicIndicator(categoryBeans: ArrayList<CategoryData>) {
        // Each page is a FaceFragment made from one CategoryData. Two pages are kept alive on each
        // side of the current one.
        binding.viewPager.adapter = MainPagerAdapter(categoryBeans)
        binding.viewPager.offscreenPageLimit = 2

        val commonNavigator = CommonNavigator(this)
        // Each tab is a container whose background marks selection. The title text gets the
        // category picture as its background, loaded asynchronously.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return categoryBeans.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)

                val cusContanier = FrameLayout(context)
                cusContanier.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // The container padding scales with density: at density 3 it is 12 px per side.
                // The text padding below is raw pixels.
                cusContanier.setPadding(
                    (4 * density).toInt(),
                    (4 * density).toInt(),
                    (4 * density).toInt(),
                    (4 * density).toInt()
                )


                val tvTitle = TextView(context)
                val lp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.CENTER
                tvTitle.layoutParams = lp
                tvTitle.gravity = Gravity.CENTER
                tvTitle.setPadding(8, 4, 8, 4)

                // The drawable is set as the text's background when ready. If Glide clears the
                // load, the placeholder replaces it.
                Glide.with(context).load(categoryBeans[index].categoryPic).into(object :
                    CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        tvTitle.background = placeholder
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        tvTitle.background = resource
                    }
                })

                tvTitle.textSize = 14f
                tvTitle.setTextColor(Color.parseColor("#ffffffff"))
                tvTitle.text = categoryBeans[index].category
                cusContanier.addView(tvTitle)

                // A tap jumps the pager to this tab's index. The listener's own index parameter
                // shadows it inside the callbacks.
                commonPagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }

                // Selection is shown only by swapping the container background; the leave and
                // enter scroll callbacks do nothing.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            cusContanier.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            cusContanier.setBackgroundResource(0)
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                    }
                commonPagerTitleView.setContentView(cusContanier)
                return commonPagerTitleView
            }

            // Returning null means no sliding indicator is drawn under the tabs.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }

        binding.magicIndicator.navigator = commonNavigator
        // bind forwards the pager's scroll and selection events to the indicator, which is what
        // fires onSelected and onDeselected.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first returned photo is used. A GIF skips compression, so its animation is not
        // flattened into a still file.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.let {
                val resultPhotos =
                    it.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                resultPhotos?.let {
                    //选择成功
                    val result = it[0]
                    if (result.type == "gif" || result.type == "image/gif") {
                        Log.d(TAG, "onActivityResult: ${result.path}")
                        useLocal(result.path)
                    } else {
                        compressPic(this, result.uri)
                    }
                }
            }
        } else if (requestCode == 10096 && resultCode == Activity.RESULT_OK) {
            // 10096 is the request code useLocal passes when starting PermissionActivity.
            toast("设置成功")
        }
    }

    /**
     * Shows a progress dialog that the compression callback hides on both success and failure.
     * Only success continues to useLocal with the output file path.
     */
    private fun compressPic(context: Context, picUri: Uri) {
        showProgressDialog()
        val options = Tiny.FileCompressOptions()
        // Pixels are kept as ARGB_8888 and written at quality 90; the screen size is only logged
        // here, not passed to Tiny.
        options.config = Bitmap.Config.ARGB_8888
        options.quality = 90
        Log.d(
            TAG,
            "screenWidth: ${context.screenWidth} screenHeight: ${context.screenHeight}"
        )

        Tiny.getInstance().source(picUri)
            .asFile()
            .withOptions(options)
            .compress { isSuccess, bitmap, outfile, t ->
                hideProgressDialog()
                if (isSuccess) {
                    Log.d(TAG, "outfile: $outfile")
                    useLocal(outfile)
                } else {
                    Log.d(TAG, "本地图片压缩失败 ")
                }
            }
    }

    private fun useLocal(outFile: String) {
        // Applies the file only when ads are off or isMember() holds, and does nothing otherwise.
        // Note that this check uses isMember(), not the flags set in this activity.
        if (!commonAdEnabled() || isMember()) {
            if (wallType == WALL_TYPE_WECHAT) {
                QingService.setTargetWechatFaceFile(outFile)
                FzPref.wechatFaceSwitch = true
            } else if (wallType == WALL_TYPE_QQ) {
                QingService.setTargetQQFaceFile(outFile)
                FzPref.qqFaceSwitch = true
            }
            // The service type is 3 for WeChat, 4 for QQ, and 3 when wallType is still -1.
            startActivityForResult(
                Intent(this@FaceListActivity, PermissionActivity::class.java).putExtra(
                    "serviceType",
                    if (wallType == WALL_TYPE_WECHAT) {
                        3
                    } else if (wallType == WALL_TYPE_QQ) {
                        4
                    } else {
                        3
                    }
                ), 10096
            )
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach RESUMED;
     * the offscreen pages stop at STARTED.
     */
    private inner class MainPagerAdapter(val categoryData: ArrayList<CategoryData>) :
        FragmentStatePagerAdapter(
            this@FaceListActivity.supportFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
        override fun getItem(position: Int): Fragment {
            return FaceFragment.newInstance(categoryData[position])
        }

        override fun getCount(): Int {
            return categoryData.size
        }
    }
}
