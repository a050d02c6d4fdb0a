/*
 * Keeps a queue of tasks and hands them one at a time to the callback given to init. addTask
 * stores each task, lets the sort callback reorder the queue, and starts the queue only when no
 * task is out and the app has a counted activity. While a task is out, isPause stays true, so the
 * caller must call next() to release the next one. Tasks added while backgrounded wait until
 * resumeTask().
 */
package com.gj.basemodule.utils

import com.gj.basemodule.BaseApp
import java.util.concurrent.CopyOnWriteArrayList
import tv.zenlemex.core.log.LogUtil

object TaskUtil {
    const val TAG: String = "TaskUtil"
    private val tasks: CopyOnWriteArrayList<TaskWrapper> = CopyOnWriteArrayList()
    /**
     * Set when a task is handed out and cleared only inside next(), so it blocks addTask from
     * starting a second task.
     */
    private var isPause = false
    var currentTask: Any? = null
    private var nextBlock: ((task: Any) -> Unit)? = null
    private var sortBlock: ((tasks: CopyOnWriteArrayList<TaskWrapper>) -> Unit)? = null


    /**
     * 应用在后台时被拦下了任务，等待恢复
     */
    private var hasHeldTask = false

    fun init(next: (task: Any) -> Unit, sort: (tasks: CopyOnWriteArrayList<TaskWrapper>) -> Unit) {
        nextBlock = next
        sortBlock = sort
    }

    fun next() {
        if (tasks.isEmpty()) {
            isPause = false
            currentTask = null
            return
        }

        // The task stays queued and hasHeldTask is set, so resumeTask() can restart the queue.
        if (isInBackground()) {//应用切后台了 不能弹起弹窗


            isPause = false
            return
        }

        isPause = true
        currentTask = tasks.removeAt(0).task
        // The callback returns Unit, so with a block set, apply runs and returns here; only a null
        // block goes on to take the next task.
        nextBlock?.invoke(currentTask!!)?.apply {
            return
        }
        next()
        LogUtil.error(TAG, "block is null")
    }


    fun addTask(any: Any) {
        LogUtil.debug(TAG, "addTask: ")
        tasks.add(TaskWrapper(any))
        sortBlock?.invoke(tasks)

        if (isInBackground()) {//应用切后台了 不能弹起弹窗
            return
        }


        if (isPause) return

        next()
    }

    /**
     * 应用是否在后台
     */
    private fun isInBackground(): Boolean {
        // Every background check, from addTask or next, sets hasHeldTask here, which lets
        // resumeTask() restart the queue later.
        if (BaseApp.activityCount == 0) {//应用切后台了 不能弹起弹窗

            LogUtil.debug(TAG, "addTask: 应用切后台了 不能弹起弹窗 ")
            hasHeldTask = true
            return true
        }
        return false
    }

    fun clearTask(predicate: (task: Any) -> Boolean) {
        LogUtil.debug(TAG, "clearTask: ")
        tasks.removeAll { predicate(it.task) }
    }


    /**
     * 恢复因应用在后台而暂停的任务
     */
    fun resumeTask() {
        if (hasHeldTask) {
            LogUtil.debug(TAG, "addTask: 恢复任务 ")
            hasHeldTask = false
            next()
        }
    }


    data class TaskWrapper(
        val task: Any,
        val timestamp: Long = System.currentTimeMillis()
    )
}
