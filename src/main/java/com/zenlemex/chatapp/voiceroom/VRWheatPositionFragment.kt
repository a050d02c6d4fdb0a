package com.zenlemex.chatapp.voiceroom

import com.gj.basemodule.base.BaseKotlinFragment

/**
 * Base of a room's seat area; a tap on a seat's user goes to the listener.
 */
abstract class VRWheatPositionFragment : BaseKotlinFragment() {

    interface OnSeatListener {
        fun onUserClick(uid: String)
    }

    var listener: OnSeatListener? = null
}
