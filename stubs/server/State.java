// Stand-in for the app's backend: its state in memory, seeded from data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {
    public static class User {
        public String phone = "", password = "", payPassword = "", nickName = "", userHeadImg = "", userType = "",
                agentLevel = "", inviter = "";
        public int sexType, isAuthentication, isBindingCard, isBindingBankCard, allAccreditNo, accreditedNo;
        /** Orders (kept by the H5 shop) waiting for payment, shipping and receipt: the Mine tab's badges. */
        public int onlineNoPayNum, onlineNoSendNum, onlineNoReceiveNum;
        public BigDecimal balance = BigDecimal.ZERO, lockTicket = BigDecimal.ZERO, availableTicket = BigDecimal.ZERO,
                totalIncome = BigDecimal.ZERO, merchantBalance = BigDecimal.ZERO, merchantIncome = BigDecimal.ZERO,
                stockRights = BigDecimal.ZERO;
        /** messageId of the messages this user has read. */
        public Set<String> readMessages = new HashSet<>();
        /** messageId of the notices this user has deleted (MessageApi). */
        public Set<String> deletedMessages = new HashSet<>();
        /** Join time, "yyyy-MM-dd HH:mm:ss". */
        public String createTime = "";
        /** Wallet (WalletApi): bound e-card numbers; POS bank cards, bills and e-card grants, newest first. */
        public List<String> ecards = new ArrayList<>();
        public List<JsonObject> bankCards = new ArrayList<>(), bills = new ArrayList<>(), accredits = new ArrayList<>();
    }

    /** A token holds while its user keeps the phone and password it was issued with. */
    public static class Session {
        public final User user;
        final String phone, password;

        Session(User user) {
            this.user = user;
            this.phone = user.phone;
            this.password = user.password;
        }
    }

    /** The catalogue: appUpdate, tabbar, homeModules, mineModules, goods, categories, articles, ... */
    public final JsonObject data;
    public final List<User> users = new ArrayList<>();
    public final Map<String, Session> tokens = new HashMap<>();
    /** Last SMS code sent per phone and scene, keyed "phone:scene" (AccountApi). */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Image captchas by sessionId, oldest first (AccountApi). */
    public final Map<String, Captcha> captchas = new LinkedHashMap<>();

    /** An image captcha: the scene it was asked for and the text drawn in its picture. */
    public static class Captcha {
        public final String scene, answer;

        Captcha(String scene, String answer) {
            this.scene = scene;
            this.answer = answer;
        }
    }

    /** JPush registration id → {phone of the user it came with ("" when logged out), tags} (MessageApi). */
    public final Map<String, JsonObject> pushDevices = new HashMap<>();

    State(String file) {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : list("users")) {
            users.add(new Gson().fromJson(e, User.class));
        }
    }

    public JsonArray list(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    public User user(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public String login(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(user));
        return token;
    }

    public User byToken(String token) {
        Session session = tokens.get(token);
        if (session == null || !users.contains(session.user) || !session.user.phone.equals(session.phone)
                || !session.user.password.equals(session.password)) {
            return null;
        }
        return session.user;
    }

    /** Messages addressed to the user (no phone = everyone) that it has not read. */
    public int unread(User user) {
        int count = 0;
        for (JsonElement e : list("messages")) {
            JsonObject message = e.getAsJsonObject();
            String to = message.has("phone") ? message.get("phone").getAsString() : "";
            if ((to.isEmpty() || to.equals(user.phone))
                    && !user.readMessages.contains(message.get("messageId").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** A goods entry as the app reads it; detailUrl defaults to the goods' H5 page. */
    public JsonObject goods(JsonObject goods) {
        JsonObject copy = goods.deepCopy();
        if (!copy.has("detailUrl")) {
            copy.addProperty("detailUrl", "h5/goods/" + copy.get("goodsId").getAsString());
        }
        return copy;
    }

    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The user object of LOGIN and USERINFO (UserInfoBean). */
    public Map<String, Object> userInfo(User user, String token) {
        User inviter = user(user.inviter);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("loginToken", token);
        info.put("phone", user.phone);
        info.put("nickName", user.nickName);
        info.put("sexType", user.sexType);
        info.put("userHeadImg", user.userHeadImg);
        info.put("userType", user.userType);
        info.put("agentLevel", user.agentLevel);
        info.put("inviterName", inviter == null ? "" : inviter.nickName.isEmpty() ? inviter.phone : inviter.nickName);
        info.put("QRCode", "h5/register?inviterPhone=" + user.phone);
        info.put("balance", money(user.balance));
        info.put("lockTicket", money(user.lockTicket));
        info.put("availableTicket", money(user.availableTicket));
        info.put("totalIncome", money(user.totalIncome));
        info.put("merchantBalance", money(user.merchantBalance));
        info.put("merchantIncome", money(user.merchantIncome));
        info.put("isUnread", unread(user) > 0 ? 1 : 0);
        info.put("onlineNoPayNum", user.onlineNoPayNum);
        info.put("onlineNoSendNum", user.onlineNoSendNum);
        info.put("onlineNoReceiveNum", user.onlineNoReceiveNum);
        info.put("isBindingCard", user.isBindingCard);
        info.put("isBindingBankCard", user.isBindingBankCard);
        info.put("isAuthentication", user.isAuthentication);
        info.put("allAccreditNo", user.allAccreditNo);
        info.put("accreditedNo", user.accreditedNo);
        info.put("resAccreditNo", user.allAccreditNo - user.accreditedNo);
        info.put("list", list("mineModules"));
        return info;
    }
}
