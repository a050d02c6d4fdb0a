package com.zenlemex.chatapp.voiceroom.bean

/**
 * A user in a voice room; role 1 owner, 2 admin, 3 member.
 */
class VRUserBean {
    var userId: String = ""
    var nickname: String? = null
    var headPic: String? = null
    var role: Int = 3
}
