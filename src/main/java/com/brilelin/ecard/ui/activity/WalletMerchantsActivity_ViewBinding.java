/*
 * Connects WalletMerchantsActivity to its layout. Each annotated field is looked up by id under a
 * root view and cast to its declared type. The four clickable views get listeners that forward
 * every click to onViewClicked. Those views are also kept in fields, so that unbind can detach
 * their listeners after it has nulled the activity's view fields. unbind works once: a second call
 * finds target already null and throws.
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
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class WalletMerchantsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private WalletMerchantsActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener; the same holds for the three
     * fields below.
     */
    private View ivBackClickView;
    private View tvBalanceWithdrawalClickView;
    private View tvWithdrawalRecordClickView;
    private View tvBillingDetailsClickView;

    @UiThread
    public WalletMerchantsActivity_ViewBinding(WalletMerchantsActivity target) {
        // The one-argument form uses the window's decor view as the root, so lookups search the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletMerchantsActivity_ViewBinding(final WalletMerchantsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackClickView = view;
        // DebouncingOnClickListener suppresses a click that follows another too closely, on top of
        // the WidgetHelps check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvRight1 = Utils.findRequiredViewAsType(source, R.id.tv_right_1, "field 'tvRight1'", TextView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_balance_withdrawal, "field 'tvBalanceWithdrawal' and method 'onViewClicked'");
        target.tvBalanceWithdrawal = Utils.castView(view, R.id.tv_balance_withdrawal, "field 'tvBalanceWithdrawal'", TextView.class);
        tvBalanceWithdrawalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord' and method 'onViewClicked'");
        target.tvWithdrawalRecord = Utils.castView(view, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord'", TextView.class);
        tvWithdrawalRecordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_billing_details, "field 'tvBillingDetails' and method 'onViewClicked'");
        target.tvBillingDetails = Utils.castView(view, R.id.tv_billing_details, "field 'tvBillingDetails'", TextView.class);
        tvBillingDetailsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The swipe layout is cast to the VpSwipeRefreshLayout subtype declared on the field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and cleared before any other work, so a second unbind
        // sees null and fails fast.
        WalletMerchantsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields is what later null checks, such as the refreshLayout
        // guards in getUserInfo, rely on.
        target.ivBack = null;
        target.ivClose = null;
        target.tvTitleBar = null;
        target.tvRight = null;
        target.tvRight1 = null;
        target.rlTitleBar = null;
        target.tvBalance = null;
        target.tvTotal = null;
        target.tvBalanceWithdrawal = null;
        target.tvWithdrawalRecord = null;
        target.tvBillingDetails = null;
        target.refreshLayout = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
        tvBalanceWithdrawalClickView.setOnClickListener(null);
        tvBalanceWithdrawalClickView = null;
        tvWithdrawalRecordClickView.setOnClickListener(null);
        tvWithdrawalRecordClickView = null;
        tvBillingDetailsClickView.setOnClickListener(null);
        tvBillingDetailsClickView = null;
    }
}
