/*
 * Invite-code registration screen that only supplies its layout, does no view setup and returns
 * false from isUserEventBus.
 */
package com.brilelin.ecard.ui.activity;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;

/**
 * 邀请码注册
 */
public class InviteRegisterActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_invite_register;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }
}
