package com.gj.rong.conversations.provider

/**
 * The system notices conversation.
 */
object SystemMessageProvider {
    @JvmStatic
    fun getUid() = "900001"
}
