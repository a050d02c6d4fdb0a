/*
 * Stand-in for Tencent's TRTC SDK (real-time audio and video), which needs native libraries, a
 * camera and a microphone: it does no media work and only records, in order, what it was asked.
 */
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TRTCCloud {
    private static TRTCCloud instance;

    /** Each call as "name(args)". */
    public final List<String> calls = new ArrayList<>();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    private void record(String call) {
        calls.add(call);
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        record("startLocalPreview(" + frontCamera + ")");
    }

    public void stopLocalPreview() {
        record("stopLocalPreview()");
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        record("startRemoteView(" + userId + ")");
    }

    public void stopRemoteView(String userId) {
        record("stopRemoteView(" + userId + ")");
    }

    public void switchCamera() {
        record("switchCamera()");
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        record("setVideoEncoderParam(" + param.videoResolution + "," + param.videoFps + "," + param.videoBitrate + "," + param.videoResolutionMode + ")");
    }

    public void startLocalAudio() {
        record("startLocalAudio()");
    }

    public void stopLocalAudio() {
        record("stopLocalAudio()");
    }

    /**
     * Records no signature, private map key or business info, though the SDK uses them to enter
     * the room.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        record("enterRoom(" + params.sdkAppId + "," + params.userId + "," + params.roomId + "," + params.role + "," + scene + ")");
    }

    public void exitRoom() {
        record("exitRoom()");
    }

    public void muteLocalAudio(boolean mute) {
        record("muteLocalAudio(" + mute + ")");
    }

    /**
     * Runs no speed test and does not record the signature, which the SDK uses to test the
     * network.
     */
    public void startSpeedTest(int sdkAppId, String userId, String userSig) {
        record("startSpeedTest(" + sdkAppId + "," + userId + ")");
    }

    public void setAudioRoute(int route) {
        record("setAudioRoute(" + route + ")");
    }

    public void stopPublishing() {
        record("stopPublishing()");
    }
}
