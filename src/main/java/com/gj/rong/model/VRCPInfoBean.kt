package com.gj.rong.model

/**
 * A relation (CP, bestie, friend) between two users; status 0 pending, 1 agreed, 2 refused.
 */
class VRCPInfoBean {
    var relationId: String = ""
    var type: Int = 0
    var fromUid: String? = null
    var toUid: String? = null
    var status: Int = 0
    var cpLevel: Int = 0
}
