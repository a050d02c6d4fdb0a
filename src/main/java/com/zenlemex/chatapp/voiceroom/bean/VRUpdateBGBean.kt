package com.zenlemex.chatapp.voiceroom.bean

/** A room's new background. */
class VRUpdateBGBean {
    var bgUrl: String? = null
}
