/*
 * Subclasses override onError(ApiException?), which shows the message as a toast by default. The
 * Throwable overload is final, so every error is turned into an ApiException before it reaches
 * subclass code.
 */
package com.gj.basemodule.rx

import com.milian.jiaoyouba.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import tv.zenlemex.core.network.exception.ApiException
import tv.zenlemex.core.util.ResUtils

/**
 * Every error reaches onError(ApiException?): a network error becomes one with code -1.
 */
abstract class NetworkHandleSubscriber<T : Any> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    final override fun onError(e: Throwable) {
        // An ApiException passes through unchanged. The cast to ApiException? makes the call
        // resolve to the overload below instead of this one.
        onError((e as? ApiException ?: ApiException(-1, ResUtils.getString(R.string.net_err_not_force))) as ApiException?)
    }

    open fun onError(t: ApiException?) {
        ResUtils.showToast(t?.message)
    }
}
