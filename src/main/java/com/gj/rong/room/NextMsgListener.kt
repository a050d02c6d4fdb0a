package com.gj.rong.room

import com.gj.rong.room.message.SimpleUserInfo
import com.gj.rong.widget.TopMsgFloat

interface NextMsgListener {
    fun onUserClick(user: SimpleUserInfo)

    /**
     * The bar's message has had its time; identity is its sender's.
     */
    fun onNextMsg(view: TopMsgFloat, identity: Int)
}
