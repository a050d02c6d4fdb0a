package com.gj.rong.utils

import android.app.AlertDialog
import com.gj.basemodule.utils.TaskUtil
import com.gj.rong.bean.RongTaskBean
import com.zenlemex.chatapp.ChatApp

/**
 * Shows a chat notice over the foreground screen; the queue moves on when it closes.
 */
class RongTaskHandler private constructor() {

    fun handle(task: RongTaskBean) {
        val activity = ChatApp.getActivityRef().get() ?: return TaskUtil.next()
        AlertDialog.Builder(activity)
            .setTitle(task.title)
            .setMessage(task.content)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { TaskUtil.next() }
            .show()
    }

    companion object {
        private val instance = RongTaskHandler()

        @JvmStatic
        fun getInstance() = instance
    }
}
