/*
 * Drives the floating voice-room view end to end against a local Backend. It enters a room, starts
 * and pauses the room screen, then opens the main screen, which now shows the float holding the
 * avatar. It then drags the float, taps it, lets two seconds pass, and closes it through a confirm
 * dialog.
 */
package com.gj.basemodule.notice

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.gj.rong.room.RoomChatActivity
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.ChatMainActivity
import com.zenlemex.chatapp.repository.VoiceRoomRepository
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Backend
import tv.zenlemex.core.util.ResUtils

@RunWith(RobolectricTestRunner::class)
class VoiceRoomFloatUtilTest {

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Sends one touch with the same down time and event time, in the target view's own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0).apply { setLocation(x, y) })
    }

    @Test
    fun showsAfterLeavingTheRoomDocksAfterADragAndCloses() {
        Backend.start()
        // blockingFirst waits for the enter request, so the manager is in the room before any
        // screen starts.
        VoiceRoomRepository.enterVR("1001").blockingFirst()
        val room = Robolectric.buildActivity(RoomChatActivity::class.java).setup()
        room.pause()
        val main = Robolectric.buildActivity(ChatMainActivity::class.java).setup().get()
        // The float is found as the parent of its avatar view.
        val float = main.findViewById<View>(R.id.civAvatar).parent as View

        touch(float, MotionEvent.ACTION_DOWN, 500f, 500f)
        touch(float, MotionEvent.ACTION_MOVE, 100f, 500f)
        touch(float, MotionEvent.ACTION_UP, 100f, 500f)
        // A drag left from x 500 to 100 followed by release docks the float 8 dp from the left
        // edge.
        assertEquals(ResUtils.dpToPx(8).toFloat(), float.x)

        // A down and up at one spot with no move counts as a tap and opens the room screen again.
        touch(float, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(float, MotionEvent.ACTION_UP, 10f, 10f)
        assertEquals(RoomChatActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Runs two seconds of posted main-thread work before the close click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        float.findViewById<View>(R.id.ivClose).performClick()
        // Confirming the dialog leaves the room and removes the float, so the avatar view is gone.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        assertFalse(VoiceRoomManager.isInRoom())
        assertNull(main.findViewById(R.id.civAvatar))
    }
}
