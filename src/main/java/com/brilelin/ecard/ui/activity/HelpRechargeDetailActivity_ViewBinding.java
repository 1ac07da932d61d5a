/*
 * Connects HelpRechargeDetailActivity's nine text fields and its back button to the views in its
 * layout, and undoes that on unbind. The constructor looks up each view by id, stores it in the
 * activity, and attaches a click listener to the back button that calls onBack. unbind nulls those
 * fields and removes the listener, and it may run only once per binding.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class HelpRechargeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HelpRechargeDetailActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131230905;

  @UiThread
  public HelpRechargeDetailActivity_ViewBinding(HelpRechargeDetailActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpRechargeDetailActivity_ViewBinding(final HelpRechargeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a TextView; the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tv_serial_no, "field 'tvSerialNo'", TextView.class);
    target.tvBeRechargeNickName = Utils.findRequiredViewAsType(source, R.id.tv_be_recharge_nick_name, "field 'tvBeRechargeNickName'", TextView.class);
    target.tvBeRechargeAccount = Utils.findRequiredViewAsType(source, R.id.tv_be_recharge_account, "field 'tvBeRechargeAccount'", TextView.class);
    target.tvRechargeType = Utils.findRequiredViewAsType(source, R.id.tv_recharge_type, "field 'tvRechargeType'", TextView.class);
    target.tvRechargeTime = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tvRechargeTime'", TextView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131230905 = view;
    // The debouncing listener drops clicks that follow another too closely, so a fast double tap
    // calls onBack once.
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
    HelpRechargeDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSerialNo = null;
    target.tvBeRechargeNickName = null;
    target.tvBeRechargeAccount = null;
    target.tvRechargeType = null;
    target.tvRechargeTime = null;
    target.tvRechargeMoney = null;
    target.tvCouponCount = null;
    target.tvPayName = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
