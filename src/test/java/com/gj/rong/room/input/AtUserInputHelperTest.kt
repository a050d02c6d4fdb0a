/*
 * Tests AtUserInputHelper, which turns @-mentions into spans. In an EditText, a mention inserted
 * with newSpannable acts as one unit for cursor placement and deletion. In received text, <at> and
 * <jump> tags are replaced by AtClickSpan spans whose clicks hand the matching MessageJumpInfo to
 * a listener. A red-package mode and tag stripping are also checked.
 */
package com.gj.rong.room.input

import android.text.Selection
import android.text.Spanned
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gj.rong.message.MessageJumpInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AtUserInputHelperTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Jump infos match the tags in order: the first <at> gets uid 1, the second gets 2 and the
     * <jump> gets 3.
     */
    private val jumps = listOf(MessageJumpInfo("chat", "1"), MessageJumpInfo("chat", "2"), MessageJumpInfo("room", "3"))

    /**
     * Sorted by start so the spans line up with the order of the tags.
     */
    private fun Spanned.clickSpans() = getSpans(0, length, AtClickSpan::class.java).sortedBy { getSpanStart(it) }

    @Test
    fun aMentionIsKeptWholeAndDeletedWhole() {
        val edit = EditText(activity)
        // init runs before any mention is appended, so the field already handles mentions when
        // they arrive.
        AtUserInputHelper.init(edit)
        edit.append("hi ")
        edit.append(AtUserInputHelper.newSpannable(AtUser("Tom")))
        assertEquals("hi @Tom", edit.text.toString())
        assertEquals(1, AtUserInputHelper.getUserSize(edit.text))

        // A cursor placed at 5, inside @Tom (3 to 7), is moved to 7, the end of the mention.
        Selection.setSelection(edit.text, 5)
        assertEquals(7, edit.selectionStart)
        // One delete at the end of the mention removes all four characters of @Tom, leaving "hi "
        // and no user.
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("hi ", edit.text.toString())
        assertEquals(0, AtUserInputHelper.getUserSize(edit.text))
    }

    @Test
    fun tagsBecomeClickSpansThatHandTheirJumpToTheListener() {
        val tv = TextView(activity)
        val clicked = mutableListOf<String>()
        val text = AtUserInputHelper.parse("<at>@Tom</at>和<at>@Tom</at>去<jump>房间</jump>", jumps, tv, 0xFF00FF00.toInt()) {
            clicked.add(it.uid)
        } as Spanned
        // Tags vanish and each mention gains a trailing space, so spans start at 0 and 6 for the
        // two mentions and at 12 for the jump text.
        assertEquals("@Tom 和@Tom 去房间", text.toString())
        val spans = text.clickSpans()
        assertEquals(listOf(0, 6, 12), spans.map { text.getSpanStart(it) })
        spans.forEach { it.onClick(tv) }
        assertEquals(listOf("1", "2", "3"), clicked)
    }

    @Test
    fun redPackageModeMatchesTheLastOccurrenceAndTagsCanBeEmptied() {
        val tv = TextView(activity)
        // With the red-package flag true, both mentions of the same name resolve to its last
        // occurrence, so both spans start at 7.
        val text = AtUserInputHelper.parseContentClick("<at>@Tom</at>抢了<at>@Tom</at>的红包", jumps, tv, 0, true, null) as Spanned
        assertEquals(listOf(7, 7), text.clickSpans().map { text.getSpanStart(it) })
        // Only the given tag's opening and closing forms are removed, with no trailing space added
        // the way parse adds one.
        assertEquals("@Tom hi", AtUserInputHelper.replaceTagToEmpty("<at>@Tom</at> hi", "<at>"))
    }
}
