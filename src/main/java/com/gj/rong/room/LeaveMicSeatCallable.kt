/*
 * Creates a leave-seat request carrying only the seat position; call() can be run repeatedly and
 * returns a fresh request object aimed at the leave endpoint each time.
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomLeaveMicSeatRequest
import java.util.concurrent.Callable

class LeaveMicSeatCallable(private val mPosition: Int) : Callable<VoiceRoomLeaveMicSeatRequest> {

    override fun call(): VoiceRoomLeaveMicSeatRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomLeaveMicSeatRequest {
        val request = VoiceRoomLeaveMicSeatRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.leaveMicSeatUrl)
        request.setPosition(mPosition)
        return request
    }
}
