/*
 * Builds the paged request for the list of live vocal rooms, sending page as a decimal string and
 * fid unchanged. VRCPViewModel.getLivingVRList issues it as a GET.
 */
package com.gj.rong.viewmodel

import com.gj.basemodule.api.NetConstants
import tv.zenlemex.core.network.request.BaseRequest
import java.util.concurrent.Callable

internal class LivingVRListCallable(
    private val defaultUrl: String,
    private val page: Int,
    private val fid: String
) : Callable<BaseRequest> {

    override fun call(): BaseRequest {
        return buildRequest()
    }

    private fun buildRequest(): BaseRequest {
        val request = BaseRequest()

        request.url = NetConstants.buildServerUrl(NetConstants.VR_GET_LIVING_VOCAL_ROOM)

        request.params["page"] = page.toString()
        request.params["fid"] = fid

        // As in the other request callables, defaultUrl is used only if the endpoint constant
        // builds a null or empty URL.
        if (request.url.isNullOrEmpty()) {
            request.url = NetConstants.buildServerUrl(defaultUrl)
        }

        return request
    }
}
