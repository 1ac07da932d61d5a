// Stand-in for the app's backend: the recharge and payment endpoints.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class RechargeApi {
    /** sceneType of a recharge for another user; 1 and 2 are the typeIds of rechargeTypes. */
    private static final int HELP_OTHERS = 3;

    static final class Order {
        int orderId, sceneType, payType;
        String orderNo, payer, account, recipientName, payName, paySign, gatewaySign;
        BigDecimal amount, tickets, stockRights;
        long createTime;
        /** Alipay / WeChat reported the order paid through the notify call. */
        boolean reported, paid;
    }

    private final BackendServer s;
    private final State state;
    private final List<Order> orders = new ArrayList<>();
    private final byte[] key = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private RechargeApi(BackendServer s) {
        this.s = s;
        this.state = s.state;
    }

    static void register(BackendServer s) {
        RechargeApi api = new RechargeApi(s);
        s.routes.put("recharge/helpOthersRecharge", api::helpOthersRecharge);
        s.routes.put("recharge/confirmHelpOthersRechargeInfo", api::confirmHelpInfo);
        s.routes.put("recharge/rechargeType", api::rechargeType);
        s.routes.put("recharge/confirmCouponRecharge", api::confirmCouponRecharge);
        s.routes.put("recharge/commitRecharge", api::commit);
        s.routes.put("recharge/verifyPayResult", api::verify);
        s.routes.put("recharge/helpOthersRechargeRecord", api::record);
        s.routes.put("recharge/helpOthersRechargeDetail", api::detail);
        // Called by the payment stand-ins, as the gateways' notify calls: not signed by the app.
        s.routes.put("recharge/payNotify", api::payNotify);
        s.unsigned.add("recharge/payNotify");
    }

    private String phone(Req r, String key) {
        String phone = r.need(key, "请输入要充值手机号!");
        if (!phone.matches("1\\d{10}")) {
            throw new BackendServer.Fail(1001, "手机号格式错误!");
        }
        return phone;
    }

    private Object helpOthersRecharge(Req r) {
        r.user();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isRegister", state.user(phone(r, "phone")) == null ? 0 : 1);
        return d;
    }

    private Object confirmHelpInfo(Req r) {
        r.user();
        String phone = phone(r, "phone");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("nickName", name(phone));
        d.put("phone", phone);
        d.put("ticketRatio", state.data.get("helpRechargeRatio").getAsDouble());
        d.put("payments", state.list("rechargePayments"));
        return d;
    }

    private String name(String phone) {
        State.User user = state.user(phone);
        return user == null ? "未注册用户" : user.nickName.isEmpty() ? phone : user.nickName;
    }

    private Object rechargeType(Req r) {
        r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : state.list("rechargeTypes")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("typeId", t.get("typeId").getAsInt());
            m.put("title", t.get("title").getAsString());
            m.put("subTitle", t.get("subTitle").getAsString());
            list.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return d;
    }

    private JsonObject type(int typeId) {
        for (JsonElement e : state.list("rechargeTypes")) {
            if (e.getAsJsonObject().get("typeId").getAsInt() == typeId) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(1001, "充值类型不存在");
    }

    private Object confirmCouponRecharge(Req r) {
        State.User user = r.user();
        JsonObject type = type(r.num("typeId", -1));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("lockTicket", State.money(user.lockTicket));
        d.put("balance", State.money(user.balance));
        d.put("ticketRatio", type.get("ticketRatio").getAsDouble());
        d.put("stockRightsRatio", type.get("stockRightsRatio").getAsDouble());
        d.put("payments", state.list("rechargePayments"));
        return d;
    }

    private Object commit(Req r) {
        State.User user = r.user();
        Order o = new Order();
        o.sceneType = r.num("sceneType", -1);
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("amount", "请输入充值金额"));
        } catch (NumberFormatException e) {
            throw new BackendServer.Fail(1001, "请输入充值金额");
        }
        if (amount.signum() <= 0) {
            throw new BackendServer.Fail(1001, "充值金额必须大于0,请重新输入!");
        }
        if (o.sceneType == HELP_OTHERS) {
            o.account = phone(r, "account");
            o.tickets = amount.multiply(state.data.get("helpRechargeRatio").getAsBigDecimal());
            o.stockRights = BigDecimal.ZERO;
        } else {
            JsonObject type = type(o.sceneType);
            BigDecimal multiple = type.get("multiple").getAsBigDecimal();
            if (amount.compareTo(multiple) < 0 || amount.remainder(multiple).signum() != 0) {
                throw new BackendServer.Fail(1001, "充值金额为" + multiple + "的整数倍,请重新输入!");
            }
            o.tickets = amount.multiply(type.get("ticketRatio").getAsBigDecimal());
            o.stockRights = amount.multiply(type.get("stockRightsRatio").getAsBigDecimal());
        }
        o.payType = r.num("payType", -1);
        for (JsonElement e : state.list("rechargePayments")) {
            if (e.getAsJsonObject().get("payType").getAsInt() == o.payType) {
                o.payName = e.getAsJsonObject().get("payName").getAsString();
            }
        }
        if (o.payName == null) {
            throw new BackendServer.Fail(1001, "请选择支付方式!");
        }
        o.amount = amount;
        o.payer = user.phone;
        o.orderId = orders.size() + 1;
        o.createTime = System.currentTimeMillis();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createTime))
                + String.format("%04d", o.orderId);
        o.gatewaySign = hmac(o.orderNo + "|" + o.payer + "|" + State.money(amount) + "|" + o.payType);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", String.valueOf(o.orderId));
        if (o.payType == 2) {
            // The Alipay order string; its stand-in reports a payment to notify_url with out_trade_no and sign.
            o.paySign = "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + o.orderNo
                    + "&total_amount=" + State.money(amount) + "&notify_url=" + enc(s.base() + "api/recharge/payNotify")
                    + "&sign=" + o.gatewaySign;
        } else {
            o.paySign = o.gatewaySign;
        }
        d.put("paySign", o.paySign);
        if (o.payType == 1) {
            d.put("appid", "YOUR_WX_APP_ID");
            d.put("partnerid", "YOUR_WX_PARTNER_ID");
            d.put("prepayid", "wx" + o.orderNo);
            d.put("package", "Sign=WXPay");
            d.put("noncestr", hmac(o.orderNo).substring(0, 32));
            d.put("timestamp", String.valueOf(o.createTime / 1000));
        }
        orders.add(o);
        return d;
    }

    private Object payNotify(Req r) {
        for (Order o : orders) {
            if (o.orderNo.equals(r.get("out_trade_no")) && o.gatewaySign.equals(r.get("sign")) && o.payType != 0) {
                o.reported = "TRADE_SUCCESS".equals(r.get("trade_status"));
                return null;
            }
        }
        throw new BackendServer.Fail(1001, "订单不存在");
    }

    private Object verify(Req r) {
        State.User user = r.user();
        Order o = null;
        for (Order each : orders) {
            if (String.valueOf(each.orderId).equals(r.get("orderId")) && each.payer.equals(user.phone)
                    && each.sceneType == r.num("sceneType", -1) && each.paySign.equals(r.get("paySign"))) {
                o = each;
            }
        }
        if (o == null) {
            throw new BackendServer.Fail(1001, "订单不存在");
        }
        if (!o.paid) {
            if (o.payType == 0) {
                String payPwd = r.need("payPwd", "请输入支付密码");
                if (user.payPassword.isEmpty()) {
                    throw new BackendServer.Fail(1001, "请先设置支付密码");
                }
                if (!user.payPassword.equals(payPwd)) {
                    throw new BackendServer.Fail(1001, "支付密码错误");
                }
                if (user.balance.compareTo(o.amount) < 0) {
                    throw new BackendServer.Fail(1001, "余额不足");
                }
                user.balance = user.balance.subtract(o.amount);
            } else if (!o.reported) {
                throw new BackendServer.Fail(1001, "订单未支付");
            }
            settle(o, user);
        }
        r.msg = "支付成功";
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderNo", o.orderNo);
        d.put("payWay", o.payName);
        d.put("rechargeAmount", State.money(o.amount));
        return d;
    }

    /** Recharged tickets arrive locked; an unknown recipient of a recharge for others is registered by it. */
    private void settle(Order o, State.User payer) {
        State.User to = payer;
        if (o.sceneType == HELP_OTHERS) {
            to = state.user(o.account);
            if (to == null) {
                to = new State.User();
                to.phone = o.account;
                state.users.add(to);
            }
            o.recipientName = name(o.account);
        }
        to.lockTicket = to.lockTicket.add(o.tickets);
        to.stockRights = to.stockRights.add(o.stockRights);
        o.paid = true;
        String title = o.sceneType == HELP_OTHERS ? "帮他人充值" : type(o.sceneType).get("title").getAsString();
        if (o.payType == 0) {
            WalletApi.bill(payer, 2, 2, 0, title, "img/pay_wallet.png", o.amount, "已完成", "交易类型", title,
                    "充值账号", to.phone, "订单号", o.orderNo, "支付方式", o.payName);
        }
        WalletApi.bill(to, 1, 1, 1, title, "img/bill_recharge.png", o.tickets, "已到账", "交易类型", title,
                "充值金额", State.money(o.amount), "订单号", o.orderNo, "支付方式", o.payName);
    }

    private Object record(Req r) {
        State.User user = r.user();
        long from = seconds(r.get("startTime"), 0) * 1000;
        // A picked end month arrives as its first second: the range runs to the end of that month.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(seconds(r.get("endTime"), System.currentTimeMillis() / 1000) * 1000);
        end.set(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        end.add(Calendar.MONTH, 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (helped(o, user) && o.createTime >= from && o.createTime < end.getTimeInMillis()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderNo", o.orderNo);
                m.put("userName", o.account);
                m.put("createTime", time(o));
                m.put("payType", o.payName);
                m.put("money", State.money(o.amount));
                rows.add(m);
            }
        }
        Map<String, Object> page = r.page(rows);
        page.put("rechargeList", page.remove("list"));
        return page;
    }

    private Object detail(Req r) {
        State.User user = r.user();
        for (Order o : orders) {
            if (helped(o, user) && o.orderNo.equals(r.get("orderNo"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderNo", o.orderNo);
                m.put("beHelpUserName", o.recipientName);
                m.put("beHelpAccount", o.account);
                m.put("rechargeType", "交通券充值");
                m.put("time", time(o));
                m.put("money", State.money(o.amount));
                m.put("couponCount", State.money(o.tickets));
                m.put("payType", o.payName);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("detail", m);
                return d;
            }
        }
        throw new BackendServer.Fail(1001, "订单不存在");
    }

    private static boolean helped(Order o, State.User user) {
        return o.paid && o.sceneType == HELP_OTHERS && o.payer.equals(user.phone);
    }

    private static long seconds(String value, long def) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String time(Order o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.createTime));
    }

    private static String enc(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hmac(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
