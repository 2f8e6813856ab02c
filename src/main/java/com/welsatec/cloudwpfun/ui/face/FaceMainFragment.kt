/*
 * Shows a face-wallpaper picker for one wall type and lets the user apply a local image instead.
 * The wall type comes from the arguments and is used three ways: it selects which categories are
 * fetched, it is passed to each page's FaceListFragment, and it picks the branch in useLocal. Once
 * categories arrive, initMagicIndicator builds a ViewPager of per-category pages and a
 * MagicIndicator tab strip bound to it. A local pick goes out through EasyPhotos and comes back in
 * onActivityResult. Non-GIF images are compressed by Tiny first, and the file then reaches
 * useLocal, which opens PermissionActivity and reports back under a second request code.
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
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FaceMainFragmentBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.dialog.VipDialog
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.ui.pay.MemberActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.density
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.welsatec.cloudwpfun.utils.isMember
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class FaceMainFragment : BaseFragment() {
    /**
     * Overwritten in onCreateView from the arguments. useLocal maps 4, 5 and 13 to service types
     * 3, 4 and 13.
     */
    private var wallType: Int = WALL_TYPE_WECHAT

    /**
     * Makes initMagicIndicator run once per view. It is reset in onViewCreated so that a recreated
     * view builds its pager and tabs again.
     */
    private var isLoadIndicator = false

    lateinit var binding: FaceMainFragmentBinding
    private var mainPagerAdapter: MainPagerAdapter? = null
    /**
     * Replaced only by a successful products response (code 0 with non-null data), so it stays
     * empty on failure.
     */
    private var memberProductList = arrayListOf<ProductsResult>()

    companion object {
        const val WALL_TYPE_KEY = "wall_type"

        const val WALL_TYPE_WECHAT = 4
        const val WALL_TYPE_QQ = 5
        const val WALL_TYPE_GLOBAL = 13

        // The type is stored in the arguments bundle so it survives fragment recreation and can be
        // read back in onCreateView.
        fun newInstance(wallType: Int): FaceMainFragment {
            val bundle = Bundle()
            bundle.putInt(WALL_TYPE_KEY, wallType)
            val fragment = FaceMainFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the arguments exist but lack the key, getInt yields 0 rather than the WeChat type.
        // The fallback applies only when arguments is null.
        wallType = arguments?.getInt(WALL_TYPE_KEY) ?: WALL_TYPE_WECHAT
        binding = FaceMainFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLoadIndicator = false
        // When ads are enabled and the user is not a member, a VipDialog whose buy action opens
        // MemberActivity is shown instead of the album.
        binding.btnUseLocal.onSingleClick {
            if (commonAdEnabled() && !isMember()) {
                val dialog = VipDialog()
                dialog.onMemberBuy = {
                    val intent =
                        Intent(dialog.mContext, MemberActivity::class.java)
                    dialog.startActivity(intent)
                }
                dialog.show(childFragmentManager, "open_vip")
            } else {
                // Passing this fragment makes the album result come back to onActivityResult under
                // request code 1234. There is no camera button, and GIFs and videos are listed.
                EasyPhotos.createAlbum(
                    this,   //参数是个Activity或者Fragment
                    false,  //是否显示相机按钮
                    true,
                    GlideEngine.getInstance() //传入你图片加载库的实例
                )
                    .setFileProviderAuthority(PhoneUtils.getPackageName(mContext) + ".fileProvider")
                    .setSkinCustom(true) //UI自定义开关
                    .setGif(true)
                    .setVideo(true)
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(1234)
            }
        }

        // The error lambda is empty, so a failed request simply leaves the pager unbuilt. An empty
        // or null result also builds nothing. The subscription is handed to addRequest.
        PicRepo.getNewCategories(wallType)
            .subscribe({
                if (it != null && it.result != null && it.result!!.size > 0) {
                    val categoryData = arrayListOf<CategoryData>()
                    // Copies the result into a fresh ArrayList that is owned by the adapter and
                    // the navigator.
                    categoryData.addAll(it.result!!)
                    initMagicIndicator(categoryData)
                }
            }, {

            }).also {
                addRequest(it)
            }

        getMemberListInfo()
    }

    private fun getMemberListInfo() {
        PayRepo.getProducts("1", FzPref.reportInfoUnionId)
            .subscribe({
                if (it != null && it.code == 0) {
                    it.data?.let {
                        memberProductList = it
                    }
                }
            }, {

            }).also {
                addRequest(it)
            }
    }

    private fun initMagicIndicator(category: ArrayList<CategoryData>) {
        // Guards against a second response rebuilding the adapter and adding another page
        // listener.
        if (isLoadIndicator) return
        isLoadIndicator = true
        // childFragmentManager is used because the pages are fragments nested inside this one.
        mainPagerAdapter = MainPagerAdapter(childFragmentManager, category)
        binding.viewPager.adapter = mainPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Every page change is reported to Mob, whether it came from a swipe or a tab
                // click.
                Mob.indexClickFuncStatistics(mContext)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Keeps two pages on each side alive. Because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT in
        // the adapter, only the visible page is resumed.
        binding.viewPager.offscreenPageLimit = 2

        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return category.size
            }

            // Each tab is a FrameLayout padded by 4 dp (4 × density pixels) around a centered
            // TextView. The TextView shows the category name in white over the category image.
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val simplePagerTitleView = CommonPagerTitleView(context)
                val showView =
                    FrameLayout(context!!).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        setPadding(
                            (4 * density).toInt(),
                            (4 * density).toInt(),
                            (4 * density).toInt(),
                            (4 * density).toInt()
                        )
                    }
                val innerFirstTopIv = TextView(context).apply {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                    layoutParams = params
                    gravity = Gravity.CENTER
                    // These values are raw pixels and are not scaled by density, unlike the frame
                    // padding.
                    setPadding(8, 4, 8, 4)
                }
                // The loaded drawable becomes the TextView background, not image content. When
                // Glide clears the load, the placeholder takes its place.
                Glide.with(context).load(category[index].categoryPic).into(object : CustomTarget<Drawable>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        innerFirstTopIv.background = placeholder
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        innerFirstTopIv.background = resource
                    }
                })
                innerFirstTopIv.textSize = 14f
                innerFirstTopIv.setTextColor(Color.parseColor("#ffffffff"))
                innerFirstTopIv.text = category[index].category
                showView.addView(innerFirstTopIv)

                // Selection is shown only by swapping the frame background.
                // setBackgroundResource(0) removes it on deselection.
                simplePagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            showView.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            showView.setBackgroundResource(0)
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
                simplePagerTitleView.setContentView(showView)
                // A click moves the pager. ViewPagerHelper.bind carries pager movement back to the
                // tabs.
                simplePagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            // Returning no indicator leaves the selected-frame background as the only selection
            // cue.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, which drives the
        // onSelected and onDeselected callbacks above.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * Declared inner so that getItem reads the fragment's current wallType.
     */
    private inner class MainPagerAdapter(
        supportFragmentManager: FragmentManager,
        val categoryData: ArrayList<CategoryData>
    ) :
        FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // FragmentStatePagerAdapter calls this only for a page that has no retained fragment,
            // so each call builds a new FaceListFragment for that category.
            return FaceListFragment.newInstance(wallType, categoryData[position])
        }

        override fun getCount(): Int {
            return categoryData.size
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1234 matches the album started from btnUseLocal.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            //返回对象集合：如果你需要了解图片的宽、高、大小、用户是否选中原图选项等信息，可以用这个
            val resultPhotos: ArrayList<Photo> = data?.getParcelableArrayListExtra(
                "keyOfEasyPhotosResult"
            ) ?: kotlin.run {
                // A missing result extra ends handling silently. Otherwise only the first selected
                // photo is used.
                return
            }
            val picItem = resultPhotos[0]
            // GIFs, matched by either type string, are passed by path without compression. Other
            // images go through Tiny from their uri.
            if (picItem.type == "gif" || picItem.type == "image/gif") {
                useLocal(picItem.path)
            } else {
                compressPic(mContext, picItem.uri)
            }
        } else if (requestCode == 10096 && resultCode == Activity.RESULT_OK) {
            toast("设置成功")
        }
    }

    private fun compressPic(context: Context, picUri: Uri) {
        // The progress dialog is hidden inside the callback whether or not compression succeeded.
        // A failure then does nothing further.
        showProgressDialog()
        val options = Tiny.FileCompressOptions()
        options.config = Bitmap.Config.ARGB_8888
        // Compresses to a file as ARGB_8888 at quality 90. The output path is what useLocal
        // receives.
        options.quality = 90
        Tiny.getInstance().source(picUri).asFile().withOptions(options).compress { isSuccess, _, outfile, _ ->
            hideProgressDialog()
            if (isSuccess) {
                useLocal(outfile)
            }
        }
    }

    private fun useLocal(file: String) {
        // Same gate as btnUseLocal: with ads enabled, a non-member's file is dropped here without
        // feedback.
        if (commonAdEnabled() && !isMember()) {
            return
        }
        // Keeps 3 when wallType matches none of the branches. For example, a QQ-type fragment
        // stores the QQ file, sets qqFaceSwitch and sends service type 4.
        var serviceType: Int = 3
        when (wallType) {
            WALL_TYPE_WECHAT -> {
                QingService.setTargetWechatFaceFile(file)
                FzPref.wechatFaceSwitch = true
                serviceType = 3
            }
            WALL_TYPE_QQ -> {
                QingService.setTargetQQFaceFile(file)
                FzPref.qqFaceSwitch = true
                serviceType = 4
            }
            WALL_TYPE_GLOBAL -> {
                QingService.setTargetGlobalFaceFile(file)
                FzPref.globalFaceSwitch = true
                serviceType = 13
            }
        }
        // The result returns under 10096, which onActivityResult answers with a success toast.
        startActivityForResult(
            Intent(mContext, PermissionActivity::class.java).putExtra("serviceType", serviceType),
            10096
        )
    }
}
