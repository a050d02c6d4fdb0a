package tv.zenlemex.core.network.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Parses a response body into the envelope with data of the given class.
 */
class ResponseParseTransformer<T>(private val cls: Class<T>) : ObservableTransformer<String, BaseResponse<T>> {
    override fun apply(upstream: Observable<String>): ObservableSource<BaseResponse<T>> {
        val type = TypeToken.getParameterized(BaseResponse::class.java, cls).type
        return upstream.map { Gson().fromJson<BaseResponse<T>>(it, type) }
    }
}
