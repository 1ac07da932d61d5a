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

    static void register(BackendServer server) {
        MessageApi api = new MessageApi(server.state);
        server.routes.put("message/center", api::center);
        server.routes.put("message/categoryList", api::categories);
        server.routes.put("message/list", api::list);
        server.routes.put("message/read", api::read);
        server.routes.put("message/deleteNotice", api::deleteNotice);
        server.routes.put("team/list", api::team);
        server.routes.put("push/register", api::pushRegister);
    }

    /** The user's messages of a category (0 = all), newest first. */
    private List<JsonObject> messages(State.User user, int typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("messages")) {
            JsonObject message = e.getAsJsonObject();
            String to = message.has("phone") ? message.get("phone").getAsString() : "";
            if ((to.isEmpty() || to.equals(user.phone)) && !user.deletedMessages.contains(id(message))
                    && (typeId == 0 || message.get("messageTypeId").getAsInt() == typeId)) {
                out.add(message);
            }
        }
        out.sort((a, b) -> {
            int c = b.get("messageDate").getAsString().compareTo(a.get("messageDate").getAsString());
            return c != 0 ? c : Long.compare(b.get("messageId").getAsLong(), a.get("messageId").getAsLong());
        });
        return out;
    }

    private static String id(JsonObject message) {
        return message.get("messageId").getAsString();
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
            JsonObject type = e.getAsJsonObject();
            List<JsonObject> list = messages(user, type.get("messageTypeId").getAsInt());
            int unread = 0;
            for (JsonObject message : list) {
                unread += user.readMessages.contains(id(message)) ? 0 : 1;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("messageTypeId", type.get("messageTypeId").getAsInt());
            row.put("messageType", type.get("messageType").getAsInt());
            row.put("unreadSum", unread);
            row.put("imgUrl", type.get("imgUrl").getAsString());
            row.put("messageTitle", type.get("typeTitle").getAsString());
            row.put("messageDate", list.isEmpty() ? "" : list.get(0).get("messageDate").getAsString());
            row.put("messageDesc", list.isEmpty() ? "" : list.get(0).get("messageTitle").getAsString());
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows);
        return data;
    }

    private Object categories(Req r) {
        r.user();
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("messageTypes")) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            type.remove("imgUrl");
            rows.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    private Object list(Req r) {
        State.User user = r.user();
        int typeId = r.num("messageTypeId", 0);
        int type = category(typeId).get("messageType").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : messages(user, typeId)) {
            JsonObject row = message.deepCopy();
            row.remove("phone");
            row.addProperty("messageType", type);
            row.addProperty("isRead", user.readMessages.contains(id(message)) ? 1 : 0);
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
        for (JsonObject message : list) {
            if (messageId.isEmpty() || id(message).equals(messageId)) {
                user.readMessages.add(id(message));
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
        for (JsonObject message : messages(user, 0)) {
            if (id(message).equals(noticeId)
                    && category(message.get("messageTypeId").getAsInt()).get("messageType").getAsInt() == 2) {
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
        for (State.User member : state.users) {
            State.User inviter = state.user(member.inviter);
            if (member.inviter.equals(user.phone)) {
                direct.add(member);
            } else if (inviter != null && inviter.inviter.equals(user.phone)) {
                indirect.add(member);
            }
        }
        List<State.User> members = new ArrayList<>(type == 2 ? indirect : direct);
        members.removeIf(member -> !member.phone.contains(keyword) && !member.nickName.contains(keyword));
        members.sort((a, b) -> b.createTime.compareTo(a.createTime));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.User member : members) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userHeadImg", member.userHeadImg);
            row.put("nickName", member.nickName.isEmpty() ? member.phone : member.nickName);
            row.put("createTime", member.createTime);
            // Recharged traffic tickets arrive locked (RechargeApi).
            row.put("couponCount", member.lockTicket.stripTrailingZeros().toPlainString());
            rows.add(row);
        }
        Map<String, Object> page = r.page(rows);
        page.put("teamNum", direct.size() + indirect.size());
        return page;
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
