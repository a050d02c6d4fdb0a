package com.gj.basemodule.model

/**
 * A friend shown on a user card.
 */
class VRFriendInfoBean {
    var nickname: String? = null
    var headPic: String? = null
}
