/*
 * Builds, on each call(), a new BaseRequest whose URL is the attention endpoint with the target
 * uid appended as the attentionUid query parameter.
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import tv.zenlemex.core.network.request.BaseRequest
import java.util.concurrent.Callable

class AttentionRequestCallable(private val mAttentionUid: String) : Callable<BaseRequest> {
    override fun call(): BaseRequest {
        return createRequest()
    }

    private fun createRequest(): BaseRequest {
        val request = BaseRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.attentionUrl) + "?attentionUid=" + mAttentionUid
        return request
    }
}
