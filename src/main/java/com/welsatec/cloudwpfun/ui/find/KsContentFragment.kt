/*
 * Shows a KsAdSDK content page as a child fragment, using the position id from the arguments that
 * newInstance stores. onCreateView inflates the binding. onViewCreated then builds the scene,
 * attaches listeners that log page, video and share events, and swaps the SDK's fragment into the
 * container. Without arguments nothing is loaded and the view stays empty.
 */
package com.welsatec.cloudwpfun.ui.find

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.FragmentKsContentBinding
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene

class KsContentFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentKsContentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKsContentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if(bundle != null){
            // getLong returns 0 when the key is absent, so a bundle without posId still builds a
            // scene with id 0.
            val posId = bundle.getLong("posId")
            val scene = KsScene.Builder(posId)
                .setBackUrl("ksad://returnback")
                .build()
            // Listeners are attached to this page before its fragment is committed into the child
            // manager.
            val originPage: KsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
            originPage.setPageListener(object: KsContentPage.PageListener {
                override fun onPageEnter(item: KsContentPage.ContentItem) {
                    Log.d("ContentPage", "页面Enter:$item")
                }
                override fun onPageResume(item: KsContentPage.ContentItem) {
                    Log.d("ContentPage", "页面Resume:$item")
                }
                override fun onPagePause(item: KsContentPage.ContentItem) {
                    Log.d("ContentPage", "页面Pause$item")
                }
                override fun onPageLeave(item: KsContentPage.ContentItem) {
                    Log.d("ContentPage", "页面Leave: $item")
                }
            })
            //设置content 视频播放monitor
            originPage.setVideoListener(object: KsContentPage.VideoListener {
                override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                    Log.d("ContentPage", "视频PlayStart: $item")
                }
                override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                    Log.d("ContentPage", "视频PlayPaused: $item")
                }
                override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                    Log.d("ContentPage", "视频PlayResume: $item")
                }
                override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                    Log.d("ContentPage", "视频PlayCompleted: $item")
                }
                // The what and extra codes are not logged; only the item reaches the message.
                override fun onVideoPlayError(item: KsContentPage.ContentItem, what: Int, extra: Int) {
                    Log.d("ContentPage", "视频PlayError: $item")
                }
            })
            originPage.setShareListener { item ->
                Log.d("ContentPage", "TestContentAllianceActivity onClickShareButton shareData: $item")
            }
            // This uses replace rather than add, so running onViewCreated again swaps out whatever
            // the container already holds instead of stacking a second page.
            childFragmentManager.beginTransaction().replace(R.id.fragment_container,originPage.fragment,"ks-page").commit()
        }
    }

    companion object{
        /**
         * Stores posId under the same key that onViewCreated reads; a fragment built with the
         * plain constructor has no arguments and loads nothing.
         */
        fun newInstance(posId: Long) : KsContentFragment{
            val bundle = Bundle()
            val contentFragment = KsContentFragment()
            bundle.putLong("posId",posId)
            contentFragment.arguments = bundle
            return contentFragment
        }
    }
}
