/*
 * Shows a dialog for the CP hut password. It fills the field with the password it was given,
 * accepts a new one only if it has exactly four characters, and posts it with the current room id.
 * On success it writes the password into the cached room info, posts VoiceRoomPasswordChangeEvent
 * and closes. setPassword and setType must be called before the view is created, because
 * onViewCreated reads them only once.
 */
package com.zenlemex.chatapp.voiceroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gj.basemodule.api.ApiUrls
import com.gj.basemodule.observer.ObserverAdapter
import com.gj.rong.event.VoiceRoomPasswordChangeEvent
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.BaseRepository
import com.zenlemex.chatapp.RequestMethod
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import org.greenrobot.eventbus.EventBus
import tv.zenlemex.core.util.ResUtils

/**
 * Sets (type 0) or changes (type 1) the CP hut's password.
 */
class CpHutPasswordDialog : DialogFragment() {

    private var password: String? = null
    /**
     * 1 shows the change title; 0 and any other value show the set title.
     */
    private var type = 0

    fun setPassword(password: String?) {
        this.password = password
    }

    fun setType(type: Int) {
        this.type = type
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_cp_hut_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<EditText>(R.id.etPassword)
        view.findViewById<TextView>(R.id.tvTitle).setText(if (type == 1) R.string.cp_hut_password_change else R.string.cp_hut_password_set)
        input.setText(password)
        view.findViewById<View>(R.id.btnSave).setOnClickListener {
            val newPassword = input.text.toString()
            // Length is counted in characters, so "1234" is sent, while "123" or "12345" only
            // shows the hint toast and sends nothing.
            if (newPassword.length != 4) {
                ResUtils.showToast(R.string.cp_hut_password_hint)
                return@setOnClickListener
            }
            BaseRepository().networkToObservable(ApiUrls.setPasswordUrl, RequestMethod.POST) {
                // The room id is read from VoiceRoomManager at click time, not passed into this
                // dialog.
                put("roomId", VoiceRoomManager.currentRoomId())
                put("password", newPassword)
            }.subscribe(object : ObserverAdapter<Any>() {
                override fun onNext(t: Any) {
                    // The cache is updated before the event is posted, so a handler that reads
                    // roomInfo().password already sees the new value.
                    VoiceRoomManager.roomInfo().password = newPassword
                    EventBus.getDefault().post(VoiceRoomPasswordChangeEvent())
                    dismiss()
                }
            })
        }
    }
}
