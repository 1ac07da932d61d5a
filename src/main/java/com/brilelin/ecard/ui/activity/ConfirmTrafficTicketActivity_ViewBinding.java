/*
 * Binds the confirm-recharge activity's views and click handlers from a view tree. The constructor
 * looks up each id, stores the view in the activity's field, and wires debounced clicks on the
 * commit and back views to onCommit and onBack. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class ConfirmTrafficTicketActivity_ViewBinding implements Unbinder {
  private ConfirmTrafficTicketActivity target;

  /**
   * Kept so that unbind can detach its listener.
   */
  private View btnCommitView;

  private View ivBackView;

  @UiThread
  public ConfirmTrafficTicketActivity_ViewBinding(ConfirmTrafficTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmTrafficTicketActivity_ViewBinding(final ConfirmTrafficTicketActivity target,
      View source) {
    // Every id must exist under source; otherwise the findRequired* calls fail, naming the field
    // or method from the description string.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLockTrafficTicket = Utils.findRequiredViewAsType(source, R.id.tv_lock_traffic_ticket, "field 'tvLockTrafficTicket'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvStockRightsCount = Utils.findRequiredViewAsType(source, R.id.tv_stock_rights_count, "field 'tvStockRightsCount'", TextView.class);
    target.stockRightsLayout = Utils.findRequiredViewAsType(source, R.id.stock_rights_layout, "field 'stockRightsLayout'", LinearLayout.class);
    target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
    target.recyclerPayTypeList = Utils.findRequiredViewAsType(source, R.id.recyclerPayTypeList, "field 'recyclerPayTypeList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
    btnCommitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps yields a single
    // onCommit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmTrafficTicketActivity target = this.target;
    // A second call finds target already null and throws, so unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLockTrafficTicket = null;
    target.tvBalance = null;
    target.tvCouponCount = null;
    target.tvStockRightsCount = null;
    target.stockRightsLayout = null;
    target.etInputMoney = null;
    target.recyclerPayTypeList = null;

    // Clearing the listeners stops the views from holding references to the activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
