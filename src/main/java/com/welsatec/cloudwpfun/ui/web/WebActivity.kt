/*
 * Shows a web page whose address comes from the "url" intent extra, with JavaScript enabled, the
 * page title shown in tvTitle and a back button. When an HTTP error arrives and that address
 * contains memberNotice or privacyExplain, the matching bundled asset page is loaded instead. Each
 * load is also reported through SensorsDataAutoTrackHelper.
 */
package com.welsatec.cloudwpfun.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.welsatec.cloudwpfun.databinding.WebActivityBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class WebActivity : BaseActivity() {
    override val binding: WebActivityBinding by lazy { WebActivityBinding.inflate(LayoutInflater.from(this)) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val url = this.intent.getStringExtra("url")
        Log.d(TAG, "url: $url")
        // When the extra is missing or empty, the activity shows a toast and returns; it stays
        // open with no page loaded and no back-button handler.
        if (url.isNullOrEmpty()) {
            toast("url 地址有误")
            return
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.webView.run {
            settings.run {
                javaScriptEnabled = true
            }
            webViewClient = object : WebViewClient() {
                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    Log.d(TAG, "onReceivedHttpError: ")
                    // This checks the original extra, not the failing request. Android calls this
                    // for any resource that gets an error response, including subresources, and
                    // memberNotice is checked before privacyExplain. Other addresses get no
                    // fallback.
                    if (url.contains("memberNotice")) {
                        loadUrl("file:android_asset/memberNotice.html")
                        SensorsDataAutoTrackHelper.loadUrl2(this@run, "file:android_asset/memberNotice.html")
                    } else if (url.contains("privacyExplain")) {
                        loadUrl("file:android_asset/privacyExplain.html")
                        SensorsDataAutoTrackHelper.loadUrl2(this@run, "file:android_asset/privacyExplain.html")
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // The title may be null, which leaves the text empty.
                    binding.tvTitle.text = title
                }
            }
            // The page is loaded only after both clients are set, so the first load already gets
            // the error fallback and the title updates.
            loadUrl(url)
            SensorsDataAutoTrackHelper.loadUrl2(this, url)
        }
    }

}
