/*
 * Produces a seat-entry request for a given seat position and type; the request is only assembled
 * when call() runs, and each call yields a new object.
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomEnterMicSeatRequest
import java.util.concurrent.Callable

/**
 * 申请上麦

 */

class EnterMicSeatCallable(private val mPosition: Int, private val mType: Int) : Callable<VoiceRoomEnterMicSeatRequest> {
    override fun call(): VoiceRoomEnterMicSeatRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomEnterMicSeatRequest {
        val request = VoiceRoomEnterMicSeatRequest()
        // Position and type are passed through unchanged, without any range check.
        request.url = ApiUrls.buildServerUrl(ApiUrls.enterMicSeatUrl)
        request.setPosition(mPosition)
        request.setType(mType)
        return request
    }
}
