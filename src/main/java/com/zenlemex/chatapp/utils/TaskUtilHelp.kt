/*
 * Dispatches queued tasks by their type and orders the queue so RongTaskBean entries come before
 * all other kinds, oldest first within each group. A voice room invite either opens a dialog or
 * calls TaskUtil.next to skip ahead when a dialog is unsuitable.
 */
package com.zenlemex.chatapp.utils

import androidx.fragment.app.FragmentActivity
import com.calridex.audiochat.onevone.common.ChatCallManger
import com.gj.basemodule.utils.TaskUtil
import com.gj.basemodule.utils.TaskUtil.TaskWrapper
import com.gj.rong.activity.RongConversationActivity
import com.gj.rong.bean.RongTaskBean
import com.gj.rong.room.RoomChatActivity
import com.gj.rong.utils.RongTaskHandler
import com.zenlemex.chatapp.ChatApp
import com.zenlemex.chatapp.model.VocalRoomInviteData
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import com.zenlemex.chatapp.voiceroom.dialog.CpBellInviteDialog
import tv.zenlemex.core.log.Logger
import java.util.concurrent.CopyOnWriteArrayList

object TaskUtilHelp {

    const val TAG = "TaskUtilHelp"

    fun taskProcessing(task: Any) {
        if (task is RongTaskBean){
            RongTaskHandler.getInstance().handle(task)
        }else if (task is VocalRoomInviteData){
            // A null activity fails the FragmentActivity check below, so the invite is skipped.
            val activity = ChatApp.getActivityRef().get()
            // 不在聊天页、不在通话中、不在语音房且页面可弹窗时才弹出邀请，否则跳过进入下一个任务
            if (activity is RoomChatActivity || activity is RongConversationActivity
                || ChatCallManger.getInstance().isCalling() || VoiceRoomManager.isInRoom()
                || activity !is FragmentActivity) {
                Logger.d(TAG, "VocalRoomInviteData  不需要弹出 ${activity?.javaClass?.simpleName}")
                // Skipping still calls next so later tasks get their turn.
                TaskUtil.next()
            }else {
                val dialog = CpBellInviteDialog()
                dialog.bean = task
                dialog.show(activity.supportFragmentManager, "CpBellInviteDialog")
            }
        }else {
            // Unhandled task types are only logged.
            Logger.i(TAG, "这个任务没处理 ${task.javaClass.simpleName}")
        }
    }

    /**
     * 按照优先级排序（RongTaskBean 的任务排在前面），优先级相同的按时间排序
     */
    fun sortProcessing(list: CopyOnWriteArrayList<TaskWrapper>) {
        // Rank 1 beats Int.MAX_VALUE, so a RongTaskBean with timestamp 200 sorts ahead of another
        // task with timestamp 100.
        list.sortWith(compareBy<TaskWrapper> {
            when (it.task) {
                is RongTaskBean -> 1
                else -> Int.MAX_VALUE
            }
        }.thenBy {
            it.timestamp
        })
    }

}
