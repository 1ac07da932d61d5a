/*
 * Covers the e-card screens: listing and binding cards through CardManagerActivity and
 * BindCardActivity, paging that list twenty at a time, asking again for a failed page, and
 * granting cards to other users through EcardAccreditActivity until the quota is used, then
 * reading EcardAccreditRecordActivity. Tests log users in through WalletUsers and make card
 * numbers with WalletUsers.ecard. They act through helpers that type, click and check the toast,
 * and wait for list loads with loaded or await.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.loadMoreFailingOnce;
import static com.brilelin.ecard.AccountSupport.startedName;
import static com.brilelin.ecard.AccountSupport.text;
import static com.brilelin.ecard.AccountSupport.toast;
import static com.brilelin.ecard.AccountSupport.type;
import static com.brilelin.ecard.ServerSupport.await;
import static com.brilelin.ecard.ui.activity.WalletUsers.loaded;
import static com.brilelin.ecard.ui.activity.WalletUsers.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.constants.Constant;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** My e-cards, binding one, and granting cards to other users with their record. */
@RunWith(RobolectricTestRunner.class)
public class CardManagerActivityTest {

    /**
     * Builds a fresh bind screen from the same intent for each attempt; the toast record is reset
     * before the click so toast() checks only this attempt's message.
     */
    private static void bind(Intent intent, String cardNo, String message) {
        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, intent).setup().get();
        type(bind, R.id.et_card_no, cardNo);
        ShadowToast.reset();
        click(bind, R.id.btn_bind);
        toast(message);
    }

    @Test
    public void boundCardsShowNewestFirstAfterBinding() {
        WalletUsers.login(false, true, false);
        CardManagerActivity cards = Robolectric.buildActivity(CardManagerActivity.class).setup().get();
        loaded(cards, R.id.refreshLayout);
        // A new user starts with no cards, so the empty-state row shows.
        assertEquals(Arrays.asList("暂无数据"), rows(cards, R.id.tv_empty));
        click(cards, R.id.btn_bind);
        // The bind screen is opened for a result; its intent is reused for every attempt below.
        Intent intent = shadowOf(cards).getNextStartedActivityForResult().intent;
        // A single space counts as no number.
        bind(intent, " ", "请输入您的一卡通卡号!");
        // A number the server does not know is refused.
        bind(intent, "12345", "卡号不存在");
        String first = WalletUsers.ecard();
        String second = WalletUsers.ecard();
        bind(intent, first, "绑定成功");
        bind(intent, second, "绑定成功");
        assertEquals(1, SPUtils.getInstance().getInt(Constant.ISBINDINGCARD));
        // Returning a cancelled result still leads to a reload that shows both new cards.
        shadowOf(cards).receiveResult(intent, Activity.RESULT_CANCELED, null);
        loaded(cards, R.id.refreshLayout);
        // Newest first: the card bound second heads the list.
        assertEquals(Arrays.asList(second, first), rows(cards, R.id.tv_card_no));
    }

    @Test
    public void cardsLoadTwentyPerPage() {
        State.User user = WalletUsers.login(true, true, false);
        // Twenty cards added to the one the user already holds make 21, one more than a page.
        for (int i = 0; i < 20; i++) {
            user.ecards.add(WalletUsers.ecard());
        }
        CardManagerActivity cards = Robolectric.buildActivity(CardManagerActivity.class).setup().get();
        loaded(cards, R.id.refreshLayout);
        assertEquals(20, rows(cards, R.id.tv_card_no).size());
        cards.onLoadMoreRequested();
        await(() -> rows(cards, R.id.tv_card_no).size() == 21);
        // Page two brings the card at index 20 of user.ecards, so rows follow the stored order.
        assertEquals(user.ecards.get(20), rows(cards, R.id.tv_card_no).get(20));
    }

    @Test
    public void aFailedPageIsAskedForAgain() {
        State.User user = WalletUsers.login(true, true, false);
        for (int i = 0; i < 20; i++) {
            user.ecards.add(WalletUsers.ecard());
        }
        CardManagerActivity cards = Robolectric.buildActivity(CardManagerActivity.class).setup().get();
        loaded(cards, R.id.refreshLayout);
        // The next page request fails once; the list still reaching 21 rows shows the page is
        // asked for again.
        loadMoreFailingOnce(user, cards::onLoadMoreRequested);
        await(() -> rows(cards, R.id.tv_card_no).size() == 21);
    }

    /**
     * Builds a fresh grant form, fills phone and card number, submits and checks the toast; the
     * form is returned so callers can check it finished.
     */
    private static EcardAccreditActivity grant(String phone, String cardNo, String message) {
        EcardAccreditActivity screen = Robolectric.buildActivity(EcardAccreditActivity.class).setup().get();
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_card_no, cardNo);
        click(screen, R.id.btn_commit);
        toast(message);
        return screen;
    }

    @Test
    public void grantsBindFreeCardsToOtherUsersUntilTheQuotaIsUsed() {
        State.User firstGrantee = WalletUsers.login(false, false, false);
        State.User secondGrantee = WalletUsers.login(false, false, false);
        // The granting user logs in last, and the grant count checked at the end is the one on
        // this user.
        State.User me = WalletUsers.login(true, true, true);
        EcardAccreditActivity form = grant("", "", "请输入手机号!");
        // The form shows a quota of two, none used, two left.
        assertEquals(Arrays.asList("2", "0", "2"), Arrays.asList(text(form, R.id.tv_all_accredit_no),
                text(form, R.id.tv_accredited_no), text(form, R.id.tv_res_accredit_no)));
        grant(firstGrantee.phone, "", "请输入卡号!");
        String first = WalletUsers.ecard();
        // An unregistered phone number is refused.
        grant("16599999999", first, "该用户不存在");
        // A card the granting user already holds is refused as bound.
        grant(firstGrantee.phone, me.ecards.get(0), "该卡已被绑定");
        // A grant finishes the form, opens the grant record and puts the card in the grantee's
        // list.
        assertTrue(grant(firstGrantee.phone, first, "授权成功").isFinishing());
        assertEquals(EcardAccreditRecordActivity.class.getName(), startedName());
        assertEquals(Arrays.asList(first), firstGrantee.ecards);
        String second = WalletUsers.ecard();
        grant(secondGrantee.phone, second, "授权成功");
        // A third grant is refused once both grants are used, and the count stays at two.
        grant(secondGrantee.phone, WalletUsers.ecard(), "授权次数已用完");
        assertEquals(2, me.accreditedNo);

        EcardAccreditRecordActivity records = Robolectric.buildActivity(EcardAccreditRecordActivity.class).setup().get();
        await(() -> rows(records, R.id.tv_card_no).size() == 2);
        // Records show newest first, with each card number behind a label prefix.
        assertEquals(Arrays.asList("授权卡号：" + second, "授权卡号：" + first), rows(records, R.id.tv_card_no));
        assertEquals(Arrays.asList(secondGrantee.phone, firstGrantee.phone), rows(records, R.id.tv_nick_name));
    }
}
