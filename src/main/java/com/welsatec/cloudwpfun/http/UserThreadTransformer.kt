package com.welsatec.cloudwpfun.http

import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.http.bean.BaseBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * ThreadTransformer for requests made with the user's token: a reply whose errorCode says the
 * token is no longer valid, or the user is banned, is also broadcast through FzApp, where
 * BaseActivity logs in again as a guest or tells the user.
 */
class UserThreadTransformer<T> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it is BaseBean) {
                    when (it.errorCode) {
                        TOKEN_INVALID -> FzApp.instance.tokenInvalid()
                        TOKEN_FORBIDDEN -> FzApp.instance.tokenForbidden()
                    }
                }
            }
    }

    companion object {
        const val TOKEN_INVALID = 2
        const val TOKEN_FORBIDDEN = 3
    }
}
