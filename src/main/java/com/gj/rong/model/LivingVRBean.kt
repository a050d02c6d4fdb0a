package com.gj.rong.model

/**
 * A voice room that is live now.
 */
class LivingVRBean {
    var roomId: String = ""
    var name: String? = null
    var cover: String? = null
}
