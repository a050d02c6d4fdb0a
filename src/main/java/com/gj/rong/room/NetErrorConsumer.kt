/*
 * An RxJava error consumer that always logs the throwable's message and, only when showError is
 * set, also shows a generic network-error toast.
 */
package com.gj.rong.room

import com.milian.jiaoyouba.R
import io.reactivex.functions.Consumer
import tv.zenlemex.core.log.LogUtils
import tv.zenlemex.core.util.ResUtils

/**
 * 通用的网络请求onError消费者

 */
class NetErrorConsumer<T>(private val showError: Boolean) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        LogUtils.log("mmm", "throwable" + throwable.message)
        if (showError) {
            ResUtils.showToast(R.string.net_err_not_force)
        }
    }

}
