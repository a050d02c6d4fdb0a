package com.gj.basemodule.db.model

/**
 * A user known to the chat (IM), kept in the local user table.
 */
class IMUserInfo(val uid: String, val nickname: String?, val headPic: String?) {
    /**
     * The search term this user was found by, highlighted in results.
     */
    var searchKey: String? = null
}
