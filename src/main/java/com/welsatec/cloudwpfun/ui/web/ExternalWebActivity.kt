package com.welsatec.cloudwpfun.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.welsatec.cloudwpfun.databinding.ActivityNovelWebBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity

/**
 * Shows an outside page (activity banners, special list entries) from the "url" extra. Links the
 * WebView cannot open itself (weixin://, alipays://, market:// ...) go to the app that handles
 * them; back steps through the page history first.
 */
class ExternalWebActivity : BaseActivity() {
    override val binding: ActivityNovelWebBinding by lazy { ActivityNovelWebBinding.inflate(LayoutInflater.from(this)) }

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        binding.container.addView(
            webView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        binding.btnBack.setOnClickListener { onBackPressed() }

        val url = intent.getStringExtra("url")
        Log.d(TAG, "url: $url")
        if (url.isNullOrEmpty()) {
            toast("url 地址有误")
            return
        }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                if (uri.scheme == "http" || uri.scheme == "https") {
                    return false
                }
                openOutside(uri)
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                binding.tvTitle.text = title
            }
        }
        webView.loadUrl(url)
    }

    private fun openOutside(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Log.d(TAG, "no app for $uri")
        }
    }

    override fun onBackPressed() {
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            binding.container.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }
}
