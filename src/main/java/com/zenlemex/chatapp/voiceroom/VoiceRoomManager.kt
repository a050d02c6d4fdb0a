package com.zenlemex.chatapp.voiceroom

import com.zenlemex.chatapp.voiceroom.bean.VRInfo

/**
 * The voice room this user is in: set by a successful enter, cleared on quit.
 */
object VoiceRoomManager {

    val instance get() = this

    private var room: VRInfo? = null

    fun enter(info: VRInfo) {
        room = info
    }

    fun quit() {
        room = null
    }

    fun isInRoom(): Boolean = room != null

    fun currentRoomId(): String = room?.roomId ?: ""
}
