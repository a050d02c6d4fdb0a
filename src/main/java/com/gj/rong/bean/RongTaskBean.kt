package com.gj.rong.bean

/**
 * A chat notice to show when the popup queue reaches it.
 */
class RongTaskBean(val title: String?, val content: String)
