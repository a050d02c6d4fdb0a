/*
 * On a successful response, toggles the mic button's selected state and keeps its icon, a toast
 * and RoomMike in step with it.
 */
package com.gj.rong.room

import android.widget.ImageView
import com.calridex.audiochat.onevone.viewmodel.RoomMike
import com.gj.basemodule.chat.ApiObserver
import com.milian.jiaoyouba.R
import tv.zenlemex.core.network.response.Response
import tv.zenlemex.core.util.ResUtils

class MikeSwitchObserver(private val micView: ImageView) : ApiObserver<Response>() {
    override fun onNext(response: Response) {
        // The view's selected flag is the only state kept; selected means open, so false becomes
        // true here and the open icon and toast follow.
        micView.isSelected = !micView.isSelected
        if (micView.isSelected) {
            micView.setImageResource(R.drawable.btn_chatroom_mike_open)
            ResUtils.showToast(R.string.voice_mike_open)
        } else {
            micView.setImageResource(R.drawable.btn_chatroom_mike_close)
            ResUtils.showToast(R.string.voice_mike_close)
        }

        // Read after the toggle, so RoomMike receives the new state rather than the old one.
        RoomMike.setMikeEnabled(micView.isSelected)
    }
}
