package com.gj.basemodule.observer

import com.milian.jiaoyouba.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import tv.zenlemex.core.network.exception.ApiException
import tv.zenlemex.core.util.ResUtils

/**
 * A request's observer: an API failure goes to onApiFailed, any other error shows the network
 * error toast.
 */
abstract class ObserverAdapter<T : Any> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        if (e is ApiException) {
            onApiFailed(e)
        } else {
            ResUtils.showToast(R.string.net_err_not_force)
        }
    }

    /**
     * Shows the server's message; returns false where a subclass handled the failure itself.
     */
    open fun onApiFailed(e: ApiException): Boolean {
        ResUtils.showToast(e.message)
        return true
    }
}
