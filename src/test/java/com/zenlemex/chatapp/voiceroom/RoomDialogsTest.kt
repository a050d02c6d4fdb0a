/*
 * Covers two voice-room dialogs: the invite button of CpBellInviteUsersDialog with its countdown,
 * and VoiceRoomAnnounceDialog in edit and read-only modes. The countdown test routes RxJava's
 * computation scheduler to a TestScheduler so seconds can be stepped exactly instead of waited
 * for. Both dialogs run in a plain FragmentActivity built for each test.
 */
package com.zenlemex.chatapp.voiceroom

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.repository.VoiceRoomRepository
import com.zenlemex.chatapp.voiceroom.dialog.CpBellInviteUsersDialog
import com.zenlemex.chatapp.voiceroom.dialog.VoiceRoomAnnounceDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Backend
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RoomDialogsTest {

    /**
     * JUnit builds a new instance of the class per test method, so each test gets its own
     * activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun inviteThenCountDownToTheNextInvite() {
        Backend.start()
        val clock = TestScheduler()
        // The countdown is expected to run on the computation scheduler; routing it to clock lets
        // the test move time by hand.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // The dialog invites for the current room, so room 1001 is entered first.
        VoiceRoomRepository.enterVR("1001").blockingFirst()
        val dialog = CpBellInviteUsersDialog()
        dialog.showNow(activity.supportFragmentManager, null)
        val invite = dialog.requireView().findViewById<TextView>(R.id.tvInvite)
        assertTrue(invite.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        invite.performClick()
        // triggerActions runs what is due at time zero, the first tick: 61 seconds left and the
        // button disabled.
        clock.triggerActions()
        assertEquals("一键邀约男性用户(61s)", invite.text.toString())
        assertFalse(invite.isEnabled)
        // Sixty more seconds leave 1s on the label; one more ends the countdown, restoring the
        // plain label and enabling the button.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals("一键邀约男性用户(1s)", invite.text.toString())
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertEquals("一键邀约男性用户", invite.text.toString())
        assertTrue(invite.isEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The backend is expected to refuse the second invite, and the dialog reports that with
        // this toast.
        invite.performClick()
        assertEquals("邀约太频繁，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun announcementEditsOnlyChangedTextAndReadOnlyHidesTheButtons() {
        val saved = mutableListOf<String>()
        val dialog = VoiceRoomAnnounceDialog(activity)
        // saveBlock receives the text on confirm; collecting it lets the test count the saves.
        dialog.saveBlock = { saved.add(it) }
        // Editable mode labels confirm "更新", and the counter shows the text length out of 300: 6
        // for the six-character starting text.
        dialog.show("欢迎来到小屋", true)
        val input = dialog.findViewById<EditText>(R.id.etAnnoun)
        val confirm = dialog.findViewById<TextView>(R.id.btnConfirm)
        val counter = dialog.findViewById<TextView>(R.id.tvNameCount)
        assertEquals("更新", confirm.text.toString())
        assertEquals("6/300", counter.text.toString())
        // Confirm stays disabled while the text equals the original, so an unchanged announcement
        // cannot be saved.
        assertFalse(confirm.isEnabled)

        input.setText("新公告")
        assertTrue(confirm.isEnabled)
        assertEquals("3/300", counter.text.toString())
        // Only the changed text "新公告" is saved; putting the original back disables confirm again.
        confirm.performClick()
        input.setText("欢迎来到小屋")
        assertFalse(confirm.isEnabled)
        assertEquals(listOf("新公告"), saved)

        dialog.dismiss()
        // Read-only mode hides the buttons and makes the input unfocusable while still showing the
        // text; reusing the same dialog checks that show resets both mode and text.
        dialog.show("欢迎", false)
        assertEquals(View.GONE, confirm.visibility)
        assertFalse(input.isFocusable)
        assertEquals("欢迎", input.text.toString())
    }
}
