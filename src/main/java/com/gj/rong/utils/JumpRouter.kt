package com.gj.rong.utils

import com.gj.basemodule.EnterVoiceRoomCheckEvent
import com.gj.rong.activity.RongConversationActivity
import com.gj.rong.bean.JumpClickBean
import com.zenlemex.chatapp.ChatApp
import org.greenrobot.eventbus.EventBus

/**
 * Opens what a jump names: "chat" the chat with that user, "room" that voice room.
 */
class JumpRouter private constructor() {

    fun dispatch(bean: JumpClickBean) {
        when (bean.jumpKey) {
            "chat" -> RongConversationActivity.start(ChatApp.getActivityRef().get(), bean.targetId, null, null, false)
            "room" -> EventBus.getDefault().post(EnterVoiceRoomCheckEvent(bean.targetId, 0, 0))
        }
    }

    companion object {
        private val instance = JumpRouter()

        @JvmStatic
        fun getInstance() = instance
    }
}
