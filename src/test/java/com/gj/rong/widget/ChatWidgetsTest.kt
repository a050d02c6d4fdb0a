/*
 * Covers chat widgets under Robolectric. TopMsgFloat is a top bar that binds a RoomCustomExtra's
 * user and content and asks its NextMsgListener for the next message once its show time ends; in
 * patriarch mode it also picks an identity icon. ChatActivityLayout is a ViewPager banner, and
 * RoomUserActionDialog is an action sheet. One TestScheduler replaces the io scheduler, so the
 * bar's timer moves only when a test advances it. user and extra build the same sample message and
 * vary only the sender's identity.
 */
package com.gj.rong.widget

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.gj.rong.message.MessageJumpInfo
import com.gj.rong.model.ChatActivityInfo
import com.gj.rong.room.NextMsgListener
import com.gj.rong.room.message.RoomCustomExtra
import com.gj.rong.room.message.SimpleUserInfo
import com.milian.jiaoyouba.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChatWidgetsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Shared with setUp's handler, so every io lookup returns this one clock.
     */
    private val io = TestScheduler()

    @Before
    fun setUp() {
        // Installed before each test body, where the widgets are created, so their timers run on
        // io.
        RxJavaPlugins.setIoSchedulerHandler { io }
    }

    private fun user(identity: Int) = SimpleUserInfo().apply {
        nickname = "小红"
        nicknameColor = "#FF0000"
        age = 20
        sex = 2
        this.identity = identity
        wealthLevel = 3
    }

    /**
     * The content holds one mention and one jump, and the jumps match them in that order.
     */
    private fun extra(identity: Int) = RoomCustomExtra().apply {
        user = user(identity)
        msgInfo = RoomCustomExtra.MsgInfo().apply {
            content = "<at>@Tom</at>进入<jump>房间</jump>"
            jumps = listOf(MessageJumpInfo("chat", "1"), MessageJumpInfo("room", "2"))
        }
    }

    @Test
    fun topBarShowsTheMessageAndAsksForTheNextAfterShowTime() {
        // The second argument true turns on patriarch mode, as the identity icon test shows.
        val bar = TopMsgFloat(activity, true)
        val events = mutableListOf<String>()
        bar.setNextMsgListener(object : NextMsgListener {
            override fun onUserClick(user: SimpleUserInfo) { events.add("user ${user.nickname}") }
            override fun onNextMsg(view: TopMsgFloat, identity: Int) { events.add("next $identity") }
        })
        // Show time is in seconds. With 5, the bar is not expired at 4 seconds; at 5 it calls
        // onNextMsg and counts as expired.
        bar.setShowTime(5)
        bar.bind(extra(1))
        assertEquals("小红", bar.findViewById<TextView>(R.id.tvNickname).text.toString())
        // The hex colour #FF0000 from the user is applied to the nickname as Color.RED.
        assertEquals(Color.RED, bar.findViewById<TextView>(R.id.tvNickname).currentTextColor)
        assertEquals("20", bar.findViewById<TextView>(R.id.tvAge).text.toString())
        // Tags are stripped and the mention gains a trailing space, as in AtUserInputHelper.parse
        // output.
        assertEquals("@Tom 进入房间", bar.findViewById<TextView>(R.id.tvContent).text.toString())
        // Wealth level 3 makes the wealth icon visible.
        assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.ivWealth).visibility)
        // An avatar click hands the bound user to onUserClick.
        bar.findViewById<View>(R.id.ivAvatar).performClick()

        io.advanceTimeBy(4, TimeUnit.SECONDS)
        assertFalse(bar.isExpired)
        io.advanceTimeBy(1, TimeUnit.SECONDS)
        // onNextMsg receives the sender's identity, 1 here, after the user click.
        assertEquals(listOf("user 小红", "next 1"), events)
        assertTrue(bar.isExpired)

        bar.reset()
        // After reset, an avatar click adds no event, so the count stays at two.
        bar.findViewById<View>(R.id.ivAvatar).performClick()
        assertEquals(2, events.size)

        // A message without a user shows its content and still asks for the next one
        bar.setNextMsgListener(object : NextMsgListener {
            override fun onUserClick(user: SimpleUserInfo) {}
            override fun onNextMsg(view: TopMsgFloat, identity: Int) { events.add("next $identity") }
        })
        bar.bind(extra(1).apply { user = null })
        assertEquals("@Tom 进入房间", bar.findViewById<TextView>(R.id.tvContent).text.toString())
        io.advanceTimeBy(5, TimeUnit.SECONDS)
        // With no user, the identity passed to onNextMsg is 0.
        assertEquals("next 0", events.last())
    }

    @Test
    fun patriarchModeShowsTheIdentityIcon() {
        // Identities 1, 4, 5 and 6 have icons; 2 and 3 must leave the icon GONE.
        val icons = mapOf(1 to R.drawable.icon_family_zz, 4 to R.drawable.icon_family_sf_fzz,
            5 to R.drawable.icon_family_sf_zl, 6 to R.drawable.icon_talkingroom_traveler)
        for (identity in 1..6) {
            // Uses a new bar for each identity so no icon carries over from the one before.
            val bar = TopMsgFloat(activity, true)
            bar.bind(extra(identity))
            val icon = bar.findViewById<ImageView>(R.id.ivIsPatriarch)
            if (identity in icons) {
                assertEquals(icons[identity], shadowOf(icon.drawable).createdFromResId)
            } else {
                assertEquals(View.GONE, icon.visibility)
            }
        }
        // With patriarch mode off, even identity 1 hides the icon.
        val plain = TopMsgFloat(activity, false)
        plain.bind(extra(1))
        assertEquals(View.GONE, plain.findViewById<View>(R.id.ivIsPatriarch).visibility)
    }

    @Test
    fun bannerPagesWithAnIndicatorOnlyForTwoOrMore() {
        val banner = ChatActivityLayout(activity)
        // A fixed 300 by 100 size lets the ViewPager lay out its pages.
        activity.setContentView(banner, ViewGroup.LayoutParams(300, 100))
        val clicked = mutableListOf<String>()
        banner.setOnItemClickListener { clicked.add(it.imageUrl) }
        banner.setData(listOf("/a.png", "/b.gif").map { url -> ChatActivityInfo().apply { imageUrl = url } })
        // Idling lets the pager create its page views before the click.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = banner.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(2, pager.adapter!!.count)
        // Two items show the indicators, and a click on page 0 reports that item's image url.
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.indicators).visibility)
        pager.getChildAt(0).performClick()
        assertEquals(listOf("/a.png"), clicked)

        banner.setData(listOf(ChatActivityInfo().apply { imageUrl = "/c.png" }))
        // With one item the indicators become INVISIBLE at once, before any idle. The pager still
        // needs the idle to rebuild its page before the click.
        assertEquals(View.INVISIBLE, banner.findViewById<View>(R.id.indicators).visibility)
        shadowOf(Looper.getMainLooper()).idle()
        pager.getChildAt(0).performClick()
        assertEquals(listOf("/a.png", "/c.png"), clicked)
    }

    @Test
    fun actionSheetRowsColoursAndSelection() {
        val selected = mutableListOf<String>()
        // Each builder call returns the sheet so rows chain, and each row hands its own text to
        // its handler.
        val sheet = RoomUserActionDialog(activity).build()
            .setHeader("10002", "小红", null)
            .addItem("禁言", RoomUserActionDialog.SheetItemColor.Red) { selected.add(it) }
            .addItemWithRedPoint("申请", null, true) { selected.add(it) }
            .addItemWithIcon("举报", RoomUserActionDialog.SheetItemColor.Blue, R.drawable.bg_head_default) { selected.add(it) }
        sheet.show()
        val rows = sheet.dialog.findViewById<LinearLayout>(R.id.lLayout_content)
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvContent) }
        assertEquals(listOf("禁言", "申请", "举报"), texts.map { it.text.toString() })
        // Red maps to #FD4A2E and Blue to #037BFF, and the row given null falls back to #333333.
        assertEquals(listOf("#FD4A2E", "#333333", "#037BFF").map { Color.parseColor(it) }, texts.map { it.currentTextColor })
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById<View>(R.id.vRedPoint).visibility)
        assertEquals("小红", sheet.dialog.findViewById<TextView>(R.id.tvNickName).text.toString())

        rows.getChildAt(0).performClick()
        // Clicking a row dismisses the sheet and reports that row's text.
        assertFalse(sheet.dialog.isShowing)
        assertEquals(listOf("禁言"), selected)

        val long = RoomUserActionDialog(activity).build()
        // With seven rows, the scroll area's height is capped at half the display height.
        repeat(7) { long.addItem("item $it", null) {} }
        long.show()
        val height = long.dialog.findViewById<ScrollView>(R.id.sLayout_content).layoutParams.height
        assertEquals(activity.windowManager.defaultDisplay.height / 2, height)
    }
}
