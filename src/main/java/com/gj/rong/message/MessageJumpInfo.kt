package com.gj.rong.message

/**
 * Where a tagged part of a message leads: a jump key (such as "chat" or "room") and its target id.
 */
class MessageJumpInfo(@JvmField var jumpKey: String, @JvmField var uid: String)
