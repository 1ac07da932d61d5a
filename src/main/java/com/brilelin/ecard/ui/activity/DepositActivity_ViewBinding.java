/*
 * Binds the deposit screen's views into the fields of a DepositActivity and routes four clicks to
 * its handler methods, then undoes all of it in unbind. The constructor looks up each view by id
 * under a root view. It fails with an exception naming the field or method when an id is missing
 * or the view has the wrong type. The four clickable views are kept in fields here only so unbind
 * can detach their listeners. Binding must happen after the activity's layout is set, and unbind
 * may run only once.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class DepositActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private DepositActivity target;

  private View rbBalanceView;
  private View rbTrafficCountView;
  private View btnDepositView;
  private View ivBackView;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    // Uses the window's decor view as the search root, so every id is resolved across the whole
    // activity layout; the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so it can be cast into a field and also stored for later
    // listener removal.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBankLogo = Utils.findRequiredViewAsType(source, R.id.iv_bank_logo, "field 'ivBankLogo'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvTailNumber = Utils.findRequiredViewAsType(source, R.id.tv_tail_number, "field 'tvTailNumber'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    // The description names both the field and the handler, so an error for a missing radio button
    // reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.rb_balance, "field 'rbBalance' and method 'onSelectedBalance'");
    target.rbBalance = Utils.castView(view, R.id.rb_balance, "field 'rbBalance'", RadioButton.class);
    rbBalanceView = view;
    // The debouncing listener drops a second click that lands before the first has been
    // dispatched, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_traffic_count, "field 'rbTrafficCount' and method 'onSelectedCoupon'");
    target.rbTrafficCount = Utils.castView(view, R.id.rb_traffic_count, "field 'rbTrafficCount'", RadioButton.class);
    rbTrafficCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectedCoupon();
      }
    });
    target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvExtraRatio = Utils.findRequiredViewAsType(source, R.id.tv_extra_ratio, "field 'tvExtraRatio'", TextView.class);
    target.tvExtraCost = Utils.findRequiredViewAsType(source, R.id.tv_extra_cost, "field 'tvExtraCost'", TextView.class);
    target.tvActualAccount = Utils.findRequiredViewAsType(source, R.id.tv_actual_account, "field 'tvActualAccount'", TextView.class);
    // This button and the back icon have no field on the activity; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.btn_deposit, "method 'onDeposit'");
    btnDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeposit();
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
    DepositActivity target = this.target;
    // A second call throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivBankLogo = null;
    target.tvBankName = null;
    target.tvAccount = null;
    target.tvTailNumber = null;
    target.tvIncome = null;
    target.rbBalance = null;
    target.rbTrafficCount = null;
    target.tvMoneyTitle = null;
    target.etMoney = null;
    target.tvExtraRatio = null;
    target.tvExtraCost = null;
    target.tvActualAccount = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, so the
    // views no longer reference it.
    rbBalanceView.setOnClickListener(null);
    rbBalanceView = null;
    rbTrafficCountView.setOnClickListener(null);
    rbTrafficCountView = null;
    btnDepositView.setOnClickListener(null);
    btnDepositView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
