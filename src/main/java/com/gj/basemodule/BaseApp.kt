package com.gj.basemodule

import android.app.Application
import android.content.Context

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        mContext = this
    }

    companion object {
        lateinit var mContext: Context

        /**
         * Started activities; 0 means the app is in the background.
         */
        @JvmField
        var activityCount = 0
    }
}
