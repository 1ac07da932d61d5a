package com.brilelin.ecard.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brilelin.ecard.AccountSupport;
import com.brilelin.ecard.R;
import com.brilelin.ecard.ServerSupport;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import server.State;

/** Fresh stand-in users and e-cards for the wallet tests (money moves, so no test shares a user); the pay sheets. */
final class WalletUsers {
    private static int seq;

    private WalletUsers() {
    }

    /** Logged in, with ¥1000 balance, 500 tickets, ¥200 merchant balance, 2 grants, pay password 123456. */
    static State.User login(boolean card, boolean auth, boolean bank) {
        ServerSupport.server();
        State.User user = AccountSupport.newUser("");
        user.payPassword = "123456";
        user.balance = new BigDecimal("1000.00");
        user.availableTicket = new BigDecimal("500.00");
        user.merchantBalance = new BigDecimal("200.00");
        user.allAccreditNo = 2;
        user.isAuthentication = auth ? 1 : 0;
        if (card) {
            user.ecards.add(ecard());
            user.isBindingCard = 1;
        }
        if (bank) {
            JsonObject bankCard = new JsonObject();
            String[] fields = {"icon", "img/bank.png", "bankName", "测试银行", "userName", "王五", "branchName", "支行",
                    "cardNo", "6222000000001111", "tailNumber", "1111"};
            for (int i = 0; i < fields.length; i += 2) {
                bankCard.addProperty(fields[i], fields[i + 1]);
            }
            user.bankCards.add(bankCard);
            user.isBindingBankCard = 1;
        }
        ServerSupport.login(user.phone);
        return user;
    }

    /** A new free card in the stand-in's e-card catalogue. */
    static String ecard() {
        JsonObject ecard = new JsonObject();
        ecard.addProperty("cardNo", String.valueOf(8861000000000000L + ++seq));
        ecard.addProperty("cardName", "测试卡");
        ecard.addProperty("imgUrl", "img/ecard.png");
        AccountSupport.state().data.getAsJsonArray("ecards").add(ecard);
        return ecard.get("cardNo").getAsString();
    }

    /** View id in a showing dialog (the loading dialog may show above it). */
    static View inDialog(int id) {
        View[] found = new View[1];
        ServerSupport.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog.findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Types digits ('<' deletes) as key events into PayPwdFragment's PayPwdView. */
    static void payPassword(String digits) {
        View view = inDialog(R.id.pay_pwd_view);
        for (char key : digits.toCharArray()) {
            int code = key == '<' ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_0 + key - '0';
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    /** The texts of view textId in the rows of R.id.recyclerView, laid out on a tall page. */
    static List<String> rows(Activity activity, int textId) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the pull-to-refresh spinner (id) stops. */
    static void loaded(Activity activity, int id) {
        ServerSupport.await(() -> !((SwipeRefreshLayout) activity.findViewById(id)).isRefreshing());
    }
}
