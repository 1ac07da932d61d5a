/*
 * Walks a bank-card binding through the form checks and the pay-password sheet twice, then reads
 * the card list. The first run sets BIND_FROM to 1 in SPUtils and enters from
 * BindBankCardBeforeActivity; success closes both screens and opens DepositActivity. The second
 * run sets BIND_FROM to 2, meets the duplicate-card refusal, binds a new number, and opens
 * nothing. The list at the end must show both cards.
 */
package com.brilelin.ecard.ui.activity;

import static com.brilelin.ecard.AccountSupport.click;
import static com.brilelin.ecard.AccountSupport.started;
import static com.brilelin.ecard.AccountSupport.startedName;
import static com.brilelin.ecard.AccountSupport.toast;
import static com.brilelin.ecard.AccountSupport.type;
import static com.brilelin.ecard.ServerSupport.await;
import static com.brilelin.ecard.ui.activity.WalletUsers.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.R;
import com.brilelin.ecard.constants.Constant;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.State;

/** Binding a POS bank card (with the pay-password sheet), then the POS bank-card list. */
@RunWith(RobolectricTestRunner.class)
public class BindBankCardActivityTest {
    /**
     * Form inputs in the order the bind button checks them; the loop index pairs each with its
     * error message and value.
     */
    private static final int[] FIELDS = {R.id.et_username, R.id.et_bank_card, R.id.et_bank_branch, R.id.et_card_no};

    /**
     * Empties the sheet's input before typing the whole password at once, then checks the
     * resulting toast.
     */
    private static void password(String pwd, String message) {
        EditText input = (EditText) WalletUsers.inDialog(R.id.passwordInputView);
        input.setText("");
        input.setText(pwd);
        toast(message);
    }

    @Test
    public void fieldsThenPayPasswordBindTheCardAndGoOnToTheDeposit() {
        State.User user = WalletUsers.login(true, true, false);
        // The origin flag is read from SPUtils, so it is set before the screens are built.
        SPUtils.getInstance().put(Constant.BIND_FROM, 1);
        ActivityController<BindBankCardBeforeActivity> before = Robolectric.buildActivity(BindBankCardBeforeActivity.class).setup();
        click(before.get(), R.id.layout_bind_card);
        // The bind screen is built from the intent the before-screen started.
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, started()).setup().get();
        String[] messages = {"请输入持卡人姓名!", "请输入银行名称!", "请输入银行支行!", "请输入银行卡号!"};
        String[] values = {"李四", "招商银行", "深圳分行", "6225880000002222"};
        // Each click stops at the first empty field with that field's message; filling it moves
        // the check on to the next field.
        for (int i = 0; i < FIELDS.length; i++) {
            click(bind, R.id.btn_bind);
            toast(messages[i]);
            type(bind, FIELDS[i], values[i]);
        }
        click(bind, R.id.btn_bind);
        // A wrong password leaves the user unbound.
        password("111111", "支付密码错误");
        assertEquals(0, user.isBindingBankCard);
        password("123456", "绑定成功");
        assertEquals(1, user.isBindingBankCard);
        // Success also stores the bound flag in SPUtils.
        assertEquals(1, SPUtils.getInstance().getInt(Constant.ISBINGINGBANKCARD));
        assertTrue(bind.isFinishing());
        assertTrue(before.get().isFinishing());
        // With origin 1, success closes both screens and opens the deposit screen.
        assertEquals(DepositActivity.class.getName(), startedName());
        before.destroy();

        // Origin 2 run: another holder name but the same card number as the first binding.
        SPUtils.getInstance().put(Constant.BIND_FROM, 2);
        bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        values = new String[]{"王五", "工商银行", "南山支行", "6225880000002222"};
        for (int i = 0; i < FIELDS.length; i++) {
            type(bind, FIELDS[i], values[i]);
        }
        click(bind, R.id.btn_bind);
        // The same card number is refused even under another holder.
        password("123456", "该银行卡已绑定");
        // Only the card number changes, and the password is entered again without tapping bind;
        // this attempt binds the new number.
        type(bind, R.id.et_card_no, "6212260000003333");
        password("123456", "绑定成功");
        // With origin 2, success starts no screen.
        assertEquals(null, started());

        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class).setup().get();
        await(() -> rows(list, R.id.tv_tail_number).size() == 2);
        // Newest binding first: the card ending 3333 was bound last.
        assertEquals(Arrays.asList("3333", "2222"), rows(list, R.id.tv_tail_number));
        assertEquals(Arrays.asList("工商银行", "招商银行"), rows(list, R.id.tv_bank_name));
        assertEquals(Arrays.asList("王五", "李四"), rows(list, R.id.tv_account));
    }
}
