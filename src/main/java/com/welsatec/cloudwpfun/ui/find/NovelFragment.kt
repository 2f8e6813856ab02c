/*
 * Hosts an AgentWeb WebView on the novel site and exposes an "android" JavaScript bridge to it.
 * Through the bridge, the page can fetch session data as JSON, but only while it is on https
 * novel.example, and can report whether it is on its index page, which callers read through
 * h5Index.
 */
package com.welsatec.cloudwpfun.ui.find

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.google.gson.Gson
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentNovelBinding
import com.welsatec.cloudwpfun.http.bean.NovelData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import com.just.agentweb.AgentWeb
import java.util.concurrent.FutureTask

class NovelFragment : BaseFragment() {

    private val TAG = "NovelFragment"

    private lateinit var mAgentWeb: AgentWeb
    val agent: AgentWeb get() = mAgentWeb
    /**
     * Written from JavaScript through isIndexPage, on the bridge thread rather than the main
     * thread.
     */
    private var isH5Index: Boolean = false
    val h5Index: Boolean get() = isH5Index

    private lateinit var binding: FragmentNovelBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNovelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAgentWeb = AgentWeb.with(mActivity)
            .setAgentWebParent(binding.container, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go("https://novel.example/")
        // Page scripts reach the bridge object as window.android.
        mAgentWeb.getJsInterfaceHolder()?.addJavaObject("android", AndroidInterface())
    }

    private fun isTrustedPage(): Boolean {
        // JavascriptInterface calls arrive on a WebView background thread, but WebView methods
        // must run on the main thread, so the URL is read in a task posted to the main looper, and
        // get() blocks until it has run.
        val task = FutureTask<String?> { mAgentWeb.getWebCreator().getWebView().url }
        Handler(Looper.getMainLooper()).post(task)
        val uri = Uri.parse(task.get() ?: return false)
        return uri.scheme == "https" && uri.host == "novel.example"
    }

    inner class AndroidInterface {
        @JavascriptInterface
        fun getInfo(): String {
            // The page receives an empty string instead of JSON when the check fails.
            if (!isTrustedPage()) return ""
            val novelData = NovelData().apply {
                authToken = FzPref.token
                coid = BaseHttpParamUtils.getCoid()
                ncoid = BaseHttpParamUtils.getNcoid()
                union_id = FzPref.reportInfoUnionId
            }
            val jStr = Gson().toJson(novelData)
            Log.d(TAG, "getInfo")
            return jStr
        }

        @JavascriptInterface
        fun isIndexPage(isIndex: String) {
            Log.d(TAG, "isIndex: $isIndex")
            // Only the exact string "true" sets the flag; "True" or "1" clears it.
            isH5Index = isIndex == "true"
        }
    }


    override fun onResume() {
        // Each lifecycle hook passes the event to AgentWeb's web lifecycle before calling the
        // superclass.
        mAgentWeb.getWebLifeCycle()?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mAgentWeb.getWebLifeCycle()?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mAgentWeb.getWebLifeCycle()?.onDestroy()
        super.onDestroy()
    }

    private val webViewClient = object: WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d(TAG, "onPageStarted url: $url")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d(TAG, "onPageFinished url: $url")
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Log.d(TAG, "shouldOverrideUrlLoading: ${request?.url}")
            return true
        }
    }

}
