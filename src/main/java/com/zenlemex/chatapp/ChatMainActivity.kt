/*
 * Listens on EventBus while the screen exists and passes voice-room events to ChatMainViewModel.
 * Both enter events call enterVoiceRoom and open RoomChatActivity in its callback, and a RoomEvent
 * with action 1 quits the room. Popup titles fill one text view, one per line.
 */
package com.zenlemex.chatapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.gj.basemodule.EnterVoiceRoomCheckEvent
import com.gj.basemodule.RoomEvent
import com.gj.basemodule.base.BaseMFragmentActivity
import com.gj.rong.room.RoomChatActivity
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.event.InviteEvent
import com.zenlemex.chatapp.model.ChatMainViewModel
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The launcher screen: loads the start-up data and enters or leaves voice rooms on the app's events.
 */
class ChatMainActivity : BaseMFragmentActivity() {

    /**
     * Built on first use, when the activity is already attached.
     */
    val viewModel: ChatMainViewModel by lazy { ViewModelProvider(this).get(ChatMainViewModel::class.java) }

    override fun getLayoutRes() = R.layout.activity_chat_main

    override fun initData(savedInstanceState: Bundle?) {
        // Registered while the screen exists, so events from screens above it still arrive.
        EventBus.getDefault().register(this)
        viewModel.popupData.observe(this) { popups ->
            val tvPopup = findViewById<TextView>(R.id.tvPopup)
            // A popup without a title gives an empty line; titles A and B show as A, a line break,
            // then B.
            tvPopup.text = popups.joinToString("\n") { it.title ?: "" }
            tvPopup.visibility = if (popups.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.getActivityData()
        viewModel.getServiceUnreadCount()
        viewModel.checkAccessibilityServices(this)
    }

    override fun onDestroy() {
        // Unregistered before super, pairing with initData, so no event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEnterVoiceRoom(event: EnterVoiceRoomCheckEvent) {
        viewModel.enterVoiceRoom(this, event.roomId, false, event, event.roomType, null, null) { openRoom() }
    }

    @Subscribe
    fun onInvite(event: InviteEvent) {
        val check = event.enterVoiceroomCheckEvent
        // With no check event, the room is entered with roomType 0.
        viewModel.enterVoiceRoom(this, event.logId, false, check, check?.roomType ?: 0, null, event.inviteId) { openRoom() }
    }

    @Subscribe
    fun onRoomEvent(event: RoomEvent) {
        if (event.action == 1) {
            // In the quit callback, VoiceRoomManager is cleared first. Then the front activity's
            // float view is refreshed if that activity is a BaseMFragmentActivity; any other kind
            // is skipped.
            viewModel.quitVoiceRoom {
                VoiceRoomManager.quit()
                (ChatApp.getActivityRef().get() as? BaseMFragmentActivity)?.refreshFloatView()
            }
        }
    }

    private fun openRoom() {
        startActivity(Intent(this, RoomChatActivity::class.java))
    }
}
