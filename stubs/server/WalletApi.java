// Stand-in for the app's backend: the wallet, card and bill endpoints.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WalletApi {
    private static int lastBillId = 100000;

    private final State state;

    private WalletApi(State state) {
        this.state = state;
    }

    static void register(BackendServer server) {
        WalletApi api = new WalletApi(server.state);
        server.routes.put("card/bindCard", api::bindCard);
        server.routes.put("card/bindingCardList", api::cardList);
        server.routes.put("card/cardAccredit", api::cardAccredit);
        server.routes.put("card/accreditList", api::accreditList);
        server.routes.put("wallet/bindPosBankCard", api::bindBankCard);
        server.routes.put("wallet/bankCardList", api::bankCardList);
        server.routes.put("wallet/confirmPosDeposit", api::confirmDeposit);
        server.routes.put("wallet/posDeposit", api::deposit);
        server.routes.put("wallet/screenBills", api::screenBills);
        server.routes.put("wallet/billDetail", api::billDetail);
    }

    /**
     * Adds a bill to the user's ledger, newest first, and returns its billId. billType 1 coupon (traffic tickets) /
     * 2 income; category 1 income / 2 expense / 3 release; scene 0 money out, 1 money in. rows: title, value, ...
     */
    public static String bill(State.User user, int billType, int category, int scene, String title, String icon,
                       BigDecimal money, String status, String... rows) {
        long now = System.currentTimeMillis();
        JsonObject bill = new JsonObject();
        bill.addProperty("billId", String.valueOf(++lastBillId));
        bill.addProperty("billType", billType);
        bill.addProperty("category", category);
        bill.addProperty("scene", scene);
        bill.addProperty("tradTitle", title);
        bill.addProperty("icon", icon);
        bill.addProperty("tradMoney", State.money(money));
        bill.addProperty("status", status);
        bill.addProperty("time", now);
        bill.addProperty("createTime", time(now));
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < rows.length; i += 2) {
            JsonObject row = new JsonObject();
            row.addProperty("title", rows[i]);
            row.addProperty("subTitle", rows[i + 1]);
            list.add(row);
        }
        bill.add("rows", list);
        user.bills.add(0, bill);
        return bill.get("billId").getAsString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    private static void checkPayPassword(State.User user, Req r) {
        if (user.payPassword.isEmpty()) {
            throw new BackendServer.Fail(1001, "请先设置支付密码");
        }
        if (!user.payPassword.equals(r.need("payPwd", "请输入支付密码"))) {
            throw new BackendServer.Fail(1001, "支付密码错误");
        }
    }

    private JsonObject ecard(String cardNo) {
        for (JsonElement e : state.list("ecards")) {
            if (e.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1001, "卡号不存在");
    }

    private void checkFree(String cardNo) {
        for (State.User user : state.users) {
            if (user.ecards.contains(cardNo)) {
                throw new BackendServer.Fail(1001, "该卡已被绑定");
            }
        }
    }

    private Object bindCard(Req r) {
        State.User user = r.user();
        String cardNo = r.need("cardNo", "请输入您的一卡通卡号!");
        ecard(cardNo);
        checkFree(cardNo);
        user.ecards.add(0, cardNo);
        user.isBindingCard = 1;
        r.msg = "绑定成功";
        return null;
    }

    private Object cardList(Req r) {
        State.User user = r.user();
        List<JsonObject> cards = new ArrayList<>();
        for (String cardNo : user.ecards) {
            cards.add(ecard(cardNo));
        }
        return r.page(cards);
    }

    /** Grants a free card of the catalogue to another user: it is bound to them and uses one of the grantor's grants. */
    private Object cardAccredit(Req r) {
        State.User user = r.user();
        String phone = r.need("userName", "请输入手机号!");
        String cardNo = r.need("cardNo", "请输入卡号!");
        if (user.allAccreditNo - user.accreditedNo <= 0) {
            throw new BackendServer.Fail(1001, "授权次数已用完");
        }
        State.User grantee = state.user(phone);
        if (grantee == null) {
            throw new BackendServer.Fail(1001, "该用户不存在");
        }
        if (grantee == user) {
            throw new BackendServer.Fail(1001, "不能授权给自己");
        }
        ecard(cardNo);
        checkFree(cardNo);
        grantee.ecards.add(0, cardNo);
        grantee.isBindingCard = 1;
        user.accreditedNo++;
        JsonObject accredit = new JsonObject();
        accredit.addProperty("userHeadImg", grantee.userHeadImg);
        accredit.addProperty("userName", grantee.phone);
        accredit.addProperty("cardNo", cardNo);
        accredit.addProperty("time", time(System.currentTimeMillis()));
        user.accredits.add(0, accredit);
        r.msg = "授权成功";
        return null;
    }

    private Object accreditList(Req r) {
        Map<String, Object> page = r.page(r.user().accredits);
        page.put("accreditList", page.remove("list"));
        return page;
    }

    private Object bindBankCard(Req r) {
        State.User user = r.user();
        String holder = r.need("userName", "请输入持卡人姓名!");
        String bankName = r.need("bankName", "请输入银行名称!");
        String branch = r.need("branchName", "请输入银行支行!");
        String cardNo = r.need("cardNo", "请输入银行卡号!");
        if (!cardNo.matches("\\d{12,19}")) {
            throw new BackendServer.Fail(1001, "银行卡号格式错误");
        }
        for (JsonObject bound : user.bankCards) {
            if (bound.get("cardNo").getAsString().equals(cardNo)) {
                throw new BackendServer.Fail(1001, "该银行卡已绑定");
            }
        }
        checkPayPassword(user, r);
        JsonObject card = new JsonObject();
        card.addProperty("icon", "img/bank_" + Integer.toHexString(bankName.hashCode()) + ".png");
        card.addProperty("bankName", bankName);
        card.addProperty("userName", holder);
        card.addProperty("branchName", branch);
        card.addProperty("cardNo", cardNo);
        card.addProperty("tailNumber", cardNo.substring(cardNo.length() - 4));
        user.bankCards.add(0, card);
        user.isBindingBankCard = 1;
        r.msg = "绑定成功";
        return null;
    }

    /** What the app shows of a bank card (not its whole number). */
    private static Map<String, Object> cardView(JsonObject card) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String key : new String[]{"icon", "bankName", "userName", "tailNumber"}) {
            view.put(key, card.get(key).getAsString());
        }
        return view;
    }

    private Object bankCardList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject card : r.user().bankCards) {
            list.add(cardView(card));
        }
        return one("list", list);
    }

    private BigDecimal ratio(String key) {
        return state.data.getAsJsonObject("walletFees").get(key).getAsBigDecimal();
    }

    /** Form data of the POS deposit (scene 1) and the merchant withdrawal (scene 2, its fee as balanceRatio). */
    private Object confirmDeposit(Req r) {
        State.User user = r.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("card", user.bankCards.isEmpty() ? null : cardView(user.bankCards.get(0)));
        data.put("balance", State.money(user.balance));
        data.put("couponCount", State.money(user.availableTicket));
        data.put("balanceRatio", ratio("2".equals(r.get("scene")) ? "merchantRatio" : "balanceRatio"));
        data.put("couponRatio", ratio("couponRatio"));
        data.put("merchantBalance", State.money(user.merchantBalance));
        return data;
    }

    /**
     * Moves money (or tickets) out to the bound bank card: scene 1 type 1 wallet balance, type 2 traffic tickets,
     * both in whole hundreds; scene 2 merchant balance, at least 100 with two decimals. The fee is taken on top.
     */
    private Object deposit(Req r) {
        State.User user = r.user();
        int scene = r.num("scene", 0);
        int type = scene == 2 ? 1 : r.num("type", 0);
        if (scene != 1 && scene != 2 || type != 1 && type != 2) {
            throw new BackendServer.Fail(1001, "参数错误");
        }
        String text = r.get("money");
        BigDecimal money = text.matches("(([1-9]\\d*)|0)(\\.\\d{0,2})?") ? new BigDecimal(text) : BigDecimal.ZERO;
        if (scene == 1 && (money.compareTo(new BigDecimal(100)) < 0
                || money.remainder(new BigDecimal(100)).signum() != 0)) {
            throw new BackendServer.Fail(1001, type == 1 ? "请输入整百余额!" : "请输入整百交通券!");
        }
        if (scene == 2 && money.compareTo(new BigDecimal(100)) < 0) {
            throw new BackendServer.Fail(1001, "请输入正确的提现金额（不少于100元）");
        }
        if (user.bankCards.isEmpty()) {
            throw new BackendServer.Fail(1001, "请先绑定银行卡");
        }
        checkPayPassword(user, r);
        BigDecimal ratio = ratio(scene == 2 ? "merchantRatio" : type == 1 ? "balanceRatio" : "couponRatio");
        BigDecimal fee = money.multiply(ratio).setScale(2, RoundingMode.UP);
        BigDecimal total = money.add(fee);
        BigDecimal from = scene == 2 ? user.merchantBalance : type == 1 ? user.balance : user.availableTicket;
        if (from.compareTo(total) < 0) {
            throw new BackendServer.Fail(1001, type == 2 ? "交通券不足" : "余额不足");
        }
        if (scene == 2) {
            user.merchantBalance = from.subtract(total);
        } else if (type == 1) {
            user.balance = from.subtract(total);
        } else {
            user.availableTicket = from.subtract(total);
        }
        JsonObject card = user.bankCards.get(0);
        String title = scene == 2 ? "商户余额提现" : type == 1 ? "余额提现" : "交通券提现";
        String logId = bill(user, type == 2 ? 1 : 2, 2, 0, title, card.get("icon").getAsString(), total, "处理中",
                "交易类型", title, "提现金额", State.money(money), "手续费", State.money(fee),
                "合计扣除", State.money(total),
                "到账银行卡", card.get("bankName").getAsString() + " 尾号" + card.get("tailNumber").getAsString(),
                "状态", "处理中");
        r.msg = "提现申请已提交";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", State.money(user.balance));
        data.put("availableTicket", State.money(user.availableTicket));
        data.put("logId", logId);
        return data;
    }

    private static long seconds(String text, long def) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** billType 1/2 (-1: both), category 0 all, months from startTime to the end of endTime's month; newest first. */
    private Object screenBills(Req r) {
        State.User user = r.user();
        int billType = r.num("billType", -1);
        int category = r.num("category", 0);
        long from = seconds(r.get("startTime"), 0) * 1000;
        // A picked end month arrives as its first second: the range runs to the end of that month.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(seconds(r.get("endTime"), System.currentTimeMillis() / 1000) * 1000);
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), 1, 0, 0, 0);
        end.set(Calendar.MILLISECOND, 0);
        end.add(Calendar.MONTH, 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject bill : user.bills) {
            long time = bill.get("time").getAsLong();
            if ((billType == -1 || bill.get("billType").getAsInt() == billType)
                    && (category == 0 || bill.get("category").getAsInt() == category)
                    && time >= from && time < end.getTimeInMillis()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("billId", bill.get("billId").getAsString());
                row.put("itemType", bill.get("billType").getAsInt());
                for (String key : new String[]{"icon", "tradTitle", "createTime", "tradMoney", "status"}) {
                    row.put(key, bill.get(key).getAsString());
                }
                row.put("scene", bill.get("scene").getAsInt());
                rows.add(row);
            }
        }
        return r.page(rows);
    }

    private Object billDetail(Req r) {
        State.User user = r.user();
        for (JsonObject bill : user.bills) {
            if (bill.get("billId").getAsString().equals(r.get("billId"))) {
                JsonArray list = bill.getAsJsonArray("rows").deepCopy();
                JsonObject row = new JsonObject();
                row.addProperty("title", "交易时间");
                row.addProperty("subTitle", bill.get("createTime").getAsString());
                list.add(row);
                row = new JsonObject();
                row.addProperty("title", "流水号");
                row.addProperty("subTitle", bill.get("billId").getAsString());
                list.add(row);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", list);
                data.put("voucher", null);
                return data;
            }
        }
        throw new BackendServer.Fail(1001, "账单不存在");
    }
}
