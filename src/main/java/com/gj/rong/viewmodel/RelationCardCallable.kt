/*
 * Builds the request for a relation card, always sending type, relationId and isClick, and sending
 * cpLevel only when it is non-null. VRCPViewModel.getRelationCard passes its scene argument as
 * isClick, so the card request carries scene under that key.
 */
package com.gj.rong.viewmodel

import com.gj.basemodule.api.NetConstants
import tv.zenlemex.core.network.request.BaseRequest
import java.util.concurrent.Callable

internal class RelationCardCallable(
    private val defaultUrl: String,
    private val type: Int,
    private val relationId: String,
    private val isClick: String,
    private val cpLevel: String?
) : Callable<BaseRequest> {

    override fun call(): BaseRequest {
        return buildRequest()
    }

    private fun buildRequest(): BaseRequest {
        val request = BaseRequest()

        request.url = NetConstants.buildServerUrl(NetConstants.VR_GET_RELATION_CARD)

        request.params.apply {
            put("type", type.toString())
            put("relationId", relationId)
            put("isClick",isClick)

            // Inside apply the receiver is the non-null cpLevel; the key is omitted when cpLevel
            // is null.
            cpLevel?.apply {
                put("cpLevel", cpLevel)
            }
        }

        if (request.url.isNullOrEmpty()) {
            request.url = NetConstants.buildServerUrl(defaultUrl)
        }

        return request
    }
}
