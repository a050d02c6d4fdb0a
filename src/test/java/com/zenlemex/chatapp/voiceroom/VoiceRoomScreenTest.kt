/*
 * Drives RoomChatActivity for CP huts. setUp prepares hut 2002 with mic 2 closed and hut 2003
 * whose first seat is empty, and each test enters a room through VoiceRoomRepository before
 * building the activity so the screen binds to that room. The two SeatCpHutView seats are read
 * through hut(i), and images are compared by the drawable resource they were created from. Tests
 * cover seat names, mute icons, the lock with its confirmation, the queue of seat effects, a
 * seated user's card with relations, and what a non-owner is told on tapping.
 */
package com.zenlemex.chatapp.voiceroom

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gj.rong.model.WheatInfoBean
import com.gj.rong.room.RoomChatActivity
import com.gj.rong.viewmodel.VRCPViewModel
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.repository.VoiceRoomRepository
import com.zenlemex.chatapp.widgets.SeatCpHutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VoiceRoomScreenTest {

    @Before
    fun setUp() {
        Backend.start()
        Backend.hut("2002", "10001", "1234", "10001", "10002")
        Backend.closeMic("2002", 2)
        Backend.hut("2003", "10003", null, "", "10003")
    }

    /**
     * Enters before building the activity, since the screen is expected to read the current room
     * when it starts.
     */
    private fun openRoom(id: String): RoomChatActivity {
        VoiceRoomRepository.enterVR(id, 2).blockingFirst()
        return Robolectric.buildActivity(RoomChatActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Index 0 is the first seat; any other index gives the second.
     */
    private fun RoomChatActivity.hut(i: Int) = findViewById<SeatCpHutView>(if (i == 0) R.id.seatCpHut else R.id.seatCpHut1)

    /**
     * Resource id the ImageView's drawable was created from, for comparison with R.drawable ids.
     */
    private fun drawableOf(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun ownerSeesSeatsAndUnlocksTheHutAfterConfirming() {
        val room = openRoom("2002")
        assertEquals("我", room.hut(0).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("小红", room.hut(1).findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(View.VISIBLE, room.hut(1).findViewById<View>(R.id.ivMute).visibility)
        assertEquals(View.GONE, room.hut(0).findViewById<View>(R.id.ivMute).visibility)
        val lock = room.findViewById<ImageView>(R.id.ivLock)
        // The closed-lock image means hut 2002 starts locked.
        assertEquals(R.drawable.iv_cp_lockclose, drawableOf(lock))

        idle()
        // Unlocking takes two steps: choose the second entry in the action sheet, then confirm;
        // only after both does the lock open and cancelPassword reach the backend.
        lock.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<LinearLayout>(R.id.lLayout_content).getChildAt(1).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(R.drawable.iv_cp_lockopen, drawableOf(lock))
        assertEquals("/vocalRoom/cancelPassword {roomId=2002}", Backend.log.last())

        // Effects whose images fail to load still play one after another to the end
        val seat = WheatInfoBean().apply {
            uid = "10002"
            repeat(3) { i -> interactList.add(WheatInfoBean.Interact().apply { effectUrl = "/effect/missing$i.gif" }) }
        }
        room.hut(1).setData(seat)
        // Effects run asynchronously, so wait until the seat stops reporting isInteracting.
        Backend.waitUntil { !seat.isInteracting }
        assertTrue(seat.interactList.isEmpty())

        // A rebind while the last effect plays leaves it playing
        seat.interactList.add(WheatInfoBean.Interact().apply { effectUrl = "/effect/missing.gif" })
        // Binding the same seat twice while its one effect plays must not stop it: isInteracting
        // stays true and the effect view stays visible.
        room.hut(1).setData(seat)
        room.hut(1).setData(seat)
        assertTrue(seat.isInteracting)
        assertEquals(View.VISIBLE, room.hut(1).findViewById<View>(R.id.ivInteract).visibility)
        // Waiting here ensures no effect is still playing when the test ends.
        Backend.waitUntil { !seat.isInteracting }
    }

    @Test
    fun aSeatUserOpensTheirCardWithTheirRelations() {
        // Tops the balance up to 1314 + 520 = 1834 coins before the two relation requests.
        Backend.coins(1314 + 520)
        val relations = VRCPViewModel()
        val ids = mutableListOf<String>()
        // Types 1 and 3 each request a relation with 10004 in room 2002; the callback collects the
        // new relation ids.
        for (type in listOf(1, 3)) relations.addFriend(type, "10004", "2002") { _, bean -> ids.add(bean!!.relationId) }
        // processRelation(1, id) is applied to each collected relation, with its result ignored.
        ids.forEach { relations.processRelation(1, it) { _, _ -> } }
        // Seats 10004 in the second seat of hut 2002 so the card below is theirs.
        Backend.hut("2002", "10001", "1234", "10001", "10004")

        val room = openRoom("2002")
        idle()
        // Tapping the seated user's avatar opens their card inside flUserCard.
        room.hut(1).findViewById<View>(R.id.ivAvatar).performClick()
        val card = room.findViewById<View>(R.id.flUserCard)
        assertEquals("小兰", card.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("21", card.findViewById<TextView>(R.id.tvGender).text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.tvManagement).visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.tvSet).visibility)
        // With a CP relation the card offers "进入CP空间", shows the hut icon and lock, and lists one
        // friend.
        assertEquals("进入CP空间", card.findViewById<TextView>(R.id.tvCp).text.toString())
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.ivIcon).visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.tvLock).visibility)
        assertEquals(1, card.findViewById<RecyclerView>(R.id.rvFriend).adapter!!.itemCount)
    }

    @Test
    fun vacantSeatsAndTheLockAreForTheOwnerOnly() {
        val room = openRoom("2003")
        val vacant = room.hut(0)
        // The empty seat shows "空麦位" with the vacant-seat avatar.
        assertEquals("空麦位", vacant.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(R.drawable.iv_cpxw_kong, drawableOf(vacant.findViewById(R.id.ivAvatar)))
        idle()
        vacant.findViewById<View>(R.id.ivAvatar).performClick()
        // A non-owner tapping the vacant seat gets this toast.
        assertEquals("小屋主人还未上麦", ShadowToast.getTextOfLatestToast())
        idle()
        room.findViewById<View>(R.id.ivLock).performClick()
        // The lock is refused for a non-owner and keeps its open image.
        assertEquals("只有小屋主人才能操作", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.iv_cp_lockopen, drawableOf(room.findViewById(R.id.ivLock)))
    }
}
