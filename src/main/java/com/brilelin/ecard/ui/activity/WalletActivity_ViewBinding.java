/*
 * Connects WalletActivity's annotated fields and its onClicks handler to the views of its layout.
 * The constructor looks up each view by id and assigns it to the activity's field. It also gives
 * the seven clickable views a debouncing listener that forwards the clicked view to onClicks.
 * unbind undoes both. The binding must be built after the activity's content view is set, and
 * unbind may run only once.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a second unbind is detected.
     */
    private WalletActivity target;

    /**
     * Each clickable view is kept here so unbind can remove its listener, including views that
     * have no matching field on the activity.
     */
    private View viewIvBack;
    private View viewLayoutPosBind;
    private View viewLayoutBill;
    private View viewLayoutBindCard;
    private View viewLayoutDepositPos;
    private View viewLayoutMineIncome;
    private View viewLlBalanceRecharge;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Without an explicit root, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        // The required lookups fail at bind time if a view with the id is missing or of another
        // type; the quoted text names the member in that error.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvLockTrafficTicket = Utils.findRequiredViewAsType(source, R.id.tv_lock_traffic_ticket, "field 'tvLockTrafficTicket'", TextView.class);
        target.tvAvailableTicket = Utils.findRequiredViewAsType(source, R.id.tv_available_ticket, "field 'tvAvailableTicket'", TextView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvIsBind = Utils.findRequiredViewAsType(source, R.id.tv_is_bind, "field 'tvIsBind'", TextView.class);

        // iv_back is both a field and a click target, so it is found once as a plain View, then
        // cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClicks'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener suppresses a click that arrives before an earlier one has been
        // handled, on top of the activity's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter captured by this listener, which is
                // why unbind must detach these listeners.
                target.onClicks(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);

        // The remaining clickable layouts have no activity field; only the local view reference is
        // kept.
        view = Utils.findRequiredView(source, R.id.layout_pos_bind, "method 'onClicks'");
        viewLayoutPosBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bill, "method 'onClicks'");
        viewLayoutBill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bind_card, "method 'onClicks'");
        viewLayoutBindCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_deposit_pos, "method 'onClicks'");
        viewLayoutDepositPos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_mine_income, "method 'onClicks'");
        viewLayoutMineIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_balance_recharge, "method 'onClicks'");
        viewLlBalanceRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // A second call fails fast instead of clearing references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer points at the activity.
        this.target = null;

        target.refreshLayout = null;
        target.tvBalance = null;
        target.tvLockTrafficTicket = null;
        target.tvAvailableTicket = null;
        target.tvTotalIncome = null;
        target.tvIsBind = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvLine = null;

        // Removing each listener drops the reference to the activity that the view held through
        // its anonymous listener.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLayoutPosBind.setOnClickListener(null);
        viewLayoutPosBind = null;
        viewLayoutBill.setOnClickListener(null);
        viewLayoutBill = null;
        viewLayoutBindCard.setOnClickListener(null);
        viewLayoutBindCard = null;
        viewLayoutDepositPos.setOnClickListener(null);
        viewLayoutDepositPos = null;
        viewLayoutMineIncome.setOnClickListener(null);
        viewLayoutMineIncome = null;
        viewLlBalanceRecharge.setOnClickListener(null);
        viewLlBalanceRecharge = null;
    }
}
