package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomLeaveMicSeatRequest
import java.util.concurrent.Callable

class StartPushCallable(private val mPosition: Int) : Callable<VoiceRoomLeaveMicSeatRequest> {

    override fun call(): VoiceRoomLeaveMicSeatRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomLeaveMicSeatRequest {
        val request = VoiceRoomLeaveMicSeatRequest()
        // Reuses the leave-seat request body, the seat position, but sends it to startPushUrl.
        request.url = ApiUrls.buildServerUrl(ApiUrls.startPushUrl)
        request.setPosition(mPosition)
        return request
    }
}
