/*
 * Shows a three-page swipeable guide over a centre-cropped background image, with a row of gray
 * dots and a highlight dot that slides along them as the pager scrolls. onViewCreated wires the
 * skip button, loads the background, builds the pages and dots, and then measures the dot spacing
 * once after layout. The page listener uses that spacing to place the highlight, and it swaps the
 * skip button for the enter button on the last page. A depth-style transformer fades and shrinks
 * pages as they leave. show and dismissAllowingStateLoss set FzApp.instance.isShowDialog to true
 * and false.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.adui.AdBaseDialog
import com.welsatec.cloudwpfun.databinding.DialogBannerGuideBinding
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import kotlin.math.abs

class BannerGuideDialog : AdBaseDialog() {
    private val viewList  = ArrayList<View>()
    /**
     * Pixel gap between the left edges of the first two dots. It stays 0 until the first layout
     * pass, so the highlight does not move before then.
     */
    private var mDistance = 0
    private lateinit var binding: DialogBannerGuideBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Removes the dialog's title bar so the bound layout fills the window.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DialogBannerGuideBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvJump.setOnClickListener { dismissAllowingStateLoss() }

        GlideApp.with(mContext).load(R.drawable.guide_bg).centerCrop().into(binding.iv)

        // addDots must run before the layout pass that moveDots waits on, because that listener
        // reads children 0 and 1 of inLl.
        initData()
        addDots()
        moveDots()

        // The true flag draws pages from last to first, so lower-index pages are drawn on top of
        // the page that sits still behind them.
        binding.vp.setPageTransformer(true,DepthPageTransformer())

    }

    private fun initData() {
        val inflater = LayoutInflater.from(mContext)
        val view1 =
            inflater. inflate(R.layout.guide_indicator1, null)
        val view2 =
            inflater. inflate(R.layout.guide_indicator2, null)
        val view3 =
            inflater. inflate(R.layout.guide_indicator3, null)
        // List order is page order; index 2 is the last page that onPageSelected checks for.
        viewList.add(view1)
        viewList.add(view2)
        viewList.add(view3)
        binding.vp.adapter =
            ViewPagerAdapter(
                viewList
            )
        binding.tvEnter.setOnClickListener(object : PreventDoubleListener(){
            override fun onPreventDoubleClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun moveDots() {
        binding.ivLightDots.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: dot 0 at left 0 and dot 1 at left 60 (a 20 px dot plus the 40 px right
                // margin) give mDistance = 60.
                mDistance = binding.inLl.getChildAt(1).getLeft() - binding.inLl.getChildAt(0).left
                //在使用完成后，记得去掉监听
                binding.ivLightDots.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // With mDistance 60: position 0 and offset 0.5 give 30 px; position 1 and offset
                // 0.25 give 75 px; the last page gives 120 px.
                val leftMargin: Float = mDistance * (position + positionOffset)
                // The cast requires the highlight's parent to be a RelativeLayout.
                val layoutParams = binding.ivLightDots.layoutParams as RelativeLayout.LayoutParams
                layoutParams.leftMargin = leftMargin.toInt()
                binding.ivLightDots.layoutParams = layoutParams
            }

            override fun onPageSelected(position: Int) {
                // On the last page, skip is hidden and enter is shown.
                if (position == 2) {
                    binding.tvJump.visibility = View.GONE
                    binding.tvEnter.visibility = View.VISIBLE
                }
                if (position != 2) {
                    // The buttons swap back only when enter was showing, that is, when the user
                    // leaves the last page.
                    if (binding.tvEnter.visibility == View.VISIBLE) {
                        binding.tvJump.visibility = View.VISIBLE
                        binding.tvEnter.visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    private fun addDots() {
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // All dots share this params object, so this margin is part of the spacing that mDistance
        // measures.
        params.rightMargin = 40
        // Three dots, one per page in viewList.
        for (i in 0..2) {
            val ivDot =  ImageView(mContext)
            ivDot.setImageResource(R.drawable.gray_dot)
            binding.inLl.addView(ivDot, params)
        }
    }

    private class ViewPagerAdapter(val mViewList: ArrayList<View>) : PagerAdapter() {
        override fun getCount(): Int {
            return mViewList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Each page object is the view itself, so identity comparison is enough.
            return view === `object`
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            // The same view instances are reused; destroyItem removes each one from the container
            // before it can be added again.
            container.addView(mViewList[position])
            return mViewList[position]
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            container.removeView(mViewList[position])
        }
    }

    /**
     * 自定义动画类实现动画效果
     */
    private class DepthPageTransformer : ViewPager.PageTransformer {
        private val MIN_SCALE = 0.9f
        @SuppressLint("NewApi")
        override fun transformPage(
            page: View,
            position: Float
        ) {
            val pageWidth = page.width
            when {
                // Pages further than one width to the left are hidden.
                position < -1f -> page.alpha = 0f

                // The page at or left of centre keeps full size and opacity and slides normally.
                position <= 0f -> {
                    page.alpha = 1f
                    page.translationX = 0f
                    page.scaleX = 1f
                    page.scaleY = 1f
                }

                // Example: at position 0.5, alpha is 0.5, translationX is minus half the width so
                // the page stays in place, and scale is 0.9 + 0.1 × 0.5 = 0.95.
                position <= 1f -> {
                    // Fade the page out.
                    page.alpha = 1 - position

                    // Counteract the default slide transition.
                    page.translationX = pageWidth * -position
                    // Scale the page down (between MIN_SCALE and 1).
                    val scaleFactor =
                        MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                    page.scaleX = scaleFactor
                    page.scaleY = scaleFactor
                }

                else -> page.alpha = 0f
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // The flag is set only after the superclass has queued the dialog.
        FzApp.instance.isShowDialog = true

    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Both the skip and enter buttons close through here, so either one clears the flag.
        FzApp.instance.isShowDialog = false
    }

}
