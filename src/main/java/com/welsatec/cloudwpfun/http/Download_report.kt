/*
 * Shares one DownloadApi, built from FzApp.instance on first access.
 */
package com.welsatec.cloudwpfun.http

import com.welsatec.cloudwpfun.FzApp

val repo_download by lazy {
    DownloadApi.create(FzApp.instance)
}
