package com.efeizao.calridex.event

/**
 * uid was followed (true) or unfollowed (false).
 */
class FollowEvent(val followed: Boolean, val uid: String)
