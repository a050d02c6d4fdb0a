package com.gj.rong.room.input

/**
 * The span that marks an @-mention of a user in the input.
 */
class AtUser(val nickname: String)
