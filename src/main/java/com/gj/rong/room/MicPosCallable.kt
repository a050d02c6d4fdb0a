/*
 * Builds a mic-position query request for one user id, sent to the mic-position endpoint; a new
 * request is created on every call().
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomMicPosRequest
import java.util.concurrent.Callable

class MicPosCallable(private val mUserId: String) : Callable<VoiceRoomMicPosRequest> {
    override fun call(): VoiceRoomMicPosRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomMicPosRequest {
        val request = VoiceRoomMicPosRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.micPosUrl)
        request.setUserId(mUserId)
        return request
    }
}
