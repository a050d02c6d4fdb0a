/*
 * EventBus message that ChatMainActivity handles to enter a voice room. logId is fixed when the
 * event is built, while inviteId and the check event are set afterwards and stay null until then.
 */
package com.zenlemex.chatapp.event;

import com.gj.basemodule.EnterVoiceRoomCheckEvent;

/**
 * An accepted CP bell invite: enter room logId with the invite.
 */
public class InviteEvent {
    private final String logId;
    private String inviteId;
    private EnterVoiceRoomCheckEvent enterVoiceroomCheckEvent;

    public InviteEvent(String logId) {
        this.logId = logId;
    }

    public String getLogId() {
        return logId;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    /**
     * When this is null, ChatMainActivity enters with roomType 0.
     */
    public EnterVoiceRoomCheckEvent getEnterVoiceroomCheckEvent() {
        return enterVoiceroomCheckEvent;
    }

    public void setEnterVoiceroomCheckEvent(EnterVoiceRoomCheckEvent enterVoiceroomCheckEvent) {
        this.enterVoiceroomCheckEvent = enterVoiceroomCheckEvent;
    }
}
