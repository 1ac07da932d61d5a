// Stand-in for the app's backend: the message, team and push endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Categories are data.json's messageTypes {messageTypeId, messageType (1 express, 2 notice), typeTitle, imgUrl};
 * messages carry messageTypeId, messageTitle, messageDesc, messageDate, imgUrl, signId, markId, detailUrl and an
 * optional phone (none = everyone). Read and deleted ones are kept per user.
 */
final class MessageApi {
    private final State state;

    private MessageApi(State state) {
        this.state = state;
    }

    static void register(BackendServer s) {
        MessageApi api = new MessageApi(s.state);
        s.routes.put("message/center", api::center);
        s.routes.put("message/categoryList", api::categories);
        s.routes.put("message/list", api::list);
        s.routes.put("message/read", api::read);
        s.routes.put("message/deleteNotice", api::deleteNotice);
        s.routes.put("team/list", api::team);
        s.routes.put("push/register", api::pushRegister);
    }

    /** The user's messages of a category (0 = all), newest first. */
    private List<JsonObject> messages(State.User user, int typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            String to = m.has("phone") ? m.get("phone").getAsString() : "";
            if ((to.isEmpty() || to.equals(user.phone)) && !user.deletedMessages.contains(id(m))
                    && (typeId == 0 || m.get("messageTypeId").getAsInt() == typeId)) {
                out.add(m);
            }
        }
        out.sort((a, b) -> {
            int c = b.get("messageDate").getAsString().compareTo(a.get("messageDate").getAsString());
            return c != 0 ? c : Long.compare(b.get("messageId").getAsLong(), a.get("messageId").getAsLong());
        });
        return out;
    }

    private static String id(JsonObject m) {
        return m.get("messageId").getAsString();
    }

    private JsonObject category(int typeId) {
        for (JsonElement e : state.list("messageTypes")) {
            if (e.getAsJsonObject().get("messageTypeId").getAsInt() == typeId) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1001, "消息分类不存在");
    }

    private Object center(Req r) {
        State.User user = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : state.list("messageTypes")) {
            JsonObject t = e.getAsJsonObject();
            List<JsonObject> list = messages(user, t.get("messageTypeId").getAsInt());
            int unread = 0;
            for (JsonObject m : list) {
                unread += user.readMessages.contains(id(m)) ? 0 : 1;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("messageTypeId", t.get("messageTypeId").getAsInt());
            row.put("messageType", t.get("messageType").getAsInt());
            row.put("unreadSum", unread);
            row.put("imgUrl", t.get("imgUrl").getAsString());
            row.put("messageTitle", t.get("typeTitle").getAsString());
            row.put("messageDate", list.isEmpty() ? "" : list.get(0).get("messageDate").getAsString());
            row.put("messageDesc", list.isEmpty() ? "" : list.get(0).get("messageTitle").getAsString());
            rows.add(row);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", rows);
        return d;
    }

    private Object categories(Req r) {
        r.user();
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("messageTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.remove("imgUrl");
            rows.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("list", rows);
        return d;
    }

    private Object list(Req r) {
        State.User user = r.user();
        int typeId = r.num("messageTypeId", 0);
        int type = category(typeId).get("messageType").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(user, typeId)) {
            JsonObject row = m.deepCopy();
            row.remove("phone");
            row.addProperty("messageType", type);
            row.addProperty("isRead", user.readMessages.contains(id(m)) ? 1 : 0);
            rows.add(row);
        }
        return r.page(rows);
    }

    /** messageId empty: the whole category. */
    private Object read(Req r) {
        State.User user = r.user();
        List<JsonObject> list = messages(user, r.num("messageTypeId", 0));
        String messageId = r.get("messageId");
        boolean found = false;
        for (JsonObject m : list) {
            if (messageId.isEmpty() || id(m).equals(messageId)) {
                user.readMessages.add(id(m));
                found = true;
            }
        }
        if (!found && !messageId.isEmpty()) {
            throw new BackendServer.Fail(1001, "消息不存在");
        }
        return null;
    }

    private Object deleteNotice(Req r) {
        State.User user = r.user();
        String noticeId = r.need("noticeId", "请选择公告");
        for (JsonObject m : messages(user, 0)) {
            if (id(m).equals(noticeId) && category(m.get("messageTypeId").getAsInt()).get("messageType").getAsInt() == 2) {
                user.deletedMessages.add(noticeId);
                // Gone from the lists, so no longer unread for INDEX and USERINFO either.
                user.readMessages.add(noticeId);
                r.msg = "删除成功";
                return null;
            }
        }
        throw new BackendServer.Fail(1001, "公告不存在");
    }

    /** type 1: users this user invited; type 2: users they invited. teamNum counts both. */
    private Object team(Req r) {
        State.User user = r.user();
        int type = r.num("type", 1);
        String keyword = r.get("keyword");
        List<State.User> direct = new ArrayList<>(), indirect = new ArrayList<>();
        for (State.User u : state.users) {
            State.User inviter = state.user(u.inviter);
            if (u.inviter.equals(user.phone)) {
                direct.add(u);
            } else if (inviter != null && inviter.inviter.equals(user.phone)) {
                indirect.add(u);
            }
        }
        List<State.User> members = new ArrayList<>(type == 2 ? indirect : direct);
        members.removeIf(u -> !u.phone.contains(keyword) && !u.nickName.contains(keyword));
        members.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.User u : members) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userHeadImg", u.userHeadImg);
            m.put("nickName", u.nickName.isEmpty() ? u.phone : u.nickName);
            m.put("createTime", u.createTime);
            // Recharged traffic tickets arrive locked (RechargeApi).
            m.put("couponCount", u.lockTicket.stripTrailingZeros().toPlainString());
            rows.add(m);
        }
        Map<String, Object> d = r.page(rows);
        d.put("teamNum", direct.size() + indirect.size());
        return d;
    }

    private Object pushRegister(Req r) {
        String id = r.need("jpushRegistrationId", "缺少推送注册ID");
        State.User user = r.userOrNull();
        JsonObject device = new JsonObject();
        device.addProperty("phone", user == null ? "" : user.phone);
        device.add("tags", r.get("jpushTags").isEmpty() ? new JsonArray() : JsonParser.parseString(r.get("jpushTags")));
        state.pushDevices.put(id, device);
        return null;
    }
}
