/*
 * Sends an ad report through a lazily created AdsApi on a fire-and-forget coroutine, so callers
 * never wait for or see the result.
 */
package com.welsatec.cloudwpfun.http

import android.util.Log
import com.welsatec.cloudwpfun.FzApp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal val repo_report: AdsApi by lazy { AdsApi.create(FzApp.instance) }

fun reportAd(
    positionID: String?, placeID: Int, adverID: String?, sourceID: Int, type: Int, title: String?, desc: String?, adSdkVer: String?
) {
    // GlobalScope ties the request to no lifecycle, and a thrown Exception is only logged at debug
    // level, so a failed report is dropped without retry.
    GlobalScope.launch {
        try {
            repo_report.reportAds(positionID, placeID, adverID, sourceID, type, title, desc, adSdkVer)
        } catch (e: Exception) {
            Log.d("ReportRepo", "reportAd: ${e.message}")
        }
    }
}
