package com.gj.rong.bean

import com.gj.rong.message.MessageJumpInfo

/**
 * A floating screen message: two heads, a background and content with jumps. borderType 1-3 picks
 * the heads' border colour.
 */
class FloatingScreenBean {
    var borderType: Int = 0
    var headLeftUrl: String? = null
    var headRightUrl: String? = null
    var bgUrl: String? = null
    var content: String? = null
    var jumpInfos: List<MessageJumpInfo>? = null
}
