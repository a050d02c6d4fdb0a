package com.zenlemex.chatapp.widgets

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.widget.TextView
import com.gj.rong.activity.RongConversationActivity
import com.gj.rong.bean.FloatingScreenBean
import com.gj.rong.message.MessageJumpInfo
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.ChatMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FloatingScreenCarouselViewTest {

    @Test
    fun beansPlayOneAfterTheOtherAndAJumpTapIsRouted() {
        Backend.start()
        val activity = Robolectric.buildActivity(ChatMainActivity::class.java).setup().get()
        val carousel = FloatingScreenCarouselView(activity)
        activity.setContentView(carousel, ViewGroup.LayoutParams(600, 120))
        shadowOf(Looper.getMainLooper()).idle()
        val tvContent = carousel.findViewById<TextView>(R.id.tvContent)

        carousel.show(FloatingScreenBean().apply {
            content = "<jump>小红</jump>送出礼物"
            jumpInfos = listOf(MessageJumpInfo("chat", "10002"))
        })
        // Queued while the first bean is still showing, so the text asserted next must still be
        // the first bean's.
        carousel.show(FloatingScreenBean().apply { content = "第二条" })
        assertEquals("小红送出礼物", tvContent.text.toString())

        // The tags must be gone from the shown text, and exactly one clickable span must exist,
        // paired with the single jump info; single() fails on zero or several.
        val span = (tvContent.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }
        // The click should start RongConversationActivity with target id 10002, which is read back
        // from the activity's queue of started intents.
        span.onClick(tvContent)
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(RongConversationActivity::class.java.name, chat.component!!.className)
        assertEquals("10002", chat.getStringExtra(RongConversationActivity.EXTRA_TARGET_ID))

        // After 1000 ms the first bean still shows, and after 1100 ms more (2100 ms in all) the
        // second has replaced it, so the switch must fall between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("小红送出礼物", tvContent.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("第二条", tvContent.text.toString())
    }
}
