/*
 * Shows a horizontal row of three tabs and swaps the child fragment beneath it to match the
 * selected tab. refreshTab fills the TabAdapter with tag strings. The adapter's click listener
 * tracks the selected index and calls showFragment, which hides every known child through hideAll
 * before adding or showing the one for the tag. The three nullable fields cache the child
 * fragments, and the same tag strings serve as tab items, fragment manager tags and the keys of
 * both when blocks, so they must stay in sync.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.FragmentFindBinding
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.find.FindActivity
import com.welsatec.cloudwpfun.ui.find.KsContentFragment
import com.welsatec.cloudwpfun.ui.find.TTNovelFragment
import com.umeng.analytics.MobclickAgent

class FindFragment : BaseFragment() {
    private lateinit var binding: FragmentFindBinding
    private var layoutManager: LinearLayoutManager? = null
    private var ttNovelFragment: TTNovelFragment? = null
    private var ksAnimeFragment: KsContentFragment? = null
    private var ksGameFragment: KsContentFragment? = null
    private val TAG = "FindFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = FragmentFindBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before refreshTab gives it data, and the first fragment shown is
        // "t_novel", which matches the adapter's default selectedIndex of 0.
        initTab()
        refreshTab()
        showFragment("t_novel")
        binding.apply {
            ivGoHome.setOnClickListener {
                (mActivity as FindActivity).finish()
            }
        }
    }

    /**
     * tab
     */
    private val tabAdapter by lazy {
        TabAdapter(R.layout.item_find_tab)
    }

    private fun initTab() {
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTab.layoutManager = layoutManager
        binding.rvTab.adapter = tabAdapter
        // Clicking the tab that is already selected does nothing. Otherwise both the old and the
        // new rows are rebound so convert refreshes their selected state, and then the matching
        // fragment is shown.
        tabAdapter.setOnItemClickListener { adapter, view, position ->
            val tag = adapter.data[position] as String
            val old = tabAdapter.getSelectedIndex()
            Log.d(TAG, "initTab: $tag old: $old position: $position")
            if (old != position) {
                tabAdapter.setSelectedIndex(position)
                tabAdapter.notifyItemChanged(old)
                tabAdapter.notifyItemChanged(position)
                showFragment(tag)
            }
        }
    }

    private fun refreshTab() {
        val tabList = arrayListOf<String>()
        tabList.add("t_novel")
        tabList.add("t_ks_anime")
        tabList.add("t_ks_game")
        // Positions follow list order, so index 0 is "t_novel", the tab that starts out selected.
        tabAdapter.setNewInstance(tabList)
    }


    inner class TabAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
        /**
         * Position of the highlighted tab. It changes only through setSelectedIndex, and callers
         * must notify the affected rows themselves.
         */
        private var selectedIndex = 0

        fun setSelectedIndex(index: Int) {
            selectedIndex = index
        }

        fun getSelectedIndex() = selectedIndex

        /**
         * Each tab's width in pixels is a fixed fraction of the screen width, split evenly across
         * the items. With a 1080 px wide screen and three tabs, 1080 * 0.71428573 / 3 gives about
         * 257.1, which onCreateViewHolder truncates to 257. Because it is lazy, the value is
         * computed once at the first holder creation and is not updated if the item count changes
         * later.
         */
        private val w: Float by lazy {
            Resources.getSystem().displayMetrics.widthPixels * 0.71428573f / itemCount
        }

        /**
         * Replaces the width from the item layout so every tab gets the same width w.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            val lp = holder.itemView.layoutParams
            lp.width = w.toInt()
            holder.itemView.layoutParams = lp
            return holder
        }

        /**
         * Sets the icon and label from the tag; a tag not listed here keeps whatever a recycled
         * view last showed. The selected flag is compared against adapterPosition, so it follows
         * the row's current position.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            val iv = holder.getView<ImageView>(R.id.ic_tab)
            val tv = holder.getView<TextView>(R.id.tv_tab)
            when (item) {
                "t_novel" -> {
                    iv.setImageResource(R.drawable.ic_tab_novel)
                    tv.setText("小说")
                }
                "t_ks_anime" -> {
                    iv.setImageResource(R.drawable.ic_tab_ks_anime)
                    tv.setText("动漫")
                }
                "t_ks_game" -> {
                    iv.setImageResource(R.drawable.ic_tab_ks_game)
                    tv.setText("游戏")
                }
            }
            iv.isSelected = selectedIndex == holder.adapterPosition
            tv.isSelected = selectedIndex == holder.adapterPosition
        }
    }


    /**
     * change fragment
     */
    private fun hideAll() {
        // When a field is null, this falls back to a lookup by tag, so a child already held by
        // childFragmentManager, such as one it restored, is hidden and reused rather than ignored.
        ttNovelFragment = ttNovelFragment ?: childFragmentManager.findFragmentByTag("t_novel") as TTNovelFragment?
        ksAnimeFragment = ksAnimeFragment ?: childFragmentManager.findFragmentByTag("t_ks_anime") as KsContentFragment?
        ksGameFragment = ksGameFragment ?: childFragmentManager.findFragmentByTag("t_ks_game") as KsContentFragment?
        val ft = childFragmentManager.beginTransaction()
        if (ttNovelFragment != null) {
            ft.hide(ttNovelFragment!!)
        }
        if (ksAnimeFragment != null) {
            ft.hide(ksAnimeFragment!!)
        }
        if (ksGameFragment != null) {
            ft.hide(ksGameFragment!!)
        }
        // Hiding is committed as its own transaction before showFragment commits the show, and the
        // two commits run in that order.
        ft.commit()
    }

    /**
     * An unknown tag only hides everything. Each branch logs an analytics event, then reuses the
     * cached or tagged fragment. It creates a fragment and adds it to R.id.container under its tag
     * only if neither exists, so repeat visits to a tab reuse the same instance.
     */
    private fun showFragment(tag: String) {
        hideAll()
        when (tag) {
            "t_novel" -> {
                MobclickAgent.onEvent(mContext, "find_novel_tab")
                if (ttNovelFragment == null) {
                    ttNovelFragment = childFragmentManager.findFragmentByTag("t_novel") as TTNovelFragment?
                }
                val ft = childFragmentManager.beginTransaction()
                if (ttNovelFragment == null) {
                    ttNovelFragment = TTNovelFragment()
                    ft.add(R.id.container, ttNovelFragment!!, "t_novel")
                }
                ft.show(ttNovelFragment!!)
                ft.commit()
            }
            "t_ks_anime" -> {
                MobclickAgent.onEvent(mContext, "find_ks_anime_tab")
                if (ksAnimeFragment == null) {
                    ksAnimeFragment = childFragmentManager.findFragmentByTag("t_ks_anime") as KsContentFragment?
                }
                val ft = childFragmentManager.beginTransaction()
                if (ksAnimeFragment == null) {
                    // The anime tab's content fragment is built with its own fixed id passed to
                    // newInstance; the game tab passes a different one.
                    ksAnimeFragment = KsContentFragment.newInstance(6918000010L)
                    ft.add(R.id.container, ksAnimeFragment!!, "t_ks_anime")
                }
                ft.show(ksAnimeFragment!!)
                ft.commit()
            }
            "t_ks_game" -> {
                MobclickAgent.onEvent(mContext, "find_ks_game_tab")
                if (ksGameFragment == null) {
                    ksGameFragment = childFragmentManager.findFragmentByTag("t_ks_game") as KsContentFragment?
                }
                val ft = childFragmentManager.beginTransaction()
                if (ksGameFragment == null) {
                    ksGameFragment = KsContentFragment.newInstance(6918000017L)
                    ft.add(R.id.container, ksGameFragment!!, "t_ks_game")
                }
                ft.show(ksGameFragment!!)
                ft.commit()
            }
        }
    }
}
