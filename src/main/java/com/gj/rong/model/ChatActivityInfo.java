package com.gj.rong.model;

/**
 * A chat room banner page.
 */
public class ChatActivityInfo {
    public String imageUrl;
}
