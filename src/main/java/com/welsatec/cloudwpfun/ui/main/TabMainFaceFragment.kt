/*
 * Shows three pages of FaceMainFragment, each built with a different integer argument, in a
 * ViewPager under a header of three buttons that act as tabs. Button taps and page swipes both go
 * through checkTab, which restyles the header and moves the pager, so the two stay in step
 * whichever one the user touches. Taps also log events through Mob, and the search field opens
 * SearchActivity2. checkTab reads binding, so it can only run after onCreateView has assigned it.
 */
package com.welsatec.cloudwpfun.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welsatec.cloudwpfun.databinding.TabMainFaceFragmentBinding
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.face.FaceMainFragment
import com.welsatec.cloudwpfun.ui.search.SearchActivity2
import com.welsatec.cloudwpfun.utils.Mob

class TabMainFaceFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : TabMainFaceFragmentBinding

    // tab选择
    private var checkedTabIndex = -99

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabMainFaceFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // childFragmentManager nests the page fragments under this fragment, so their lifecycle
        // follows this one.
        val adapter = MyPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter

        // Each tab button logs two events, the second named per tab, then selects its page index.
        binding.btnA.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,"tab_main_face_tab_wechat")
            checkTab(0)

        }
        binding.btnB.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,"tab_main_face_tab_global")
            checkTab(1)

        }
        binding.btnC.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext,"tab_main_face_tab_qq")
            checkTab(2)
        }
        binding.tvSearch.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            startActivity(Intent(context,SearchActivity2::class.java))
        }

        // With three pages and a limit of 2, both other pages stay created whichever page is
        // current, so switching tabs never rebuilds a page.
        binding.viewPager.offscreenPageLimit = 2

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swipes also reach checkTab, so the header follows the pager and not only the
            // buttons.
            override fun onPageSelected(position: Int) {
                checkTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Starts on page 0 so the header is styled before any interaction, replacing the initial
        // -99 that matches no tab.
        checkTab(0)
    }


    @SuppressLint("UseRequireInsteadOfGet")
    fun checkTab(position: Int) {
        when (position) {
            0 -> {
                checkedTabIndex = 0
                binding.btnA.textSize = 22f
                binding.btnA.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorA.visibility = View.VISIBLE

                binding.btnB.textSize = 14f
                binding.btnB.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorB.visibility = View.INVISIBLE

                binding.btnC.textSize = 14f
                binding.btnC.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorC.visibility = View.INVISIBLE
            }
            1 -> {
                checkedTabIndex = 1
                binding.btnA.textSize = 14f
                binding.btnA.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorA.visibility = View.INVISIBLE

                binding.btnB.textSize = 22f
                binding.btnB.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorB.visibility = View.VISIBLE

                binding.btnC.textSize = 14f
                binding.btnC.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorC.visibility = View.INVISIBLE
            }
            2 -> {
                checkedTabIndex = 2
                binding.btnA.textSize = 14f
                binding.btnA.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorA.visibility = View.INVISIBLE

                binding.btnB.textSize = 14f
                binding.btnB.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorB.visibility = View.INVISIBLE

                binding.btnC.textSize = 22f
                binding.btnC.typeface = Typeface.DEFAULT_BOLD
                binding.indicatorC.visibility = View.VISIBLE
            }
        }

        // Animates the scroll. When a swipe calls this, the pager is already on that position.
        binding.viewPager.setCurrentItem(position,true)
    }

    class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
         * the arguments 4, 13 and 5 are applied once per page. Because getCount returns 3, only
         * position 2 reaches the else branch.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    FaceMainFragment.newInstance(4)
                }
                1 -> {
                    FaceMainFragment.newInstance(13)
                }
                else -> {
                    FaceMainFragment.newInstance(5)
                }
            }
        }

        override fun getCount(): Int {
            return 3
        }
    }
}
