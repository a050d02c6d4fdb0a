/*
 * Hides the soft keyboard using the activity's focused view; with nothing focused it does nothing.
 */
package com.gj.basemodule.utils

import android.app.Activity
import cn.dreamtobe.kpswitch.util.KeyboardUtil

object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        activity.currentFocus?.let { KeyboardUtil.hideKeyboard(it) }
    }
}
