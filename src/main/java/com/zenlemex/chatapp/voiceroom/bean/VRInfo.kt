package com.zenlemex.chatapp.voiceroom.bean

import com.gj.rong.model.Effect

/**
 * A voice room; roomType 2 is a CP hut. myRole is this user's role in it (1 owner, 2 admin,
 * 3 member).
 */
class VRInfo {
    var roomId: String = ""
    var name: String? = null
    var cover: String? = null
    var roomType: Int = 0
    var myRole: Int = 3
    var superManager: Boolean = false
    var password: String? = null
    var effect: Effect? = null
    var cpLevel: Int = 0
    var cpDays: String? = null

    fun relationEffect() = effect

    fun relationLevel() = cpLevel

    fun cpDays() = cpDays

    fun password() = password
}
