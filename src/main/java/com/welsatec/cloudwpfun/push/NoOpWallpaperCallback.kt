/*
 * Implements the static wallpaper callback so that both the success and the failure results are
 * ignored.
 */
package com.welsatec.cloudwpfun.push

import com.welsatec.cloudwpfun.utils.wallpaper.StaticWallpaperUtil

class NoOpWallpaperCallback : StaticWallpaperUtil.WallpaperCallback {

    override fun succListener() = Unit

    override fun failListener() = Unit
}
