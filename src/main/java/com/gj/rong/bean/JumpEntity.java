package com.gj.rong.bean;

/**
 * A jump from a message: key, target id, and a title and url where the key needs them.
 */
public class JumpEntity {
    public final String jumpKey;
    public final String uid;
    public final String title;
    public final String url;

    public JumpEntity(String jumpKey, String uid, String title, String url) {
        this.jumpKey = jumpKey;
        this.uid = uid;
        this.title = title;
        this.url = url;
    }
}
