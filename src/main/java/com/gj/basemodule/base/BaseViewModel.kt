/*
 * Subclasses add their Rx subscriptions to disposables, and clearing the view model disposes all
 * of them.
 */
package com.gj.basemodule.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
