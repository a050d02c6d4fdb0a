/*
 * setPosition stores the seat position in the request params as a string.
 */
package com.gj.rong.model;

import tv.zenlemex.core.network.request.BaseRequest;

public class VoiceRoomLeaveMicSeatRequest extends BaseRequest {
    public void setPosition(int position) {
        getParams().put("position", String.valueOf(position));
    }
}
