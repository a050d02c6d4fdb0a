/*
 * Shows the current room id, hosts the seats fragment and opens a seat user's card on tap. A tap
 * fetches the room's user list and shows the card only if the tapped uid is in it. onResume and
 * onPause drive the shared float-window flag: cleared while this screen shows, set on leaving only
 * if still in the room.
 */
package com.gj.rong.room

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.gj.basemodule.notice.VoiceRoomFloatUtil
import com.gj.basemodule.observer.ObserverAdapter
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.repository.VoiceRoomRepository
import com.zenlemex.chatapp.voiceroom.VRSeatCpHutFragment
import com.zenlemex.chatapp.voiceroom.VRWheatPositionFragment
import com.zenlemex.chatapp.voiceroom.VoiceRoomInfoFragment
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import com.zenlemex.chatapp.voiceroom.VoiceRoomViewModel
import com.zenlemex.chatapp.voiceroom.bean.VRUserListBean

/**
 * The voice room screen, for the current room: its seats, and a seat user's card. Left while
 * still in the room, the room goes on in the float window.
 */
class RoomChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_chat)
        findViewById<TextView>(R.id.tvRoomId).text = VoiceRoomManager.currentRoomId()
        // After recreation the fragment manager has already restored the seats fragment, so it is
        // reused, not added twice.
        val seats = supportFragmentManager.findFragmentById(R.id.flSeats) as? VRSeatCpHutFragment ?: VRSeatCpHutFragment().also {
            supportFragmentManager.beginTransaction().add(R.id.flSeats, it).commitNow()
        }
        seats.listener = object : VRWheatPositionFragment.OnSeatListener {
            override fun onUserClick(uid: String) = openUserCard(uid)
        }
        ViewModelProvider(this)[VoiceRoomViewModel::class.java].loadSeats()
    }

    override fun onResume() {
        super.onResume()
        VoiceRoomFloatUtil.isShowingWindow = false
    }

    override fun onPause() {
        super.onPause()
        VoiceRoomFloatUtil.isShowingWindow = VoiceRoomManager.isInRoom()
    }

    private fun openUserCard(uid: String) {
        val roomId = VoiceRoomManager.currentRoomId()
        VoiceRoomRepository.getVRUserList(1, 0, roomId, roomId).subscribe(object : ObserverAdapter<VRUserListBean>() {
            override fun onNext(t: VRUserListBean) {
                // A null list or a uid not in it ends the tap with no card.
                val user = t.list?.firstOrNull { it.userId == uid } ?: return
                val card = VoiceRoomInfoFragment()
                // replace keeps one card at a time; commitNow attaches it before open is called on
                // it.
                supportFragmentManager.beginTransaction().replace(R.id.flUserCard, card).commitNow()
                card.open(user, roomId)
            }
        })
    }
}
