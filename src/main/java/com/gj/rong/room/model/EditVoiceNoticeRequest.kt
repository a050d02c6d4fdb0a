/*
 * Exposes the notice request param as a property; an unset notice reads as empty.
 */
package com.gj.rong.room.model

import tv.zenlemex.core.network.request.BaseRequest

class EditVoiceNoticeRequest : BaseRequest() {
    var notice: String
        get() = params["notice"] ?: ""
        set(value) {
            params["notice"] = value
        }
}
