/*
 * Builds a kick request naming the seat position, the target uid and a type, all copied unchanged
 * from the constructor into a new request sent to the kick endpoint on every call().
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomKickMicSeatRequest
import java.util.concurrent.Callable

class KickMicSeatCallable(private val mPosition: Int, private val mUid: String, private val mType: Int) : Callable<VoiceRoomKickMicSeatRequest> {
    override fun call(): VoiceRoomKickMicSeatRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomKickMicSeatRequest {
        val request = VoiceRoomKickMicSeatRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.kickMicSeatUrl)
        request.setPosition(mPosition)
        request.setUid(mUid)
        request.setType(mType)
        return request
    }
}
