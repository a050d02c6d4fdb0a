package com.gj.rong.event

/**
 * The current room's password was set, changed or cancelled.
 */
class VoiceRoomPasswordChangeEvent
