package com.zenlemex.chatapp.model.request

import tv.zenlemex.core.network.request.BaseRequest
import java.io.File

/**
 * A room's new background picture, sent as an upload.
 */
class VRUpdateBGRequest : BaseRequest() {
    var pic: File? = null
    var roomId: String = ""
}
