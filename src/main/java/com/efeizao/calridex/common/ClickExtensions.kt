/*
 * View extensions that run a click block only when ResUtils.isFastClick(time) returns false, so
 * taps that come too close together are dropped. The shortcuts and ClickUtils.onSingleClick all
 * use the default 500 window.
 */
package com.efeizao.calridex.common

import android.view.View
import tv.zenlemex.core.util.ResUtils

// Click listeners that drop repeated taps.

fun <T : View> T.clickWithTrigger(time: Long = 500, clickCompatListener: (T) -> Unit) {
    setOnClickListener {
        if (!ResUtils.isFastClick(time)) {
            // The cast holds because the listener is set on this same view, whose type is T.
            @Suppress("UNCHECKED_CAST")
            clickCompatListener(it as T)
        }
    }
}

fun <T : View> T.click(block: (T) -> Unit) = clickWithTrigger(clickCompatListener = block)

fun View.intentClick(block: (View) -> Unit) = clickWithTrigger(clickCompatListener = block)

fun View.singleClick(block: (View) -> Unit) = clickWithTrigger(clickCompatListener = block)

object ClickUtils {
    @JvmStatic
    fun onSingleClick(view: View, block: (View) -> Unit) = view.clickWithTrigger(clickCompatListener = block)
}
