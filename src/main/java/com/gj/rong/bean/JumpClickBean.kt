package com.gj.rong.bean

import com.gj.rong.message.MessageJumpInfo

/**
 * A tapped jump: its key and target id.
 */
class JumpClickBean(val jumpKey: String, val targetId: String) {
    companion object {
        @JvmStatic
        fun from(info: MessageJumpInfo) = JumpClickBean(info.jumpKey, info.uid)
    }
}
