/*
 * Connects HelpOthersRechargeActivity's two fields and three click methods to the views under a
 * root view. Unlike the forget-password binding, each clickable view calls its own no-argument
 * method through a debouncing listener: the record link calls toRecord, the commit button onCommit
 * and the back icon onBack. Only tvTitle and etPhone are assigned to the activity. The three
 * clickable views are held here so unbind can remove their listeners, and a second unbind throws
 * because target is already null.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class HelpOthersRechargeActivity_ViewBinding implements Unbinder {
  private HelpOthersRechargeActivity target;

  private View view2131231275;

  private View view2131230784;

  private View view2131230905;

  @UiThread
  public HelpOthersRechargeActivity_ViewBinding(HelpOthersRechargeActivity target) {
    // The decor view is the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpOthersRechargeActivity_ViewBinding(final HelpOthersRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The record link is not a field on the activity; only this class keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_recharge_record, "method 'toRecord'");
    view2131231275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOthersRechargeActivity target = this.target;
    // A null target means unbind already ran, so it throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;

    // Removes each listener before dropping the view, so later taps no longer reach the activity.
    view2131231275.setOnClickListener(null);
    view2131231275 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
