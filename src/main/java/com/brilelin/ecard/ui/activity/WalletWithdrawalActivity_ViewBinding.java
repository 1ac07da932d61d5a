/*
 * Connects WalletWithdrawalActivity to its layout. Each annotated field is looked up by id under a
 * root view and cast to its declared type. The three clickable views get debounced listeners that
 * forward to onViewClicked, and they are kept in fields so that unbind can detach those listeners.
 * unbind clears the target first and nulls every bound field; calling it a second time throws.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.ClearEditText;

public class WalletWithdrawalActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it becomes null after unbind, and a later unbind then fails.
     */
    private WalletWithdrawalActivity target;

    /**
     * These three views are held only so that unbind can remove their click listeners.
     */
    private View tvPoundageClickView;
    private View tvWithdrawalClickView;
    private View ivBackClickView;

    @UiThread
    public WalletWithdrawalActivity_ViewBinding(WalletWithdrawalActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletWithdrawalActivity_ViewBinding(final WalletWithdrawalActivity target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.cetAmount = Utils.findRequiredViewAsType(source, R.id.cet_amount, "field 'cetAmount'", ClearEditText.class);
        target.tvPoundageRatio = Utils.findRequiredViewAsType(source, R.id.tv_poundage_ratio, "field 'tvPoundageRatio'", TextView.class);
        // findRequiredView throws if the id is missing; the message names both the field and the
        // click method it serves.
        view = Utils.findRequiredView(source, R.id.tv_poundage, "field 'tvPoundage' and method 'onViewClicked'");
        target.tvPoundage = Utils.castView(view, R.id.tv_poundage, "field 'tvPoundage'", TextView.class);
        tvPoundageClickView = view;
        // The debouncing listener suppresses a click that follows another too closely before
        // forwarding it to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onViewClicked'");
        target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
        tvWithdrawalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletWithdrawalActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The view fields are nulled so the activity no longer holds the views once unbound.
        target.tvName = null;
        target.tvNum = null;
        target.tvBalance = null;
        target.cetAmount = null;
        target.tvPoundageRatio = null;
        target.tvPoundage = null;
        target.tvWithdrawal = null;
        target.ivBankLogo = null;
        target.ivBack = null;
        target.ivClose = null;
        target.tvTitle = null;
        target.tvShare = null;
        target.tvLine = null;
        target.rlTitleBar = null;

        // Removing the listeners breaks the references from the views to the listeners, which
        // capture the activity.
        tvPoundageClickView.setOnClickListener(null);
        tvPoundageClickView = null;
        tvWithdrawalClickView.setOnClickListener(null);
        tvWithdrawalClickView = null;
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
    }
}
