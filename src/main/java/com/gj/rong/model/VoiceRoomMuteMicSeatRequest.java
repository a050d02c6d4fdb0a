/*
 * Each of the four setters writes one string param: position, uid, type and muteStatus; ints go
 * through String.valueOf, e.g. 0 as "0", and a null uid becomes "null".
 */
package com.gj.rong.model;

import tv.zenlemex.core.network.request.BaseRequest;

public class VoiceRoomMuteMicSeatRequest extends BaseRequest {
    public void setPosition(int position) {
        getParams().put("position", String.valueOf(position));
    }

    public void setUid(String uid) {
        getParams().put("uid", String.valueOf(uid));
    }

    public void setType(int type) {
        getParams().put("type", String.valueOf(type));
    }

    public void setMuteStatus(int muteStatus) {
        getParams().put("muteStatus", String.valueOf(muteStatus));
    }
}
