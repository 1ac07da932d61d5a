/*
 * Connects BillActivity to its inflated layout: the constructor looks up each view by id, assigns
 * it to the activity's annotated field and, on the clickable ones, installs a listener that calls
 * the matching handler. The one-argument constructor binds against the window's decor view, so the
 * activity's content view must already be set. Views that get a listener are also kept here, so
 * unbind can detach those listeners; unbind then clears both the activity's fields and these
 * references.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private BillActivity target;

  /**
   * Kept only so unbind can remove the click listeners installed on these views.
   */
  private View rbCouponView;
  private View rbIncomeView;
  private View tvScreenView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View ivBackView;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description names the field and handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.rb_coupon, "field 'rbCoupon' and method 'clickCoupon'");
    target.rbCoupon = Utils.castView(view, R.id.rb_coupon, "field 'rbCoupon'", RadioButton.class);
    rbCouponView = view;
    // DebouncingOnClickListener ignores a click that follows another within the same frame, across
    // all views, so a fast double tap does not run clickCoupon twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_income, "field 'rbIncome' and method 'clickIncome'");
    target.rbIncome = Utils.castView(view, R.id.rb_income, "field 'rbIncome'", RadioButton.class);
    rbIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onScreen'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    tvScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreen();
      }
    });
    // Views without a click handler are only looked up and cast, so no reference is kept for
    // unbind.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onSelectStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onSelectEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEndTime();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.screenLayout = Utils.findRequiredViewAsType(source, R.id.screenLayout, "field 'screenLayout'", LinearLayout.class);
    // The back button has no field in the activity; only its click is bound.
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
    BillActivity target = this.target;
    // A second unbind fails with an exception instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCoupon = null;
    target.rbIncome = null;
    target.tvScreen = null;
    target.swipeRefreshLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.recyclerView = null;
    target.screenLayout = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    rbCouponView.setOnClickListener(null);
    rbCouponView = null;
    rbIncomeView.setOnClickListener(null);
    rbIncomeView = null;
    tvScreenView.setOnClickListener(null);
    tvScreenView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
