/*
 * setUserId stores the user id as a string param; null becomes "null".
 */
package com.gj.rong.model;

import tv.zenlemex.core.network.request.BaseRequest;

public class VoiceRoomMicPosRequest extends BaseRequest {
    public void setUserId(String userId) {
        getParams().put("userId", String.valueOf(userId));
    }
}
