package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomLeaveMicSeatRequest
import java.util.concurrent.Callable

class LeaveMicSeatAltCallable(private val mPosition: Int) : Callable<VoiceRoomLeaveMicSeatRequest> {

    override fun call(): VoiceRoomLeaveMicSeatRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomLeaveMicSeatRequest {
        val request = VoiceRoomLeaveMicSeatRequest()
        // Same request type as LeaveMicSeatCallable, but sent to startPushUrl rather than
        // leaveMicSeatUrl.
        request.url = ApiUrls.buildServerUrl(ApiUrls.startPushUrl)
        request.setPosition(mPosition)
        return request
    }
}
