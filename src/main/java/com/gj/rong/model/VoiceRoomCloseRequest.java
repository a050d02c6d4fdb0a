/*
 * Each setter stores its value as a string param; a null roomId is stored as the text "null".
 */
package com.gj.rong.model;

import tv.zenlemex.core.network.request.BaseRequest;

public class VoiceRoomCloseRequest extends BaseRequest {
    public void setRoomId(String roomId) {
        getParams().put("roomId", String.valueOf(roomId));
    }

    public void setType(int type) {
        getParams().put("type", String.valueOf(type));
    }
}
