/*
 * Shows a row that opens BindBankCardActivity, and finishes itself once that screen reports a
 * successful bind. isUserEventBus returns true and onMessageEvent is its subscriber, so
 * BindBankCardSuccessEvent is received on the main thread and closes this page. After a successful
 * bind, going back therefore skips this page.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;
import com.brilelin.ecard.data.event.BindBankCardSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindBankCardBeforeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_card_before;
    }

    @Override
    public boolean isUserEventBus() {
        // Returns true because this class declares the @Subscribe method onMessageEvent.
        return true;
    }

    @Override
    public void initView() {
        tvTitle.setText("绑定账户");
    }

    @OnClick(R.id.layout_bind_card)
    protected void onClick() {
        Intent intent = new Intent(this, BindBankCardActivity.class);
        // The bind screen is started normally; the result comes back through
        // BindBankCardSuccessEvent, not through onActivityResult.
        start(intent);
    }

    @OnClick(R.id.iv_back)
    protected void onBack() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BindBankCardSuccessEvent event) {
        finish();
    }
}
