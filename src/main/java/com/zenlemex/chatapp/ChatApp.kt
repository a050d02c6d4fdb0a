package com.zenlemex.chatapp

import android.app.Activity
import android.os.Bundle
import com.gj.basemodule.BaseApp
import com.gj.basemodule.utils.TaskUtil
import java.lang.ref.WeakReference

class ChatApp : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Back in the foreground: tasks held while in the background go on.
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
        private var activityRef = WeakReference<Activity?>(null)

        /**
         * The activity in the foreground, or an empty reference.
         */
        @JvmStatic
        fun getActivityRef(): WeakReference<Activity?> = activityRef
    }
}
