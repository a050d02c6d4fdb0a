/*
 * Builds, on each call, a new request carrying the user id and the start-voice-room url; call only
 * builds it and sends nothing.
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomMicPosRequest
import java.util.concurrent.Callable

class StartVoiceRoomCallable(private val mUserId: String) : Callable<VoiceRoomMicPosRequest> {
    override fun call(): VoiceRoomMicPosRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomMicPosRequest {
        val request = VoiceRoomMicPosRequest()
        // Reuses the mic position request body, but sends it to startVoiceRoomUrl.
        request.url = ApiUrls.buildServerUrl(ApiUrls.startVoiceRoomUrl)
        request.setUserId(mUserId)
        return request
    }
}
