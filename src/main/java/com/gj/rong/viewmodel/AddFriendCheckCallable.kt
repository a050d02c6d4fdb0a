/*
 * Builds the request that checks an add-friend action before it is made. It targets the fixed
 * check endpoint, and type, toUid and logId are always sent as string parameters.
 */
package com.gj.rong.viewmodel

import com.gj.basemodule.api.NetConstants
import tv.zenlemex.core.network.request.BaseRequest
import java.util.concurrent.Callable

internal class AddFriendCheckCallable(
    private val defaultUrl: String,
    private val type: Int,
    private val toUid: String,
    private val logId: String
) : Callable<BaseRequest> {

    override fun call(): BaseRequest {
        return buildRequest()
    }

    private fun buildRequest(): BaseRequest {
        val request = BaseRequest()

        request.url = NetConstants.buildServerUrl(NetConstants.VR_ADD_FRIEND_CHECK)

        request.params["type"] = type.toString()
        request.params["toUid"] = toUid
        request.params["logId"] = logId

        // Falls back to defaultUrl only when the endpoint constant builds a null or empty URL.
        if (request.url.isNullOrEmpty()) {
            request.url = NetConstants.buildServerUrl(defaultUrl)
        }

        return request
    }
}
