package com.gj.basemodule.api

import io.reactivex.Notification
import io.reactivex.functions.Consumer
import tv.zenlemex.core.log.LogUtil

/**
 * Logs each notification of a request, tagged with its path.
 */
class RxLogger<T>(private val path: String) : Consumer<Notification<T>> {
    override fun accept(notification: Notification<T>) {
        LogUtil.debug("RxLogger", "$path: $notification")
    }
}
