/*
 * Checks the voice-room request callables and the observers that handle their replies. Each
 * callable builds a BaseRequest whose url comes from ApiUrls.buildServerUrl and whose params are a
 * map of strings. send runs a callable through HttpClient.observe and ResponseTransformer against
 * the local Backend. The observers then show toasts, post FollowEvent on EventBus, switch a
 * microphone icon or change the TRTC local audio. The test instance itself subscribes to
 * FollowEvent to record what gets posted.
 */
package com.gj.rong.room

import android.widget.ImageView
import com.calridex.audiochat.onevone.viewmodel.TRTCCallingImpl
import com.efeizao.calridex.event.FollowEvent
import com.gj.basemodule.api.ApiUrls
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.repository.VoiceRoomRepository
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Backend
import tv.zenlemex.core.network.HttpClient
import tv.zenlemex.core.network.request.BaseRequest
import tv.zenlemex.core.network.response.Response
import tv.zenlemex.core.network.transformer.ResponseTransformer
import java.io.IOException
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class RoomRequestsTest {

    /**
     * Holds each FollowEvent received, as followed:uid, in arrival order.
     */
    private val events = mutableListOf<String>()

    /**
     * EventBus calls this only between the register and unregister calls in the follow test.
     */
    @Subscribe
    fun onFollow(event: FollowEvent) {
        events.add("${event.followed}:${event.uid}")
    }

    @Before
    fun setUp() {
        Backend.start()
    }

    /**
     * fromCallable defers building the request until subscription, so an exception thrown by a
     * callable reaches the observer as an error instead of being thrown here.
     */
    private fun send(callable: Callable<out BaseRequest>): Observable<Response> =
        Observable.fromCallable(callable).flatMap { HttpClient.observe(it, false) }
            .compose(ResponseTransformer(Any::class.java)).map { it }

    @Test
    fun callablesBuildTheirPathsAndParameters() {
        // Pairs each callable with its expected path and params. Numbers and flags are sent as
        // strings, so MuteMicSeatCallable(5, "u3", 2, true) sends muteStatus 1. Follow and
        // unfollow put the uid in the url query and send no params.
        val built = listOf(
            MicPosCallable("u1") to (ApiUrls.micPosUrl to mapOf("userId" to "u1")),
            StartVoiceRoomCallable("u1") to (ApiUrls.startVoiceRoomUrl to mapOf("userId" to "u1")),
            EnterMicSeatCallable(2, 1) to (ApiUrls.enterMicSeatUrl to mapOf("position" to "2", "type" to "1")),
            LeaveMicSeatCallable(3) to (ApiUrls.leaveMicSeatUrl to mapOf("position" to "3")),
            StartPushCallable(3) to (ApiUrls.startPushUrl to mapOf("position" to "3")),
            KickMicSeatCallable(4, "u2", 1) to (ApiUrls.kickMicSeatUrl to mapOf("position" to "4", "uid" to "u2", "type" to "1")),
            MuteMicSeatCallable(5, "u3", 2, true) to (ApiUrls.muteMicSeatUrl to mapOf("position" to "5", "uid" to "u3", "type" to "2", "muteStatus" to "1")),
            ChangeMicStatusCallable(6, true) to (ApiUrls.changeMicStatusUrl to mapOf("position" to "6", "status" to "0")),
            VoiceRoomCloseCallable("r1", 1) to (ApiUrls.closeVoiceRoomUrl to mapOf("roomId" to "r1", "type" to "1")),
            EditVoiceNoticeCallable("") to (ApiUrls.editVoiceNoticeUrl to mapOf("notice" to "")),
            FamilyUpgradeCallable to (ApiUrls.familyUpgradeUrl to emptyMap()),
            AttentionRequestCallable("u4") to (ApiUrls.attentionUrl + "?attentionUid=u4" to emptyMap()),
            RemoveAttentionCallable("u4") to (ApiUrls.removeAttentionUrl + "?removeAttentionUid=u4" to emptyMap()))
        for ((callable, expected) in built) {
            val request = callable.call()!!
            // request.url is the full server url, so the expected path goes through buildServerUrl
            // as well.
            assertEquals(ApiUrls.buildServerUrl(expected.first), request.url)
            assertEquals(expected.second, request.params)
        }
        // ChangeMicStatusCallable inverts its flag: true sends status 0 and false sends status 1.
        // Map equality ignores key order.
        assertEquals(mapOf("status" to "1", "position" to "6"), ChangeMicStatusCallable(6, false).call().params)
    }

    @Test
    fun followAndUnfollowToastAndPostTheirEvent() {
        // Registers the test so onFollow records events, and unregisters before the check so later
        // tests receive none.
        EventBus.getDefault().register(this)
        // A successful follow toasts and posts followed true; the unfollow below toasts and posts
        // false.
        send(AttentionRequestCallable("10002")).subscribe(FollowObserver("10002"))
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast())
        send(RemoveAttentionCallable("10002")).subscribe(UnfollowObserver("10002"))
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast())
        // Following an unknown uid toasts the server's error and posts nothing, so events ends
        // with just two entries.
        send(AttentionRequestCallable("nobody")).subscribe(FollowObserver("nobody"))
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast())
        EventBus.getDefault().unregister(this)
        assertEquals(listOf("true:10002", "false:10002"), events)
    }

    @Test
    fun mikeSwitchFlipsTheIconAndTheMicrophone() {
        val mic = ImageView(RuntimeEnvironment.getApplication())
        // Holds the calls recorded on the TRTC cloud object; the last one is checked after the
        // switch.
        val calls = TRTCCallingImpl.instance.trtcCloud.calls
        // Enters room 1001 and waits for its first emission, so the switch below runs with a room
        // entered.
        VoiceRoomRepository.enterVR("1001").blockingFirst()
        // false opens the microphone, which is sent as status=1. The observer selects the icon,
        // sets the open-mike drawable, toasts and calls muteLocalAudio(false).
        send(ChangeMicStatusCallable(1, false)).subscribe(MikeSwitchObserver(mic))
        assertEquals(ApiUrls.changeMicStatusUrl + " {position=1, status=1}", Backend.log.last())
        assertTrue(mic.isSelected)
        assertEquals(R.drawable.btn_chatroom_mike_open, shadowOf(mic.drawable).createdFromResId)
        assertEquals("麦克风已打开", ShadowToast.getTextOfLatestToast())
        assertEquals("muteLocalAudio(false)", calls.last())
    }

    @Test
    fun netErrorConsumerToastsOnlyWhenAsked() {
        // Built with false, the consumer swallows the error without a toast; built with true, it
        // shows the network-error toast.
        NetErrorConsumer<Any>(false).accept(IOException("down"))
        assertNull(ShadowToast.getTextOfLatestToast())
        NetErrorConsumer<Any>(true).accept(IOException("down"))
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast())
    }
}
