/*
 * Part of the backend stand-in (see BackendServer): voice rooms, relations, follows and the main
 * screen's data, kept in memory for the signed-in user ME.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoiceRoomRoutes {
    /**
     * Every route acts for this one user. No request is checked for a session or token, so the
     * stub cannot tell callers apart, unlike a real backend with sign-in.
     */
    static final String ME = "10001";
    static final int NO_ROOM = 40401, NO_RELATION = 40402, WRONG_PASSWORD = 40301, DENIED = 40302, BALANCE_LOW = 50203;

    static class User {
        final String uid, nickname;
        final int sex, age;
        /** Coins start unpaid: only a test gives any. */
        int balance;
        final Set<String> follows = new LinkedHashSet<>();

        User(String uid, String nickname, int sex, int age) {
            this.uid = uid;
            this.nickname = nickname;
            this.sex = sex;
            this.age = age;
        }
    }

    static class Room {
        final String roomId, ownerId;
        String name, cover, bg, password, cpDays;
        Map<String, Object> effect;
        int roomType;
        final Set<String> online = new LinkedHashSet<>(), admins = new LinkedHashSet<>(),
                black = new LinkedHashSet<>(), applies = new LinkedHashSet<>();
        final String[] seats = new String[8];
        final boolean[] micClosed = new boolean[8];

        Room(String roomId, String ownerId, String name, int roomType) {
            this.roomId = roomId;
            this.ownerId = ownerId;
            this.name = name;
            this.roomType = roomType;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> relations = new LinkedHashMap<>();
    final List<String> reports = new ArrayList<>();
    static final List<Map<String, Object>> GIFTS = List.of(
            map("id", "1", "name", "玫瑰", "price", 1), map("id", "579", "name", "告白气球", "price", 520, "banner", true),
            map("id", "601", "name", "CP戒指", "price", 1314, "isCp", true), map("id", "602", "name", "闺蜜手链", "price", 520, "isBestie", true),
            map("id", "603", "name", "挚友徽章", "price", 520, "isMate", true));
    /** CP bell invites to ME by id: 0 pending, 1 accepted, 2 refused. */
    final Map<String, Integer> invites = new HashMap<>();
    String myRoom;
    long inviteEnd;
    boolean micOpen, pushing;
    int unread = 3, nextId = 3001;

    VoiceRoomRoutes() {
        for (String[] u : new String[][]{{ME, "我", "1", "24"}, {"10002", "小红", "2", "22"}, {"10003", "小明", "1", "25"}, {"10004", "小兰", "2", "21"}}) {
            users.put(u[0], new User(u[0], u[1], Integer.parseInt(u[2]), Integer.parseInt(u[3])));
        }
        Room party = new Room("1001", "10002", "欢乐派对", 0);
        party.online.add("10002");
        party.seats[0] = "10002";
        rooms.put(party.roomId, party);
        Room hut = new Room("2001", "10003", "甜蜜小屋", 2);
        hut.online.add("10003");
        hut.seats[0] = "10003";
        hut.cpDays = "12";
        hut.effect = map("image", "/effect/cp_2.png", "androidEffect", "/effect/cp_2.svga", "relation", "甜蜜CP", "relationIcon", "/effect/cp_icon.png");
        rooms.put(hut.roomId, hut);
    }

    void register(BackendServer server) {
        server.route("/vocalRoom/list", p -> {
            int type = intOf(p, "type");
            List<Object> list = new ArrayList<>();
            for (Room room : rooms.values()) {
                if (type == 0 || room.roomType == type) list.add(room(room));
            }
            return map("list", page(list, intOf(p, "page"), 20));
        });
        server.route("/vocalRoom/enter", p -> enter(p, false));
        server.route("/vocalRoom/enterCpRoom", p -> enter(p, true));
        server.route("/vocalRoom/canCreate", p -> map("canCreate", ownRoom() == null));
        server.route("/vocalRoom/create", p -> {
            if (ownRoom() != null) throw new BackendServer.Failure(DENIED, "你已经创建过房间");
            Room room = new Room(String.valueOf(nextId++), ME, p.get("name"), 0);
            // The uploaded cover itself is dropped. Only a path built from the new room id is
            // returned, and no image is stored there.
            room.cover = p.containsKey("cover") ? "/upload/cover_" + room.roomId + ".jpg" : null;
            rooms.put(room.roomId, room);
            return room(room);
        });
        server.route("/vocalRoom/micList", p -> {
            Room room = room(p.getOrDefault("roomId", p.get("logId")));
            List<Object> seats = new ArrayList<>();
            for (int i = 0; i < room.seats.length; i++) {
                Map<String, Object> seat = room.seats[i] == null ? map("uid", "", "userId", "") : user(room.seats[i], room);
                seat.put("position", i + 1);
                seat.put("muteStatus", room.micClosed[i] ? 1 : 0);
                seats.add(seat);
            }
            return map("list", seats);
        });
        for (String path : new String[]{"onlineUsers", "adminList", "blackList", "applyMicList", "applyMicInfo"}) {
            server.route("/vocalRoom/" + path, p -> {
                Room room = room(p.getOrDefault("roomId", p.get("logId")));
                List<Object> list = new ArrayList<>();
                for (String uid : members(room, path)) list.add(user(uid, room));
                return map("list", page(list, intOf(p, "page"), 20));
            });
        }
        server.route("/vocalRoom/updateBg", p -> {
            Room room = room(p.get("roomId"));
            if (!ME.equals(room.ownerId)) throw new BackendServer.Failure(DENIED, "只有房主才能操作");
            // The picture is not stored. The returned path is built from the room id and the
            // length of the pic parameter, so no image is stored under it.
            room.bg = "/upload/bg_" + room.roomId + "_" + p.getOrDefault("pic", "").length() + ".jpg";
            return map("bgUrl", room.bg);
        });
        server.route("/vocalRoom/quit", p -> {
            Room room = room(myRoom);
            room.online.remove(ME);
            for (int i = 0; i < room.seats.length; i++) if (ME.equals(room.seats[i])) room.seats[i] = null;
            myRoom = null;
            pushing = false;
            return map("roomId", room.roomId);
        });
        server.route("/vocalRoom/startPush", p -> map("pushing", pushing = room(myRoom) != null));
        server.route("/mf/chatRoom/changeMicStatus", p -> {
            Room room = room(myRoom);
            room.micClosed[intOf(p, "position") - 1] = intOf(p, "status") == 0;
            return map("position", intOf(p, "position"), "status", intOf(p, "status"));
        });
        server.route("/vocalRoom/setPassword", p -> {
            Room room = ownedRoom(p.get("roomId"));
            if (!p.getOrDefault("password", "").matches("\\d{4}")) throw new BackendServer.Failure(DENIED, "请输入4位密码");
            room.password = p.get("password");
            return room(room);
        });
        server.route("/vocalRoom/cancelPassword", p -> {
            Room room = ownedRoom(p.get("roomId"));
            room.password = null;
            return room(room);
        });
        server.route("/vocalRoom/invite", p -> {
            Room room = room(myRoom);
            long now = System.currentTimeMillis() / 1000;
            if (inviteEnd > now) throw new BackendServer.Failure(DENIED, "邀约太频繁，请稍后再试");
            int invited = 0;
            for (User user : users.values()) {
                if (String.valueOf(user.sex).equals(p.get("sex")) && !room.online.contains(user.uid)) invited++;
            }
            inviteEnd = now + 60;
            return map("inviteCountdown", inviteEnd, "invited", invited);
        });
        server.route("/vocalRoom/giftList", p -> map("list", GIFTS));
        // Whichever column is asked for, the answer is ME's coin balance under that name, not the
        // named column's own value.
        server.route("/User/GetMyInfoByColumn", p -> map(p.getOrDefault("column", "coin"), users.get(ME).balance));
        // Sending only takes ME's coins. toUid must exist but receives nothing, unlike a real
        // gift, which reaches its receiver.
        server.route("/vocalRoom/sendGift", p -> {
            room(p.get("roomId"));
            Map<String, Object> gift = null;
            for (Map<String, Object> g : GIFTS) if (g.get("id").equals(p.get("giftId"))) gift = g;
            if (gift == null || !users.containsKey(p.get("toUid"))) throw new BackendServer.Failure(NO_ROOM, "礼物或用户不存在");
            int cost = (Integer) gift.get("price") * Math.max(1, intOf(p, "num"));
            User me = users.get(ME);
            if (me.balance < cost) throw new BackendServer.Failure(BALANCE_LOW, "余额不足");
            me.balance -= cost;
            return map("coin", me.balance);
        });
        server.route("/vocalRoom/cpSpace", p -> {
            for (Map<String, Object> relation : relations.values()) {
                String cp = partner(relation, p.get("uid"));
                if (cp != null && Integer.valueOf(1).equals(relation.get("type"))) {
                    long days = (System.currentTimeMillis() - (Long) relation.get("since")) / 86_400_000L + 1;
                    return map("nickname", users.get(cp).nickname, "days", days);
                }
            }
            throw new BackendServer.Failure(NO_RELATION, "TA还没有CP");
        });
        server.route("/vocalRoom/processInvite", p -> {
            if (!Integer.valueOf(0).equals(invites.get(p.get("inviteId")))) throw new BackendServer.Failure(NO_RELATION, "邀请已失效");
            invites.put(p.get("inviteId"), intOf(p, "type"));
            return map("inviteId", p.get("inviteId"), "status", intOf(p, "type"));
        });
        server.route("/vocalRoom/changeMic", p -> map("openMicrophone", micOpen = Boolean.parseBoolean(p.get("openMicrophone"))));
        server.route("/vocalRoom/jumpCheck", p -> {
            String roomId = p.get("roomId");
            if (!rooms.containsKey(roomId) && intOf(p, "needRandom") == 1 && !rooms.isEmpty()) {
                roomId = rooms.keySet().iterator().next();
            }
            return map("roomId", room(roomId).roomId);
        });
        server.route("/vocalRoom/finishRelationTask", p -> {
            for (Map<String, Object> relation : relations.values()) {
                if (p.get("cpUid").equals(relation.get("toUid")) || p.get("cpUid").equals(relation.get("fromUid"))) {
                    relation.put("taskDone", true);
                    return relation;
                }
            }
            throw new BackendServer.Failure(NO_RELATION, "关系不存在");
        });
        server.route("/vocalRoom/addFriendCheck", p -> {
            pay(intOf(p, "type"), false);
            return map("type", intOf(p, "type"), "toUid", p.get("toUid"), "status", 0);
        });
        server.route("/vocalRoom/addFriend", p -> {
            pay(intOf(p, "type"), true);
            String id = String.valueOf(nextId++);
            Map<String, Object> relation = map("relationId", id, "type", intOf(p, "type"), "fromUid", ME, "toUid", p.get("toUid"), "status", 0,
                    "since", System.currentTimeMillis());
            relations.put(id, relation);
            return relation;
        });
        server.route("/vocalRoom/processRelation", p -> {
            Map<String, Object> relation = relation(p.get("relationId"));
            relation.put("status", intOf(p, "type"));
            return relation;
        });
        server.route("/vocalRoom/getRelationCard", p -> {
            Map<String, Object> relation = relation(p.get("relationId"));
            if (p.containsKey("cpLevel")) relation.put("cpLevel", intOf(p, "cpLevel"));
            return relation;
        });
        server.route("/vocalRoom/livingVocalRoom", p -> {
            List<Object> list = new ArrayList<>();
            for (Room room : rooms.values()) {
                if (!room.online.isEmpty()) list.add(room(room));
            }
            return map("list", page(list, intOf(p, "page"), 10));
        });
        server.route("/customer/getUnreadMsgCount", p -> map("count", unread));
        server.route("/customer/removeUnreadMsgCount", p -> map("count", unread = 0));
        server.route("/mf/autoCall/start", p -> report("autoCall:" + p.get("toUid")));
        server.route("/user/recallStat", p -> report("recall:" + p.get("uid")));
        server.route("/mf/index/getPopupData", p -> {
            List<Object> popups = new ArrayList<>();
            for (Room room : rooms.values()) {
                if (room.roomType == 2) popups.add(map("id", room.roomId, "title", room.name, "url", "/vocalRoom/" + room.roomId));
            }
            return map("popupData", popups);
        });
        server.route("/user/attention", p -> follow(p.get("attentionUid"), true));
        server.route("/user/removeAttention", p -> follow(p.get("removeAttentionUid"), false));
    }

    private Object enter(Map<String, String> p, boolean cpRoom) throws BackendServer.Failure {
        Room room = room(p.get("logId"));
        if (cpRoom != (room.roomType == 2)) throw new BackendServer.Failure(NO_ROOM, "房间类型不符");
        if (room.password != null && !room.password.equals(p.get("password")) && !ME.equals(room.ownerId)) {
            throw new BackendServer.Failure(WRONG_PASSWORD, "房间密码错误");
        }
        if (room.black.contains(ME)) throw new BackendServer.Failure(DENIED, "你已被移出该房间");
        if (myRoom != null && !myRoom.equals(room.roomId)) rooms.get(myRoom).online.remove(ME);
        myRoom = room.roomId;
        room.online.add(ME);
        if (invites.containsKey(p.get("inviteId"))) invites.put(p.get("inviteId"), 1);
        return room(room);
    }

    private void pay(int type, boolean take) throws BackendServer.Failure {
        int price = type == 1 ? 1314 : 520;
        User me = users.get(ME);
        if (me.balance < price) throw new BackendServer.Failure(BALANCE_LOW, "余额不足");
        if (take) me.balance -= price;
    }

    private Object follow(String uid, boolean follow) throws BackendServer.Failure {
        if (!users.containsKey(uid)) throw new BackendServer.Failure(NO_ROOM, "用户不存在");
        if (follow) users.get(ME).follows.add(uid); else users.get(ME).follows.remove(uid);
        return map("uid", uid, "focusState", follow ? 1 : 0);
    }

    private Object report(String what) {
        reports.add(what);
        return map("count", reports.size());
    }

    private Set<String> members(Room room, String path) {
        switch (path) {
            case "adminList": return room.admins;
            case "blackList": return room.black;
            case "applyMicList": return room.applies;
            case "applyMicInfo": return room.applies.contains(ME) ? Set.of(ME) : Set.of();
            default: return room.online;
        }
    }

    Room ownRoom() {
        for (Room room : rooms.values()) if (ME.equals(room.ownerId)) return room;
        return null;
    }

    Room room(String roomId) throws BackendServer.Failure {
        Room room = roomId == null ? null : rooms.get(roomId);
        if (room == null) throw new BackendServer.Failure(NO_ROOM, "房间不存在");
        return room;
    }

    private Map<String, Object> relation(String relationId) throws BackendServer.Failure {
        Map<String, Object> relation = relations.get(relationId);
        if (relation == null) throw new BackendServer.Failure(NO_RELATION, "关系不存在");
        return relation;
    }

    Map<String, Object> room(Room room) {
        return map("roomId", room.roomId, "name", room.name, "cover", room.cover, "roomType", room.roomType, "ownerId", room.ownerId,
                "myRole", ME.equals(room.ownerId) ? 1 : room.admins.contains(ME) ? 2 : 3, "password", room.password,
                "effect", room.effect, "cpDays", room.cpDays);
    }

    private Room ownedRoom(String roomId) throws BackendServer.Failure {
        Room room = room(roomId);
        if (!ME.equals(room.ownerId)) throw new BackendServer.Failure(DENIED, "只有房主才能操作");
        return room;
    }

    Map<String, Object> user(String uid, Room room) {
        User user = users.get(uid);
        int role = uid.equals(room.ownerId) ? 1 : room.admins.contains(uid) ? 2 : 3;
        Map<String, Object> cpInfo = null;
        List<Object> friends = new ArrayList<>();
        for (Map<String, Object> relation : relations.values()) {
            String other = partner(relation, uid);
            if (other == null) continue;
            if (cpInfo == null && Integer.valueOf(1).equals(relation.get("type"))) {
                cpInfo = map("tarUserInfo", friend(uid), "userInfo", friend(other));
                for (Room hut : rooms.values()) {
                    if (hut.roomType == 2 && (uid.equals(hut.ownerId) || other.equals(hut.ownerId))) {
                        cpInfo.putAll(map("cpRoomId", hut.roomId, "cpRoomType", hut.roomType, "cpRoomLock", hut.password == null ? 0 : 1));
                        break;
                    }
                }
            } else {
                friends.add(friend(other));
            }
        }
        return map("userId", uid, "uid", uid, "nickname", user.nickname, "headPic", "/avatar/" + uid + ".jpg",
                "avatar", "/avatar/" + uid + ".jpg", "gender", user.sex, "age", user.age, "role", role,
                "focusState", users.get(ME).follows.contains(uid) ? 1 : 0, "cpInfo", cpInfo, "friendList", friends);
    }

    /** The other user of an accepted relation that uid is in, else null. */
    private static String partner(Map<String, Object> relation, String uid) {
        if (!Integer.valueOf(1).equals(relation.get("status"))) return null;
        return uid.equals(relation.get("fromUid")) ? (String) relation.get("toUid") : uid.equals(relation.get("toUid")) ? (String) relation.get("fromUid") : null;
    }

    private Map<String, Object> friend(String uid) {
        return map("nickname", users.get(uid).nickname, "headPic", "/avatar/" + uid + ".jpg");
    }

    static int intOf(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    static List<Object> page(List<Object> all, int page, int size) {
        return all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
