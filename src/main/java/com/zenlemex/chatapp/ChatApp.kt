/*
 * The application start-up wires TaskUtil to TaskUtilHelp's processing and sorting, then tracks
 * the foreground activity through lifecycle callbacks. Started and resumed activities replace the
 * weak reference that getActivityRef returns. A started-minus-stopped count spots the return from
 * the background.
 */
package com.zenlemex.chatapp

import android.app.Activity
import android.os.Bundle
import com.gj.basemodule.BaseApp
import com.gj.basemodule.utils.TaskUtil
import com.zenlemex.chatapp.utils.TaskUtilHelp
import java.lang.ref.WeakReference

class ChatApp : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        // Set up before the callbacks are registered, so resumeTask on the first start finds
        // TaskUtil ready.
        TaskUtil.init(TaskUtilHelp::taskProcessing, TaskUtilHelp::sortProcessing)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                activityRef = WeakReference(activity)
                // Back in the foreground: tasks held while in the background go on, over this
                // activity.
                if (activityCount++ == 0) {
                    TaskUtil.resumeTask()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        /**
         * Weak, so a finished activity can still be collected; get() then gives null.
         */
        private var activityRef = WeakReference<Activity?>(null)

        /**
         * The activity in the foreground, or an empty reference.
         */
        @JvmStatic
        fun getActivityRef(): WeakReference<Activity?> = activityRef
    }
}
