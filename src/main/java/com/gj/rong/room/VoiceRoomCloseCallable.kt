/*
 * Builds a close-room request carrying the room id and a type, pointed at the close-voice-room
 * endpoint; the request is assembled fresh whenever call() is invoked.
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.model.VoiceRoomCloseRequest
import java.util.concurrent.Callable

/**
 * 关闭房间

 */

class VoiceRoomCloseCallable(private val mRoomId: String, private val mType: Int) : Callable<VoiceRoomCloseRequest> {
    override fun call(): VoiceRoomCloseRequest {
        return createRequest()
    }

    private fun createRequest(): VoiceRoomCloseRequest {
        val request = VoiceRoomCloseRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.closeVoiceRoomUrl)
        request.setRoomId(mRoomId)
        request.setType(mType)
        return request
    }
}
