/*
 * Checks that Robolectric runs the app as ChatApp. Starting ChatMainActivity raises
 * BaseApp.activityCount, records the activity reference and releases tasks held in TaskUtil.
 * Pausing and stopping the activity brings the count back to zero.
 */
package com.zenlemex.chatapp

import com.gj.basemodule.BaseApp
import com.gj.basemodule.utils.TaskUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatAppTest {

    @Test
    fun startsCountingActivitiesAndResumesHeldTasks() {
        assertTrue(RuntimeEnvironment.getApplication() is ChatApp)
        // The count is static and shared across tests, so it is reset first.
        BaseApp.activityCount = 0
        val shown = mutableListOf<Any>()
        TaskUtil.init({ shown.add(it) }, {})
        TaskUtil.addTask("held")
        // A task added while no activity is started is held, not shown.
        assertEquals(emptyList<Any>(), shown)

        val controller = Robolectric.buildActivity(ChatMainActivity::class.java).setup()
        assertEquals(1, BaseApp.activityCount)
        assertSame(controller.get(), ChatApp.getActivityRef().get())
        assertEquals(listOf<Any>("held"), shown)

        controller.pause().stop()
        assertEquals(0, BaseApp.activityCount)
    }
}
