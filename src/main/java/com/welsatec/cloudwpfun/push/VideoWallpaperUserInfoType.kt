/*
 * Holds the full type UserInfoResult so Gson can parse JSON into it.
 */
package com.welsatec.cloudwpfun.push

import com.google.gson.reflect.TypeToken
import com.welsatec.cloudwpfun.http.bean.UserInfoResult

class VideoWallpaperUserInfoType : TypeToken<UserInfoResult>()
