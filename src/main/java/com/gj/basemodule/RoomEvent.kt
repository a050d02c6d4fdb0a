package com.gj.basemodule

/**
 * A request about the current voice room; action 1 closes (owner) or leaves it.
 */
class RoomEvent(val isOwner: Boolean, val action: Int)
