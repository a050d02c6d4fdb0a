/*
 * Each setter stores its int as a string in the request params, e.g. position 2 as "2".
 */
package com.gj.rong.model;

import tv.zenlemex.core.network.request.BaseRequest;

public class VoiceRoomChangeMicStatusRequest extends BaseRequest {
    public void setPosition(int position) {
        getParams().put("position", String.valueOf(position));
    }

    public void setStatus(int status) {
        getParams().put("status", String.valueOf(status));
    }
}
