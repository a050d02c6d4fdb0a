package com.zenlemex.chatapp.voiceroom.bean

/** Whether this user may create a voice room. */
class VRCheckBean {
    var canCreate: Boolean = false
}
