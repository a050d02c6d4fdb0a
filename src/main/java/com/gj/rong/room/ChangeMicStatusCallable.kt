/*
 * Turns a seat position and an open/close flag into a mic-status change request aimed at the
 * change-mic-status endpoint, creating a new request object on every call().
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomChangeMicStatusRequest
import java.util.concurrent.Callable

class ChangeMicStatusCallable(private val mPosition: Int, private val mClose: Boolean) : Callable<VoiceRoomChangeMicStatusRequest> {
    override fun call(): VoiceRoomChangeMicStatusRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomChangeMicStatusRequest {
        val request = VoiceRoomChangeMicStatusRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.changeMicStatusUrl)
        request.setPosition(mPosition)
        // The flag is inverted into an int: mClose true sends status 0, false sends status 1.
        request.setStatus(if (mClose) 0 else 1)
        return request
    }
}
