/*
 * Drives ChatSearchActivity under Robolectric against the local Backend and a user database seeded
 * with five users. Tests type into etInput, idle the main looper, then read the nicknames bound
 * into the RecyclerView's attached rows. They cover trimmed, case-insensitive matching with a
 * highlighted hit and opening a conversation on tap. They also cover the empty-input toast, the
 * clear button and the empty-state text. The last test checks that results for a query other than
 * the current input never replace the list.
 */
package com.gj.rong.activity

import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gj.basemodule.db.IMUserDatabase
import com.gj.basemodule.db.model.IMUserInfo
import com.milian.jiaoyouba.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatSearchActivityTest {

    private lateinit var screen: ChatSearchActivity
    private val input get() = screen.findViewById<EditText>(R.id.etInput)
    private val list get() = screen.findViewById<RecyclerView>(R.id.recyclerView)

    @Before
    fun setUp() {
        Backend.start()
        // Each lookup of the computation scheduler gets a new TestScheduler that is never
        // advanced, so work timed on it never fires in these tests.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        // Seeds the nicknames the tests search; use closes the database after saving. The two uids
        // starting with 900 also contain Bob, yet the tests expect them never to be listed.
        IMUserDatabase(RuntimeEnvironment.getApplication()).use { db ->
            listOf("10002" to "小红Bob", "10003" to "bobby", "10004" to "Alice", "900001" to "Bob 系统", "900002" to "Bob 官方")
                .forEach { (uid, name) -> db.save(IMUserInfo(uid, name, null)) }
        }
        screen = Robolectric.buildActivity(ChatSearchActivity::class.java).setup().get()
    }

    /** Types after the fast-click window, so the typed text is searched. */
    private fun type(text: String) {
        // Idles after setText so the search and the list binding have finished before the caller
        // reads rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        input.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts only rows the RecyclerView has attached, reading each row's tvNickname text.
     */
    private fun shownNicknames() = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tvNickname).text
    }

    @Test
    fun typingListsMatchingUsersHighlightedAndATapOpensTheChat() {
        // Spaces around the query and upper case still match. "  BOB " finds the two names
        // containing bob in any case, and the 900-prefixed uids are left out.
        type("  BOB ")
        val shown = shownNicknames()
        assertEquals(listOf("小红Bob", "bobby"), shown.map { it.toString() })
        // The single ForegroundColorSpan starts at 2, where Bob begins after the first nickname's
        // two leading characters.
        val highlight = (shown[0] as Spanned).getSpans(0, shown[0].length, ForegroundColorSpan::class.java).single()
        assertEquals(2, (shown[0] as Spanned).getSpanStart(highlight))

        // Row 1 is bobby, so the started conversation carries uid 10003 as its target id.
        list.getChildAt(1).performClick()
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals(RongConversationActivity::class.java.name, chat.component!!.className)
        assertEquals("10003", chat.getStringExtra(RongConversationActivity.EXTRA_TARGET_ID))
    }

    @Test
    fun emptyInputToastsAndClearEmptiesTheList() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Pressing search with nothing typed shows a toast and starts no search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())

        type("alice")
        assertEquals(1, list.adapter!!.itemCount)
        val clear = screen.findViewById<View>(R.id.ivClear)
        // The clear icon shows only while there is text. Clicking it empties the input, makes the
        // icon INVISIBLE rather than GONE and empties the adapter.
        assertEquals(View.VISIBLE, clear.visibility)
        clear.performClick()
        assertEquals("", input.text.toString())
        assertEquals(View.INVISIBLE, clear.visibility)
        assertEquals(0, list.adapter!!.itemCount)

        type("nobody")
        // A query with no match makes tvEmpty visible with the no-result text.
        assertEquals("没有找到相关结果", screen.findViewById<TextView>(R.id.tvEmpty).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvEmpty).visibility)
    }

    @Test
    fun resultsOfAnOutdatedInputAreDroppedAndQuickTypingSearchesTheLastInput() {
        type("alice")
        // Searching bob while the input still reads alice must not replace the list, so the Alice
        // result stays.
        screen.startSearch("bob")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Alice"), shownNicknames().map { it.toString() })

        // This setText comes without the one-second wait, which is the quick-typing case. The last
        // input is still searched and the two bob matches appear.
        input.setText("bob")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("小红Bob", "bobby"), shownNicknames().map { it.toString() })
    }
}
