package com.zenlemex.chatapp.voiceroom

import com.gj.basemodule.notice.VoiceRoomFloatUtil
import com.gj.rong.model.WheatInfoBean
import com.zenlemex.chatapp.voiceroom.bean.VRInfo

/**
 * The voice room this user is in: set by a successful enter, cleared on quit.
 */
object VoiceRoomManager {

    val instance get() = this

    private var room: VRInfo? = null

    /**
     * The seats in order: index i is seat position i + 1.
     */
    var seatList: List<WheatInfoBean> = emptyList()

    /**
     * When (epoch seconds) this user may invite again.
     */
    var inviteCountdown: Long? = null

    fun enter(info: VRInfo) {
        room = info
        VoiceRoomFloatUtil.isVoiceRoom = true
        VoiceRoomFloatUtil.role = info.myRole
        VoiceRoomFloatUtil.roomType = info.roomType
        VoiceRoomFloatUtil.cover = info.cover ?: ""
    }

    fun quit() {
        room = null
        seatList = emptyList()
        VoiceRoomFloatUtil.isVoiceRoom = false
        VoiceRoomFloatUtil.isShowingWindow = false
    }

    fun isInRoom(): Boolean = room != null

    fun currentRoomId(): String = room?.roomId ?: ""

    fun roomInfo(): VRInfo = room ?: VRInfo()

    fun getMyRole(): Int = roomInfo().myRole

    fun isOwner(): Boolean = getMyRole() == 1

    fun isSuperManager(): Boolean = roomInfo().superManager

    fun isLocked(): Boolean = !roomInfo().password.isNullOrEmpty()
}
