/*
 * Wraps one shared TRTCCloud engine for one-to-one calls, covering local and remote video views,
 * room entry and exit, microphone, audio route and speed test. A single instance is built from
 * BaseApp.mContext, and the engine is fetched lazily on first use. isCallRoom is set by enterRoom,
 * and exitRoom and destroy tear down only while it is set. isFrontCamera records the last
 * requested camera facing.
 */
package com.calridex.audiochat.onevone.viewmodel

import android.content.Context
import com.gj.basemodule.BaseApp
import com.gj.basemodule.model.UserInfoConfig
import com.zenlemex.login.model.MFConfig
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

class TRTCCallingImpl private constructor(context: Context) {
    /**
     * Set only by enterRoom and cleared by the first exitRoom or destroy after it, so teardown
     * runs once per entry.
     */
    var isCallRoom = false

    /**
     * Needed because trtcCloud.switchCamera toggles the camera rather than choosing one.
     */
    private var isFrontCamera = true

    private object SingletonHolder {
        val holder = TRTCCallingImpl(BaseApp.mContext)
    }

    /**
     * The engine is only obtained when first used, not when the singleton is created.
     */
    val trtcCloud: TRTCCloud by lazy {
        TRTCCloud.sharedInstance(context)
    }

    fun openCamera(isFrontCamera: Boolean, txCloudVideoView: TXCloudVideoView?) {
        // A null view is a no-op that also leaves isFrontCamera unchanged.
        if (txCloudVideoView==null){
            return
        }
        this.isFrontCamera = isFrontCamera
        trtcCloud.startLocalPreview(isFrontCamera, txCloudVideoView)
    }

    fun closeCamera() {
        trtcCloud.stopLocalPreview()
    }

    fun startRemoteView(userId: String, txCloudVideoView: TXCloudVideoView?){
        if (txCloudVideoView==null){
            return
        }
        trtcCloud.startRemoteView(userId, txCloudVideoView)
    }

    fun stopRemoteView(userId: String){
        trtcCloud.stopRemoteView(userId)
    }
    fun switchCamera(isFrontCamera: Boolean) {
        // If the front camera is active, a request for true does nothing, while false toggles once
        // and records false.
        if (this.isFrontCamera == isFrontCamera) return
        this.isFrontCamera = isFrontCamera
        trtcCloud.switchCamera()
    }

    /**
     * Same as openCamera but with no null check, because the view must be non-null.
     */
    fun startPreview(isFrontCamera: Boolean, txCloudVideoView: TXCloudVideoView) {
        this.isFrontCamera = isFrontCamera
        trtcCloud.startLocalPreview(isFrontCamera, txCloudVideoView)

    }

    fun stopPreview() {
        trtcCloud.stopLocalPreview()
    }


    fun enterRoom(
        callType: Int,
        userId: String,
        userSig: String?,
        roomID: Int,
        streamId: String
    ) {
        isCallRoom = true
        // The encoder is configured only for video calls, and audio calls keep the engine's
        // current settings.
        if (callType == TYPE_VIDEO_CALL) {
            val videoEncodeParams = TRTCCloudDef.TRTCVideoEncParam()
            // If resolution is 1, the result is 960x540 at 850, and 2 gives 640x360 at 500. Any
            // other value gives 1280x720 at 1200, so the bitrate follows the same switch.
            videoEncodeParams.videoResolution = when (MFConfig.getInstance().resolution) {
                1 -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540
                2 -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360
                else -> TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720
            }
            videoEncodeParams.videoFps = 15
            videoEncodeParams.videoBitrate = when (MFConfig.getInstance().resolution) {
                1 -> 850
                2 -> 500
                else -> 1200
            }
            videoEncodeParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
            trtcCloud.setVideoEncoderParam(videoEncodeParams)
        }
        val params = TRTCCloudDef.TRTCParams(sdkAppId, userId, userSig, roomID, streamId, "")
        // The anchor role lets this user publish, and local audio starts before entering. Any
        // callType other than TYPE_VIDEO_CALL uses the audio call scene.
        params.role = TRTCCloudDef.TRTCRoleAnchor
        trtcCloud.startLocalAudio()
        trtcCloud.enterRoom(params, if (callType == TYPE_VIDEO_CALL)  TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL else TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL)
    }

    fun setMicMute(isMute: Boolean) {
        trtcCloud.muteLocalAudio(isMute)
    }


    fun startSpeedTest() {
        val uSig = MFConfig.getInstance().userSig
        // Without a userSig no speed test is started.
        if (uSig != null) {
            trtcCloud.startSpeedTest(sdkAppId, UserInfoConfig.getInstance().id, uSig)
        }
    }

    fun changeAudioRoute(isSpeaker: Boolean) {
        trtcCloud.setAudioRoute(if (isSpeaker) TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER else TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
    }

    /**
     * Unlike destroy, this stops publishing but leaves any local preview running.
     */
    fun exitRoom() {
        if (!isCallRoom) return
        isCallRoom = false
        trtcCloud.stopLocalAudio()
        trtcCloud.stopPublishing()
        trtcCloud.exitRoom()
    }

    /**
     * Stops the preview as well, but only when in a room. When not in a room, it returns before
     * stopping anything.
     */
    fun destroy(){
        if (!isCallRoom) return
        isCallRoom = false
        trtcCloud.stopLocalPreview()
        trtcCloud.stopLocalAudio()
        trtcCloud.exitRoom()
    }

    companion object {
        // TRTC SDKAppID
        private const val sdkAppId = 0

        fun getSdkAppId(): Int{
          return  sdkAppId
        }

        const val TYPE_AUDIO_CALL = 1
        const val TYPE_VIDEO_CALL = 2

        /**
         * JvmField exposes instance to Java as a plain static field.
         */
        @JvmField
        val instance = SingletonHolder.holder
    }
}
