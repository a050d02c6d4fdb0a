package com.gj.rong.conversations.provider

/**
 * The official account's conversation.
 */
object OfficialMessageProvider {
    @JvmStatic
    fun getUid() = "900002"
}
