package com.zenlemex.chatapp.voiceroom.bean

/** One page of a room's users (online, on mic, admins...). */
class VRUserListBean {
    var list: List<VRUserBean>? = null
}
