/*
 * Holds one voice-room user as plain mutable fields, plus an optional list of friends and an
 * optional nested CP record. The CP record pairs two VRFriendInfoBean users with the CP icons and
 * the hut's type, lock and room id.
 */
package com.zenlemex.chatapp.voiceroom.bean

import com.gj.basemodule.model.VRFriendInfoBean

/**
 * A user in a voice room; role 1 owner, 2 admin, 3 member; gender 1 male.
 */
class VRUserBean {
    var userId: String = ""
    var nickname: String? = null
    var avatar: String? = null
    var headPic: String? = null
    var nameColor: String? = null
    var constellation: String? = null
    var honorUrl: String? = null
    var headFrame: String? = null
    var headFrameEffect: String? = null
    var gender: Int = 0
    var age: Int = 0
    /**
     * Starts at 3, so a bean whose role is never set reads as a member.
     */
    var role: Int = 3
    var wealthLevel: Int? = null
    /** 1 followed */
    var focusState: Int = 0
    var friendList: List<VRFriendInfoBean>? = null
    var cpInfo: CpInfo? = null

    class CpInfo {
        /**
         * Both sides of the pair start as empty beans rather than null.
         */
        var tarUserInfo: VRFriendInfoBean = VRFriendInfoBean()
        var userInfo: VRFriendInfoBean = VRFriendInfoBean()
        var cpIcon: String? = null
        var cpIconBig: String? = null
        /** 0 none; 1, 2 or another hut kind */
        var cpRoomType: Int = 0
        var cpRoomLock: Int = 0
        var cpRoomId: String? = null
    }
}
