/*
 * main starts BackendServer and hands the server url and the activity class name to StartScreen
 * through system properties. StartScreen runs inside the Robolectric sandbox and reads them there.
 * main then runs only StartScreen.show through JUnitCore, prints any failure traces, stops the
 * server and exits with the result.
 */
package com.zenlemex.chatapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import kotlin.system.exitProcess

/**
 * The app's start: runs the backend stand-in on a free local port, points the app at it, starts
 * an activity (ChatMainActivity, or the class named as the first argument) under Robolectric and
 * prints what its screen shows.
 */
object AppStart {
    @JvmStatic
    fun main(args: Array<String>) {
        // Port 0 asks for any free port; url() then reports the one in use.
        val server = BackendServer.start(0)
        // System properties carry the values because JUnitCore creates StartScreen itself and
        // passes it no arguments.
        System.setProperty("jiaoyouba.server", server.url())
        System.setProperty("start.activity", args.firstOrNull() ?: ChatMainActivity::class.java.name)
        val result = JUnitCore().run(Request.method(StartScreen::class.java, "show"))
        result.failures.forEach { println(it.trace) }
        server.stop()
        // Exits with 0 when show passed and 1 when it failed, after the server is already stopped.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartScreen {
    @Test
    fun show() {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(System.getProperty("start.activity")) as Class<Activity>
        val activity = Robolectric.buildActivity(cls).setup().get()
        // Idles the main looper so work posted during setup has run before the tree is printed.
        shadowOf(Looper.getMainLooper()).idle()
        println("Started ${cls.name}")
        print(activity.window.decorView.findViewById<View>(android.R.id.content), "")
    }

    private fun print(view: View, indent: String) {
        // Only positive ids are looked up. An id with no resource entry name prints nothing
        // instead of failing.
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = if (view is TextView && view.text.isNotEmpty()) " \"${view.text}\"" else ""
        val shown = if (view.visibility == View.VISIBLE) "" else " (hidden)"
        println("$indent${view.javaClass.simpleName}$id$text$shown")
        // Recurses depth first, with each child two spaces deeper than its parent.
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
