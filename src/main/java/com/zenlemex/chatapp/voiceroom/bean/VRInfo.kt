package com.zenlemex.chatapp.voiceroom.bean

/**
 * A voice room; roomType 2 is a CP hut.
 */
class VRInfo {
    var roomId: String = ""
    var name: String? = null
    var cover: String? = null
    var roomType: Int = 0
    var ownerId: String? = null
}
