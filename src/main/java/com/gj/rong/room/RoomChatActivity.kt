package com.gj.rong.room

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager

/**
 * The voice room screen, for the current room.
 */
class RoomChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_chat)
        findViewById<TextView>(R.id.tvRoomId).text = VoiceRoomManager.currentRoomId()
    }
}
