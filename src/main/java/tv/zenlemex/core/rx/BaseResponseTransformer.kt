package tv.zenlemex.core.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tv.zenlemex.core.network.exception.ApiException
import tv.zenlemex.core.network.response.Response

/**
 * Fails with ApiException on a response whose code is not success; the request runs on io and
 * is answered on the main thread.
 */
class BaseResponseTransformer<T> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return upstream.map { check(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        fun <T> check(response: T): T {
            if (response is Response && !response.isSuccess) {
                throw ApiException(response.code, response.message)
            }
            return response
        }
    }
}
