package com.zenlemex.chatapp.voiceroom.bean

/**
 * The entry to a CP's hut: cpType 0 no sweet CP yet; lockState 1 locked.
 */
class CpHutEntryBean {
    var cpType: Int = 0
    var desc: String = ""
    var lockState: Int = 0
    var roomId: String? = null
}
