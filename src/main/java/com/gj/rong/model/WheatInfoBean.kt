package com.gj.rong.model

/**
 * A mic seat: its user (empty uid when vacant), mute state and queued interaction effects.
 */
class WheatInfoBean {
    var uid: String = ""
    var nickname: String? = null
    var nameColor: String? = null
    var avatar: String? = null
    var headFrame: String? = null
    var headFrameEffect: String? = null
    /** 0 open */
    var muteStatus: Int = 0
    var isSpeaking: Boolean = false
    var isInteracting: Boolean = false
    var sonicEffect: Effect? = null
    var interactList: MutableList<Interact> = mutableListOf()

    class Interact {
        var effectUrl: String? = null
    }
}
