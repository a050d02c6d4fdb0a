package com.gj.rong.room.message;

/**
 * The sender of a room message. identity: 1 patriarch, 4 vice patriarch, 5 elder, 6 visitor.
 */
public class SimpleUserInfo {
    public String headPic;
    public String nickname;
    public String nicknameColor;
    public String familyFrame;
    public String familyMedal;
    public String honorIcon;
    public int age;
    public int sex;
    public int identity;
    public int wealthLevel;
}
