/*
 * One shared instance reports whether a one-to-one call room is active, read live from
 * TRTCCallingImpl's shared instance.
 */
package com.calridex.audiochat.onevone.common

import com.calridex.audiochat.onevone.viewmodel.TRTCCallingImpl

/**
 * The one-to-one call state.
 */
class ChatCallManger private constructor() {

    fun isCalling(): Boolean = TRTCCallingImpl.instance.isCallRoom

    companion object {
        private val instance = ChatCallManger()

        @JvmStatic
        fun getInstance() = instance
    }
}
