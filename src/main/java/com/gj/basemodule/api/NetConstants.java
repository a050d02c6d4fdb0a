/*
 * Exposes ApiUrls' relation, friend, living-room and customer-unread paths under other constant
 * names, and passes buildServerUrl straight through to ApiUrls. Each value is read once, when this
 * class is initialized.
 */
package com.gj.basemodule.api;

/**
 * Paths of the voice-room relation and customer-service requests, the same as in ApiUrls.
 */
public class NetConstants {
    public static final String VR_PROCESS_RELATION = ApiUrls.processRelationUrl;
    public static final String VR_ADD_FRIEND = ApiUrls.addFriendUrl;
    public static final String VR_ADD_FRIEND_CHECK = ApiUrls.addFriendCheckUrl;
    public static final String VR_GET_RELATION_CARD = ApiUrls.getRelationCardUrl;
    public static final String VR_GET_LIVING_VOCAL_ROOM = ApiUrls.livingVocalRoomUrl;
    public static final String GET_CUSTOMER_UNREAD_MSG_COUNT = ApiUrls.unreadMsgCountUrl;
    public static final String CLEAR_CUSTOMER_UNREAD_MSG_COUNT = ApiUrls.removeUnreadMsgCountUrl;

    public static String buildServerUrl(String url) {
        return ApiUrls.buildServerUrl(url);
    }
}
