/*
 * Delivers each value set on this LiveData at most once: setValue raises a pending flag, and the
 * wrapping observer atomically clears it before forwarding, so a consumed value is not redelivered
 * to a new subscription.
 */
package com.gj.basemodule.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import tv.zenlemex.core.log.LogUtil

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)
    private val tag = "SingleLiveEvent"

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            LogUtil.w(tag, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Set before super.setValue, which dispatches synchronously to active observers that test
        // this flag.
        pending.set(true)
        super.setValue(t)
    }
}
