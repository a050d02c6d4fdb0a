/*
 * Each setter stores its int in the request params as a string, e.g. type 1 as "1".
 */
package com.gj.rong.model;

import tv.zenlemex.core.network.request.BaseRequest;

public class VoiceRoomEnterMicSeatRequest extends BaseRequest {
    public void setPosition(int position) {
        getParams().put("position", String.valueOf(position));
    }

    public void setType(int type) {
        getParams().put("type", String.valueOf(type));
    }
}
