/*
 * Embeds the novel fragment from NovelSDK inside this fragment's own layout, through its child
 * fragment manager.
 */
package com.welsatec.cloudwpfun.ui.find

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.novel.pangolin.NovelSDK
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.FragmentTtNovelBinding
import com.welsatec.cloudwpfun.ui.base.BaseFragment

class TTNovelFragment : BaseFragment() {
    /**
     * Set in onCreateView before any use; lateinit throws if it is read sooner.
     */
    private lateinit var binding: FragmentTtNovelBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTtNovelBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on a fresh start; after recreation the child manager restores the fragment tagged
        // novel itself.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.container,NovelSDK.getNovelFragment(), "novel").commit()
        }
    }
}
