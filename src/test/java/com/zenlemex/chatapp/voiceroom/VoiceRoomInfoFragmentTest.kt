/*
 * Tests the user card fragment shown in a voice room. open binds a VRUserBean to a room and fills
 * in name, age, role label, follow state, the set button and balance, and the card's gift row
 * sends gifts through Backend. setUp prepares hut 2002 on the backend, enters it with type 2, and
 * attaches the card synchronously, so every test starts with a card in a room. The tests show role
 * 1 as "房主" and role 2 as "房管". Gift sends are checked through the balance text and the last
 * request in Backend.log.
 */
package com.zenlemex.chatapp.voiceroom

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.common.Consts
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.repository.VoiceRoomRepository
import com.zenlemex.chatapp.voiceroom.bean.VRUserBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Backend

@RunWith(RobolectricTestRunner::class)
class VoiceRoomInfoFragmentTest {

    private lateinit var card: VoiceRoomInfoFragment
    /**
     * A getter, so each read returns the card's current view.
     */
    private val view get() = card.requireView()

    @Before
    fun setUp() {
        Backend.start()
        Backend.hut("2002", "10001", null, "10001", "10002")
        VoiceRoomRepository.enterVR("2002", 2).blockingFirst()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        card = VoiceRoomInfoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, card).commitNow()
    }

    /**
     * The card's subject is always user 10002; only the role changes between tests.
     */
    private fun user(role: Int) = VRUserBean().apply {
        userId = "10002"
        nickname = "小红"
        gender = 2
        age = 22
        this.role = role
    }

    private fun text(id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Selects the first gift whose label starts with name, then presses send, so each call makes
     * one choice and one send.
     */
    private fun tapGift(name: String) {
        val gifts = view.findViewById<LinearLayout>(R.id.llGifts)
        (0 until gifts.childCount).map { gifts.getChildAt(it) as TextView }.first { it.text.startsWith(name) }.performClick()
        view.findViewById<View>(R.id.tvSend).performClick()
    }

    @Test
    fun openBindsTheUserAndFollowChangesTheButton() {
        // Age 22 is shown in tvGender, role 2 as "房管", and the set button is visible; the balance
        // starts at 0.
        card.open(user(2), "2002")
        assertEquals("小红", text(R.id.tvName))
        assertEquals("22", text(R.id.tvGender))
        assertEquals("房管", text(R.id.tvManagement))
        assertEquals("关注", text(R.id.tvFocus))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvSet).visibility)
        assertEquals("余额：0", text(R.id.tvBalance))

        // Following turns the button into "已关注" and shows a success toast.
        view.findViewById<View>(R.id.tvFocus).performClick()
        assertEquals("已关注", text(R.id.tvFocus))
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun giftsSendAndRelationGiftsAskFirst() {
        card.open(user(3), "2002")
        // With a balance of 0, sending opens the recharge page instead of sending.
        tapGift("玫瑰")
        assertEquals(Consts.BASE_M_URL_SERVER + "/recharge?type=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        // 1000 coins less the rose's 1 leaves 999; the request sends gift id 1 to 10002 in room
        // 2002.
        Backend.coins(1000)
        tapGift("玫瑰")
        assertEquals("余额：999", text(R.id.tvBalance))
        assertEquals("/vocalRoom/sendGift {giftId=1, num=1, roomId=2002, toUid=10002}", Backend.log.last())

        // A relation gift asks first; accepting starts an ACTION_VIEW intent and requests a CP
        // relation with 10002.
        tapGift("CP戒指")
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.findViewById<TextView>(R.id.tvMessage).text.contains("CP"))
        ask.findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        assertTrue(Backend.log.last().startsWith("/vocalRoom/addFriend {logId=2002, relation=CP, toUid=10002, type=1}"))

        // Panel type 0 hides the banner; the balloon is expected to leave a balance of 479.
        card.giftPanelType = 0
        tapGift("告白气球")
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvBanner).visibility)
        assertEquals("余额：479", text(R.id.tvBalance))
    }

    @Test
    fun onlyHigherRolesMayManage() {
        // Role 1 is labelled "房主", and the set button is hidden for that user.
        card.open(user(1), "2002")
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvSet).visibility)
        assertEquals("房主", text(R.id.tvManagement))
        // In room 1001, entered without a type, a role-3 user gets neither the set button nor a
        // role label.
        VoiceRoomRepository.enterVR("1001").blockingFirst()
        card.open(user(3), "1001")
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvSet).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvManagement).visibility)
    }
}
