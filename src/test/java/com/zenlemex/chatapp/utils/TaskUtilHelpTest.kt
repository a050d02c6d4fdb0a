/*
 * Tests the TaskUtil queue as ChatMainActivity runs it. Tasks added with addTask are shown one at
 * a time: a voice-room invite as a CpBellInviteDialog and a RongTaskBean as an AlertDialog, and
 * closing one lets the next one run. setUp starts Backend, leaves any room, empties the queue,
 * calls next, resets BaseApp.activityCount and grants RECORD_AUDIO. Each invite is registered on
 * the backend, so refusing or accepting it can be checked with Backend.inviteState. The main
 * looper must be idled after adding tasks and after taps before dialogs appear or are replaced.
 */
package com.zenlemex.chatapp.utils

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.BaseApp
import com.gj.basemodule.utils.TaskUtil
import com.gj.rong.bean.RongTaskBean
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.ChatMainActivity
import com.zenlemex.chatapp.model.VocalRoomInviteData
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import com.zenlemex.chatapp.voiceroom.dialog.CpBellInviteDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import server.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaskUtilHelpTest {

    @Before
    fun setUp() {
        Backend.start()
        VoiceRoomManager.quit()
        // The always-true predicate drops every queued task; next() is then called so that no task
        // from an earlier test stays current.
        TaskUtil.clearTask { true }
        TaskUtil.next()
        // Zero means no activity is counted until main() builds one, which the background test
        // relies on.
        BaseApp.activityCount = 0
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Invite for room 1001 unless another room is given; its id is registered with Backend so
     * inviteState can report what happened to it.
     */
    private fun invite(id: String, room: String = "1001") = VocalRoomInviteData().apply {
        inviteId = id
        logId = room
        Backend.invite(id)
    }

    /**
     * Finds the invite dialog by its fragment tag; null when none is showing.
     */
    private fun FragmentActivity.inviteDialog() =
        supportFragmentManager.findFragmentByTag("CpBellInviteDialog") as CpBellInviteDialog?

    private fun tap(view: View) {
        // Idles past the click window, clicks, then idles again so work posted by the click, such
        // as a dismissal or the next task, runs before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the controller rather than the activity, so a test can add tasks before the activity
     * exists.
     */
    private fun main(): ActivityController<ChatMainActivity> = Robolectric.buildActivity(ChatMainActivity::class.java).setup()

    @Test
    fun anInviteOpensTheDialogAndItsCloseRefusesAndMovesOn() {
        val activity = main().get()
        TaskUtil.addTask(invite("i1"))
        // The first invite's dialog appears once the looper runs; the tasks added after it wait
        // behind it.
        shadowOf(Looper.getMainLooper()).idle()
        TaskUtil.addTask(invite("i2"))
        TaskUtil.addTask(RongTaskBean("通知", "你有一条新消息"))
        val first = activity.inviteDialog()!!
        assertEquals("i1", first.bean!!.inviteId)

        tap(first.requireView().findViewById(R.id.ivClose))
        // Closing the dialog refuses i1, so the backend reports state 2, and the queued notice is
        // shown next.
        assertEquals(2, Backend.inviteState("i1"))
        val notice = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("你有一条新消息", shadowOf(notice).message.toString())
        // Confirming the notice lets the queued second invite show.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("i2", activity.inviteDialog()!!.bean!!.inviteId)
    }

    @Test
    fun goingEntersTheRoomWithTheInviteAndDropsQueuedInvites() {
        val activity = main().get()
        TaskUtil.addTask(invite("i1"))
        shadowOf(Looper.getMainLooper()).idle()
        TaskUtil.addTask(invite("i2"))
        // Accepting sends the enter request for room 1001 with the invite's id.
        tap(activity.inviteDialog()!!.requireView().findViewById(R.id.tvInvite))
        // Entering is asynchronous, so wait until VoiceRoomManager reports being in a room.
        Backend.waitUntil { VoiceRoomManager.isInRoom() }
        assertTrue(Backend.log.contains("/vocalRoom/enter {inviteId=i1, logId=1001}"))
        // State 1 marks i1 accepted; the queued i2 is dropped, so no dialog and no current task
        // remain.
        assertEquals(1, Backend.inviteState("i1"))
        assertNull(activity.inviteDialog())
        assertNull(TaskUtil.currentTask)
    }

    @Test
    fun invitesWaitInTheBackgroundAndAreSkippedInARoom() {
        // Added while activityCount is 0 and before any activity exists, so the invite waits and
        // shows once ChatMainActivity is built.
        TaskUtil.addTask(invite("i1"))
        val controller = main()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("i1", controller.get().inviteDialog()!!.bean!!.inviteId)
        controller.get().inviteDialog()!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // In a room, a new invite is skipped: no dialog appears and the queue ends with no current
        // task.
        VoiceRoomManager.enter(com.zenlemex.chatapp.voiceroom.bean.VRInfo())
        TaskUtil.addTask(invite("i3"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().inviteDialog())
        assertNull(TaskUtil.currentTask)
    }
}
