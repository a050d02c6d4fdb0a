/*
 * Builds, on demand, the add-friend request: the fixed add-friend endpoint with type, toUid and
 * logId, plus relation only when one is given. VRCPViewModel.addFriend wraps it in
 * Observable.fromCallable, so call runs once per subscription.
 */
package com.gj.rong.viewmodel

import com.gj.basemodule.api.NetConstants
import tv.zenlemex.core.network.request.BaseRequest
import java.util.concurrent.Callable

internal class AddFriendCallable(
    private val defaultUrl: String,
    private val type: Int,
    private val toUid: String,
    private val logId: String,
    private val relation: String?
) : Callable<BaseRequest> {

    override fun call(): BaseRequest {
        return buildRequest()
    }

    private fun buildRequest(): BaseRequest {
        val request = BaseRequest()

        request.url = NetConstants.buildServerUrl(NetConstants.VR_ADD_FRIEND)

        request.params.apply {
            put("type", type.toString())
            put("toUid", toUid)
            put("logId", logId)

            // A null relation leaves the key out entirely rather than sending an empty value.
            relation?.apply {
                put("relation", relation)
            }
        }

        if (request.url.isNullOrEmpty()) {
            request.url = NetConstants.buildServerUrl(defaultUrl)
        }

        return request
    }
}
