/*
 * Under Robolectric, checks that the shared TRTCCallingImpl turns its calls into an expected
 * sequence of SDK calls, recorded as strings in trtcCloud.calls. The lists also show which calls
 * record nothing: one of the two switchCamera calls, openCamera(true, null), a null remote view, a
 * second exitRoom, and a speed test with no signature.
 */
package com.calridex.audiochat.onevone.viewmodel

import com.calridex.audiochat.onevone.common.ChatCallManger
import com.gj.basemodule.model.UserInfoConfig
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zenlemex.login.model.MFConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TRTCCallingImplTest {

    private val trtc = TRTCCallingImpl.instance
    /**
     * The list belongs to the shared instance, so each test clears it first.
     */
    private val calls = trtc.trtcCloud.calls

    @Test
    fun drivesPreviewCallAndRouteThroughTheSdk() {
        calls.clear()
        val view = TXCloudVideoView(RuntimeEnvironment.getApplication())
        trtc.startPreview(false, view)
        trtc.switchCamera(false)
        trtc.switchCamera(true)
        trtc.openCamera(true, null)
        trtc.startRemoteView("10002", view)
        trtc.startRemoteView("10003", null)
        // Must be set before enterRoom, which is where the encoder parameters in the expected list
        // are recorded.
        MFConfig.getInstance().resolution = 1
        trtc.enterRoom(TRTCCallingImpl.TYPE_VIDEO_CALL, "10001", "sig", 42, "stream")
        // isCalling becomes true on entering and false after exitRoom.
        assertTrue(ChatCallManger.getInstance().isCalling())
        trtc.setMicMute(true)
        trtc.changeAudioRoute(false)
        trtc.exitRoom()
        // The repeated exit adds nothing to the list.
        trtc.exitRoom()
        assertFalse(ChatCallManger.getInstance().isCalling())
        assertEquals(listOf("startLocalPreview(false)", "switchCamera()", "startRemoteView(10002)",
            "setVideoEncoderParam(110,15,850,1)", "startLocalAudio()", "enterRoom(0,10001,42,20,0)",
            "muteLocalAudio(true)", "setAudioRoute(1)", "stopLocalAudio()", "stopPublishing()", "exitRoom()"), calls)
    }

    @Test
    fun audioCallUsesTheAudioSceneAndSpeedTestNeedsASignature() {
        calls.clear()
        MFConfig.getInstance().userSig = null
        // With no userSig in MFConfig, this speed test records nothing.
        trtc.startSpeedTest()
        // The audio call records no encoder parameters, and its enterRoom entry ends in 2 where
        // the video call's ends in 0.
        trtc.enterRoom(TRTCCallingImpl.TYPE_AUDIO_CALL, "10001", null, 7, "stream")
        trtc.destroy()
        MFConfig.getInstance().userSig = "sig"
        // The recorded speed-test entry carries this user id.
        UserInfoConfig.getInstance().id = "10001"
        trtc.startSpeedTest()
        assertEquals(listOf("startLocalAudio()", "enterRoom(0,10001,7,20,2)", "stopLocalPreview()", "stopLocalAudio()",
            "exitRoom()", "startSpeedTest(0,10001)"), calls)
    }
}
