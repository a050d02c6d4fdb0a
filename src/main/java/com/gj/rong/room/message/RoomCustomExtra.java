package com.gj.rong.room.message;

import com.gj.rong.message.MessageJumpInfo;

import java.util.List;

/**
 * A room message: its sender and its content, whose tagged parts lead to the jumps.
 */
public class RoomCustomExtra {
    public SimpleUserInfo user;
    public MsgInfo msgInfo;

    public static class MsgInfo {
        public String content;
        public List<MessageJumpInfo> jumps;
    }
}
