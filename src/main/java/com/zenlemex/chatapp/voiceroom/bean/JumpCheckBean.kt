package com.zenlemex.chatapp.voiceroom.bean

/** The room a jump check lets the user enter. */
class JumpCheckBean {
    var roomId: String = ""
}
