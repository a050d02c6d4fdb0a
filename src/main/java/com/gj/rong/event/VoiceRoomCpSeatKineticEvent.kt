package com.gj.rong.event

import com.gj.rong.model.Effect

/**
 * The CP hut's relation effect or level changed.
 */
class VoiceRoomCpSeatKineticEvent(private val effect: Effect?, val level: Int) {
    fun effect() = effect
}
