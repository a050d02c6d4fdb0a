/*
 * Checks MarqueeTextView under Robolectric. A helper lays the view out at a fixed 100 by 40
 * pixels. Each test then calls startMarquee with a block and moves the main looper's virtual clock
 * to see when the block runs. Text wider than the view scrolls, so offset grows, and the block
 * runs only after the scroll. Text that fits runs the block at once, or after lengthOfStay
 * milliseconds when that is set.
 */
package com.gj.basemodule.ui.widget

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarqueeTextViewTest {

    /**
     * Idles the main looper after setContentView so a layout pass has given the view its 100 pixel
     * width before any test measures text against it.
     */
    private fun marquee(text: String): MarqueeTextView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = MarqueeTextView(activity)
        view.text = text
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(100, 40)) })
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    @Test
    fun longTextScrollsThenRunsTheBlock() {
        // The sentence repeated four times is far wider than 100 pixels, so this view must scroll.
        val view = marquee("a long line of text that is wider than the view ".repeat(4))
        val runs = mutableListOf<String>()
        view.startMarquee { runs.add("first") }
        // For scrolling text the block is not run inside startMarquee; it waits for the scroll.
        assertEquals(emptyList<String>(), runs)
        // Sixty virtual seconds is a loose upper bound for the scroll to finish; the exact
        // duration is not pinned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(listOf("first"), runs)
        assert(view.offset > 0f)

        // A second start on the same view must run only its own new block, giving first then
        // second.
        view.startMarquee { runs.add("second") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(listOf("first", "second"), runs)

        // Text that fits after a scroll is drawn from the start again
        view.text = "hi"
        view.startMarquee()
        // The offset is back at 0 even though the earlier scroll left it above 0.
        assertEquals(0f, view.offset)
    }

    @Test
    fun shortTextRunsTheBlockAtOnceOrAfterTheStay() {
        val view = marquee("hi")
        val runs = mutableListOf<Int>()
        view.startMarquee { runs.add(1) }
        // Fitting text with no stay runs the block synchronously, before startMarquee returns.
        assertEquals(listOf(1), runs)

        // With a 1500 ms stay the block has not run right after the call, and has run once the
        // clock moves 1500 ms.
        view.lengthOfStay = 1500L
        view.startMarquee { runs.add(2) }
        assertEquals(listOf(1), runs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(listOf(1, 2), runs)
    }
}
