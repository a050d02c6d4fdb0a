/*
 * Builds a mute request for one seat, carrying position, uid, type and mute flag to the mute
 * endpoint; each call() creates a new request.
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomMuteMicSeatRequest
import java.util.concurrent.Callable

class MuteMicSeatCallable(private val mPosition: Int, private val mUid: String, private val mType: Int, private val mMute: Boolean) : Callable<VoiceRoomMuteMicSeatRequest> {
    override fun call(): VoiceRoomMuteMicSeatRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomMuteMicSeatRequest {
        val request = VoiceRoomMuteMicSeatRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.muteMicSeatUrl)
        request.setPosition(mPosition)
        request.setUid(mUid)
        request.setType(mType)
        // The boolean is sent as an int: mMute true gives 1, false gives 0, the opposite mapping
        // to the close flag in ChangeMicStatusCallable.
        request.setMuteStatus(if (mMute) 1 else 0)
        return request
    }
}
