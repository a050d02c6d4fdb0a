package com.zenlemex.chatapp.model

/**
 * A CP bell invite: user invites toUser into room logId.
 */
class VocalRoomInviteData {
    var inviteId: String? = null
    var logId: String = ""
    var user: InviteUser = InviteUser()
    var toUser: InviteUser = InviteUser()

    class InviteUser {
        var iconUrl: String? = null
    }
}
