package com.gj.rong.room.input

import com.gj.rong.message.MessageJumpInfo

/**
 * A tap on a tagged part of a message.
 */
fun interface AtClickListener {
    fun onClick(jumpInfo: MessageJumpInfo)
}
