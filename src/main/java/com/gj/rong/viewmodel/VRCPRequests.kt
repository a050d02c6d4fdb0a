/*
 * Pieces of an Rx chain for relation and friend calls. ProcessRelationCallable builds a request
 * with the full server URL and the type and relationId params, a RequestFunc sends it and emits
 * the body, and a ResultFunc unwraps a parsed response to its data. The observers turn the outcome
 * into a callback of (success, data). The named RequestFunc and ResultFunc subclasses add no
 * behaviour; they only give each call its own type.
 */
package com.gj.rong.viewmodel

import com.gj.basemodule.api.NetConstants
import com.gj.basemodule.observer.ObserverAdapter
import com.gj.rong.model.LivingVRListResponse
import com.gj.rong.model.VRCPInfoBean
import com.zenlemex.chatapp.RequestMethod
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import tv.zenlemex.core.network.HttpClient
import tv.zenlemex.core.network.exception.ApiException
import tv.zenlemex.core.network.request.BaseRequest
import tv.zenlemex.core.network.response.BaseResponse
import java.util.concurrent.Callable

// The request, result and observer steps of VRCPViewModel's calls.

internal class ProcessRelationCallable(
    private val defaultUrl: String,
    private val type: Int,
    private val relationId: String
) : Callable<BaseRequest> {

    /**
     * Builds a new request on each call; type goes as decimal text, so 2 is sent as "2".
     */
    override fun call(): BaseRequest {
        val request = BaseRequest()
        request.url = NetConstants.buildServerUrl(defaultUrl)
        request.params["type"] = type.toString()
        request.params["relationId"] = relationId
        return request
    }
}

/**
 * Sends the built request by the method and emits the response body.
 */
internal open class RequestFunc(private val method: RequestMethod) : Function<BaseRequest, ObservableSource<String>> {
    /**
     * Only POST passes true; GET, the only other method, passes false.
     */
    override fun apply(request: BaseRequest): ObservableSource<String> =
        HttpClient.observe(request, method == RequestMethod.POST)
}

internal class ProcessRelationRequestFunc(method: RequestMethod) : RequestFunc(method)
internal class AddFriendRequestFunc(method: RequestMethod) : RequestFunc(method)
internal class AddFriendCheckRequestFunc(method: RequestMethod) : RequestFunc(method)
internal class RelationCardRequestFunc(method: RequestMethod) : RequestFunc(method)
internal class LivingVRListRequestFunc(method: RequestMethod) : RequestFunc(method)

/**
 * Unwraps a passed response to its data.
 */
internal open class ResultFunc<T> : Function<BaseResponse<T>, T> {
    override fun apply(response: BaseResponse<T>): T = response.data
}

/**
 * ResultFunc holds no state, so each subclass shares one companion instance across calls.
 */
internal class ProcessRelationResultFunc : ResultFunc<VRCPInfoBean>() {
    companion object { val instance = ProcessRelationResultFunc() }
}

internal class AddFriendResultFunc : ResultFunc<VRCPInfoBean>() {
    companion object { val instance = AddFriendResultFunc() }
}

internal class AddFriendCheckResultFunc : ResultFunc<VRCPInfoBean>() {
    companion object { val instance = AddFriendCheckResultFunc() }
}

internal class RelationCardResultFunc : ResultFunc<VRCPInfoBean>() {
    companion object { val instance = RelationCardResultFunc() }
}

internal class LivingVRListResultFunc : ResultFunc<LivingVRListResponse>() {
    companion object { val instance = LivingVRListResultFunc() }
}

internal abstract class ProcessRelationObserver(private val callback: (Boolean, VRCPInfoBean?) -> Unit) : ObserverAdapter<VRCPInfoBean>() {
    override fun onNext(t: VRCPInfoBean) {
        callback(true, t)
    }

    /**
     * The callback hears of the failure first; ObserverAdapter's handling then decides the return
     * value.
     */
    override fun onApiFailed(e: ApiException): Boolean {
        callback(false, null)
        return super.onApiFailed(e)
    }
}

/**
 * scene "1" means the user tapped for the card: only then is a failure shown.
 */
internal abstract class RelationCardObserver(private val callback: (Boolean, VRCPInfoBean?) -> Unit, private val scene: String) : ObserverAdapter<VRCPInfoBean>() {
    override fun onNext(t: VRCPInfoBean) {
        callback(true, t)
    }

    override fun onApiFailed(e: ApiException): Boolean {
        callback(false, null)
        // && skips super unless scene is "1". For scene "2" the callback still gets (false, null),
        // but false is returned with no default handling.
        return scene == "1" && super.onApiFailed(e)
    }
}
