package com.calridex.audiochat.onevone.viewmodel

/**
 * The local microphone in a room.
 */
object RoomMike {
    fun setMikeEnabled(enabled: Boolean) {
        TRTCCallingImpl.instance.setMicMute(!enabled)
    }
}
