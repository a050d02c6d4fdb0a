package com.zenlemex.chatapp.voiceroom.bean

/**
 * A user in a relation (a CP, a close friend).
 */
class CpUserInfoBean {
    var uid: String = ""
    var headPic: String? = null
    var nickname: String? = null
}
