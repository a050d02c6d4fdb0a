/*
 * Combines ResponseParseTransformer with BaseResponseTransformer.check. A body string becomes a
 * BaseResponse, and a failure code becomes an ApiException error in the stream.
 */
package tv.zenlemex.core.network.transformer

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import tv.zenlemex.core.network.response.BaseResponse
import tv.zenlemex.core.network.response.ResponseParseTransformer
import tv.zenlemex.core.rx.BaseResponseTransformer

/**
 * Parses the body and fails with ApiException on a failure code.
 */
class ResponseTransformer<T>(private val cls: Class<T>) : ObservableTransformer<String, BaseResponse<T>> {
    override fun apply(upstream: Observable<String>): ObservableSource<BaseResponse<T>> {
        // Only check is used here, not the whole transformer, so no scheduler is applied.
        return upstream.compose(ResponseParseTransformer(cls)).map { BaseResponseTransformer.check(it) }
    }
}
