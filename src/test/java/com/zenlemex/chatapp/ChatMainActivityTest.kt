/*
 * Drives ChatMainActivity and its viewModel against the local Backend and checks the requests
 * recorded in Backend.log. Room entry starts from EventBus events or direct viewModel calls and is
 * guarded by viewModel.isEnterRoom. That guard must clear after a success, a failure, a cancelled
 * rationale or a denial, and while it is set a new entry is ignored. Entry work does not finish
 * within one idle, so tests poll with Backend.waitUntil. setUp leaves any room and turns check
 * mode off. tearDown pauses, stops and destroys the activity, so every test must call start.
 */
package com.zenlemex.chatapp

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import com.calridex.audiochat.onevone.viewmodel.TRTCCallingImpl
import com.gj.basemodule.EnterVoiceRoomCheckEvent
import com.gj.basemodule.RoomEvent
import com.gj.basemodule.common.AppConfig
import com.gj.rong.room.RoomChatActivity
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.event.InviteEvent
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.Backend

@RunWith(RobolectricTestRunner::class)
class ChatMainActivityTest {

    private lateinit var controller: ActivityController<ChatMainActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        Backend.start()
        // VoiceRoomManager state outlives a test, so each test begins outside any room.
        VoiceRoomManager.quit()
        // Check mode skips the popup requests, so it stays off unless a test turns it on.
        AppConfig.getInstance().isCheckMode = false
    }

    @After
    fun tearDown() {
        // controller is lateinit, so a test that never called start would fail here.
        controller.pause().stop().destroy()
    }

    private fun start(grantAudio: Boolean = true) {
        // Granting RECORD_AUDIO up front lets room entry go ahead without a permission prompt.
        if (grantAudio) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        controller = Robolectric.buildActivity(ChatMainActivity::class.java).setup()
    }

    /**
     * Peeking leaves the intent queued, so waitUntil can poll it many times.
     */
    private fun nextStarted() = shadowOf(activity).peekNextStartedActivity()?.component?.className

    @Test
    fun cpRoomCheckEventEntersThroughEnterCpRoomAndOpensTheRoom() {
        start()
        // roomType 2 routes entry through /vocalRoom/enterCpRoom, with the room id sent as logId.
        EventBus.getDefault().post(EnterVoiceRoomCheckEvent("2001", 0, 0).apply { roomType = 2 })
        Backend.waitUntil { nextStarted() == RoomChatActivity::class.java.name }
        assertEquals("2001", VoiceRoomManager.currentRoomId())
        assertTrue(Backend.log.contains("/vocalRoom/enterCpRoom {logId=2001}"))
        // The guard is cleared once the room has opened.
        assertFalse(activity.viewModel.isEnterRoom)
    }

    @Test
    fun inviteEntersItsRoomWithTheInviteAndRoomEventQuits() {
        start()
        // The invite id travels with the enter request, logged as inviteId=77 with logId=1001.
        EventBus.getDefault().post(InviteEvent("1001").apply {
            inviteId = "77"
            setEnterVoiceroomCheckEvent(EnterVoiceRoomCheckEvent("1001", 0, 12))
        })
        Backend.waitUntil { VoiceRoomManager.isInRoom() }
        assertTrue(Backend.log.contains("/vocalRoom/enter {inviteId=77, logId=1001}"))

        // RoomEvent(false, 1) leaves the room before post returns and logs a quit request last.
        EventBus.getDefault().post(RoomEvent(false, 1))
        assertFalse(VoiceRoomManager.isInRoom())
        assertTrue(Backend.log.last().startsWith("/vocalRoom/quit"))
    }

    @Test
    fun startLoadsPopupsUnreadCountAndSkipsPopupsInCheckMode() {
        start()
        val tvPopup = activity.findViewById<TextView>(R.id.tvPopup)
        assertEquals("甜蜜小屋", tvPopup.text.toString())
        // Start also requests the unread message count.
        assertTrue(Backend.log.any { it.startsWith("/customer/getUnreadMsgCount") })

        AppConfig.getInstance().isCheckMode = true
        val before = Backend.log.size
        // In check mode getActivityData sends nothing, so the log size does not change.
        activity.viewModel.getActivityData()
        assertEquals(before, Backend.log.size)
    }

    @Test
    fun failedEnterClearsTheGuardAndASecondPendingEnterIsIgnored() {
        start()
        // Room 9999 fails to enter; the guard clears and no activity is started.
        EventBus.getDefault().post(EnterVoiceRoomCheckEvent("9999", 0, 0))
        Backend.waitUntil { !activity.viewModel.isEnterRoom }
        assertNull(nextStarted())

        // With the guard set by hand, another enter event is ignored. After 200 ms and an idle, no
        // new request has been logged.
        activity.viewModel.isEnterRoom = true
        val before = Backend.log.size
        EventBus.getDefault().post(EnterVoiceRoomCheckEvent("1001", 0, 0))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, Backend.log.size)
    }

    @Test
    fun cancelledRationaleAndDenialClearTheGuardWithoutEntering() {
        start(grantAudio = false)
        // With a rationale requested, enterVoiceRoom shows a dialog first and keeps the guard set
        // while it is open.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        activity.viewModel.enterVoiceRoom(activity, "1001", false)
        val rationale = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(activity.viewModel.isEnterRoom)
        // Cancelling clears the guard. The denial then leads to the toast waited for below, and no
        // room is entered.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.viewModel.isEnterRoom)
        Backend.waitUntil { ShadowToast.getTextOfLatestToast() == "您需要开启录音权限，业务功能才可以正常流畅使用" }
        assertFalse(VoiceRoomManager.isInRoom())
    }

    @Test
    fun reportsAreSkippedInACallOrARoom() {
        start()
        // Outside a call or room, reportAutoCallStart logs /mf/autoCall/start with toUid.
        activity.viewModel.reportAutoCallStart("10002")
        assertTrue(Backend.log.last().startsWith("/mf/autoCall/start {toUid=10002}"))

        // Inside a voice room, and then inside a TRTC audio call, the report is skipped, so the
        // log does not grow.
        VoiceRoomManager.enter(com.zenlemex.chatapp.voiceroom.bean.VRInfo().apply { roomId = "1001" })
        val before = Backend.log.size
        activity.viewModel.reportAutoCallStart("10002")
        VoiceRoomManager.quit()
        TRTCCallingImpl.instance.enterRoom(TRTCCallingImpl.TYPE_AUDIO_CALL, "10001", null, 1, "s")
        activity.viewModel.reportAutoCallStart("10002")
        TRTCCallingImpl.instance.exitRoom()
        assertEquals(before, Backend.log.size)
    }

    @Test
    fun fireAndForgetCallsReachTheServer() {
        start()
        // Each call below is fire-and-forget. The nine entries they add must appear in call order.
        val vm = activity.viewModel
        vm.enterVoiceRoom(activity, "1001", false)
        Backend.waitUntil { VoiceRoomManager.isInRoom() }
        vm.enterVR()
        vm.startPush()
        vm.changeMic(true)
        vm.reportRecallStat("10003")
        vm.clearServiceUnreadCount()
        vm.finishRelationTask("10003")
        // api sends its own path as url to /user/recallStat.
        vm.api("/user/recallStat")
        // An empty room id with source 3 asks jumpCheck with needRandom=1.
        vm.enterCheckVoiceRoom(EnterVoiceRoomCheckEvent("", 1, 3))
        var canCreate: Boolean? = null
        // canCreate is set inside the callback, which must have run by the assertion below.
        vm.canCreateRoom { ok, bean, _ -> canCreate = ok && bean!!.canCreate }
        vm.checkAccessibilityServices(activity)
        assertEquals(listOf(
            "/vocalRoom/enter {logId=1001}", "/vocalRoom/startPush {}", "/vocalRoom/changeMic {openMicrophone=true}",
            "/user/recallStat {uid=10003}", "/customer/removeUnreadMsgCount {}", "/vocalRoom/finishRelationTask {cpUid=10003}",
            "/user/recallStat {url=/user/recallStat}", "/vocalRoom/jumpCheck {needRandom=1, roomId=, source=3}", "/vocalRoom/canCreate {}"),
            Backend.log.takeLast(9))
        assertEquals(true, canCreate)
        assertEquals("关系不存在", ShadowToast.getTextOfLatestToast())
    }
}
