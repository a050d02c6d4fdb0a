/*
 * Two nullable profile fields: head picture and nickname.
 */
package com.zenlemex.chatapp.friends.model

/**
 * Another user's profile.
 */
class OtherUserBean {
    var headPic: String? = null
    var nickname: String? = null
}
