/*
 * Wraps a notice text in an EditVoiceNoticeRequest aimed at the edit-notice endpoint; each call()
 * builds a new request carrying the same text, leaving the sending to the caller.
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import com.gj.rong.room.model.EditVoiceNoticeRequest
import java.util.concurrent.Callable

class EditVoiceNoticeCallable(private val mNotice: String) : Callable<EditVoiceNoticeRequest> {

    override fun call(): EditVoiceNoticeRequest {
        return createRequest()
    }

    private fun createRequest(): EditVoiceNoticeRequest {
        val request = EditVoiceNoticeRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.editVoiceNoticeUrl)
        request.notice = mNotice
        return request
    }
}
