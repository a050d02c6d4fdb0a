/*
 * Builds a BaseRequest for the remove-attention endpoint, appending the uid as the
 * removeAttentionUid query parameter; a new request is made on each call().
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import tv.zenlemex.core.network.request.BaseRequest
import java.util.concurrent.Callable

class RemoveAttentionCallable(private val mUid: String) : Callable<BaseRequest> {

    override fun call(): BaseRequest {
        return createRequest()
    }

    private fun createRequest(): BaseRequest {
        val url = ApiUrls.buildServerUrl(ApiUrls.removeAttentionUrl) + "?removeAttentionUid=" + mUid
        val request = BaseRequest()
        request.url = url
        return request
    }
}
