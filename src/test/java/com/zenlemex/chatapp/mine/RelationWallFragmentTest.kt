/*
 * Exercises the relation wall fragment under Robolectric by hosting it in a plain
 * FragmentActivity, feeding it a DynamicExtraBean through setData, and checking visibilities,
 * texts and the intents started by clicks. The id set on UserInfoConfig before the activity is
 * built decides whether the wall counts as the viewer's own. The hut-entry test also starts
 * Backend and grants RECORD_AUDIO, because entering a CP room goes through a request and
 * ChatMainActivity. idle() is called before each click so the one-second looper advance gets past
 * any repeat-click window.
 */
package com.zenlemex.chatapp.mine

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.common.Consts
import com.gj.basemodule.config.AppLocalConfig
import com.gj.basemodule.model.UserInfoConfig
import com.gj.rong.room.RoomChatActivity
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.ChatMainActivity
import com.zenlemex.chatapp.activity.UrlActivity
import com.zenlemex.chatapp.dynamic.model.DynamicExtraBean
import com.zenlemex.chatapp.friends.otheruser.activity.RelationListActivity
import com.zenlemex.chatapp.voiceroom.bean.CpHutEntryBean
import com.zenlemex.chatapp.voiceroom.bean.CpUserInfoBean
import com.zenlemex.chatapp.widgets.CpHutEntryView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RelationWallFragmentTest {

    /**
     * Advances the main looper clock by one second and runs every task due in that time, so a
     * following performClick is outside a fast-click window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * commitNow attaches the fragment synchronously, so requireView works as soon as this returns.
     * Each call adds another fragment to android.R.id.content on top of any earlier one.
     */
    private fun wall(activity: FragmentActivity, uid: String): RelationWallFragment {
        val fragment = RelationWallFragment.newInstance(uid)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Bean with only uid and nickname set, which is all the wall reads in these tests.
     */
    private fun user(uid: String, name: String) = CpUserInfoBean().apply { this.uid = uid; nickname = name }

    @Test
    fun ownWallShowsTheCpPairButtonsAndTipsUntilDismissed() {
        // The wall below is built for this same uid, so the fragment should treat it as the
        // viewer's own wall and show the remove button and tips.
        UserInfoConfig.getInstance().id = "10001"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = wall(activity, "10001").requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvRemove).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvCpTips).visibility)

        (activity.supportFragmentManager.fragments[0] as RelationWallFragment).setData(DynamicExtraBean().apply {
            cpInfo = DynamicExtraBean.CpInfo().apply {
                leftUser = user("10001", "我")
                rightUser = user("10002", "小红")
                // days = 12 is expected to render in tvDays as "一起12天".
                days = 12
                hutInfo = CpHutEntryBean().apply { cpType = 1; desc = "甜蜜小屋"; roomId = "2001" }
            }
            zhiYouList = listOf(user("10003", "小明"))
        })
        assertEquals("小红", view.findViewById<TextView>(R.id.tvNameRight).text.toString())
        assertEquals("一起12天", view.findViewById<TextView>(R.id.tvDays).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.vHutEntry).visibility)

        idle()
        view.findViewById<View>(R.id.tvRemove).performClick()
        val list = shadowOf(activity).nextStartedActivity
        // Checks the started class and the "type" extra in one assertion; the -1 default would
        // show up if the extra were missing.
        assertEquals(RelationListActivity::class.java.name to 0, list.component!!.className to list.getIntExtra("type", -1))
        idle()
        view.findViewById<View>(R.id.ivTopRight).performClick()
        // The rule page is the base server URL plus "/cp/rule", passed to UrlActivity in
        // EXTRA_URL.
        assertEquals(Consts.BASE_M_URL_SERVER + "/cp/rule", shadowOf(activity).nextStartedActivity.getStringExtra(UrlActivity.EXTRA_URL))

        idle()
        // Dismissing the tips must hide them at once and clear isShowCpTips in AppLocalConfig.
        view.findViewById<View>(R.id.tvCpTipsNo).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvCpTips).visibility)
        assertFalse(AppLocalConfig.getInstance().isShowCpTips)
        // A freshly built wall for the same user keeps the tips hidden, so the dismissal is read
        // back from the stored flag rather than only changing this view.
        assertEquals(View.GONE, wall(activity, "10001").requireView().findViewById<View>(R.id.tvCpTips).visibility)
    }

    @Test
    fun anotherUsersWallWithoutACpHidesTheOwnerParts() {
        UserInfoConfig.getInstance().id = "10001"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Uid 10002 differs from the logged-in 10001, so this is another user's wall; the empty
        // DynamicExtraBean carries no cpInfo.
        val fragment = wall(activity, "10002")
        fragment.setData(DynamicExtraBean())
        val view = fragment.requireView()
        assertEquals("暂无CP", view.findViewById<TextView>(R.id.tvNameRight).text.toString())
        // Every owner-only control and every part that needs a CP is expected to be GONE.
        listOf(R.id.tvRemove, R.id.tvApply, R.id.tvCpTips, R.id.vHutEntry, R.id.tvDays, R.id.ivCPSpace).forEach {
            assertEquals(View.GONE, view.findViewById<View>(it).visibility)
        }
    }

    @Test
    fun hutEntryLooksForAFutureCpOrEntersTheCpRoom() {
        // Backend must be running before ChatMainActivity is built, and RECORD_AUDIO is granted
        // because entering a room is expected to need it.
        Backend.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = Robolectric.buildActivity(ChatMainActivity::class.java).setup().get()
        val entry = CpHutEntryView(main)
        // cpType 0 is the no-CP case: the look button shows and the lock does not.
        entry.setData(CpHutEntryBean().apply { cpType = 0 })
        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.tvLook).visibility)
        assertEquals(View.GONE, entry.findViewById<View>(R.id.tvLock).visibility)
        idle()
        entry.findViewById<View>(R.id.tvLook).performClick()
        assertEquals(Consts.BASE_M_URL_SERVER + "/cp/sweet", shadowOf(main).nextStartedActivity.getStringExtra(UrlActivity.EXTRA_URL))
        idle()
        // With cpType 0, tapping the icon is expected to start nothing.
        entry.findViewById<View>(R.id.ivIcon).performClick()
        assertNull(shadowOf(main).nextStartedActivity)

        // cpType 2 with lockState 1 shows the lock, and a tap on the icon should enter room 2001.
        entry.setData(CpHutEntryBean().apply { cpType = 2; desc = "小屋"; lockState = 1; roomId = "2001" })
        assertEquals(View.VISIBLE, entry.findViewById<View>(R.id.tvLock).visibility)
        idle()
        entry.findViewById<View>(R.id.ivIcon).performClick()
        // Entering is asynchronous, so wait until a start is queued; peek leaves it in place for
        // nextStartedActivity to read.
        Backend.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(RoomChatActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The last request must be the CP room entry for logId 2001.
        assertEquals("/vocalRoom/enterCpRoom {logId=2001}", Backend.log.last())
    }
}
