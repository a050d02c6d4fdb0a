package com.zenlemex.chatapp.voiceroom.bean

/** One page of voice rooms. */
class VRListResponse {
    var list: List<VRInfo>? = null
}
