package com.zenlemex.chatapp

import com.gj.basemodule.api.ApiUrls
import io.reactivex.Observable
import tv.zenlemex.core.network.HttpClient
import tv.zenlemex.core.network.request.BaseRequest
import tv.zenlemex.core.network.response.BaseResponse
import tv.zenlemex.core.network.transformer.ResponseTransformer
import tv.zenlemex.core.rx.CommonTransformer

/**
 * Sends a request to a server path with the parameters the block puts (null values are left
 * out); the answer arrives on the main thread, a failure code as ApiException.
 */
open class BaseRepository {

    /**
     * Emits the whole response.
     */
    fun networkToObservable(url: String, m: RequestMethod, params: HashMap<String, Any?>.() -> Unit): Observable<Any> {
        return request(url, m, params, Any::class.java).map<Any> { it }.compose(CommonTransformer())
    }

    /**
     * Emits the response's data, parsed as T.
     */
    inline fun <reified T> networkRespToObservable(url: String, m: RequestMethod, noinline params: HashMap<String, Any?>.() -> Unit): Observable<T> {
        return request(url, m, params, T::class.java).map { it.data }.compose(CommonTransformer())
    }

    fun <T> request(url: String, m: RequestMethod, params: HashMap<String, Any?>.() -> Unit, cls: Class<T>): Observable<BaseResponse<T>> {
        val request = BaseRequest()
        request.url = ApiUrls.buildServerUrl(url)
        HashMap<String, Any?>().apply(params).forEach { (key, value) ->
            if (value != null) request.params[key] = value.toString()
        }
        return HttpClient.observe(request, m == RequestMethod.POST).compose(ResponseTransformer(cls))
    }
}
