package com.efeizao.calridex.live.model

/**
 * A gift; mate, CP and bestie gifts start a relation.
 */
class LiveGift {
    var id: String = ""
    var name: String? = null
    var price: Int = 0
    var isMate: Boolean = false
    var isCp: Boolean = false
    var isBestie: Boolean = false
    /** Sending it shows a banner to the whole app. */
    var banner: Boolean = false
}
