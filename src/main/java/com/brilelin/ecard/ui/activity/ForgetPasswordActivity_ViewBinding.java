/*
 * Connects ForgetPasswordActivity's eight annotated fields and its single click handler to the
 * views under a root view. The one-argument constructor uses the activity's decor view as that
 * root. The two-argument constructor assigns the fields, then gives four views a debouncing
 * listener that passes the clicked view to onClick, which tells them apart by id. Each of those
 * four views is kept in its own field so unbind can detach its listener later; unbind works once,
 * and a second call throws.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; finding it null is how a repeated unbind is detected.
   */
  private ForgetPasswordActivity target;

  private View view2131230928;

  private View view2131231295;

  private View view2131230905;

  private View view2131230784;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    // The plain lookup is used here because this view is both a field and a click source; castView
    // then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'onClick'");
    target.ivImageCode = Utils.castView(view, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_code, "field 'tvSmsCode' and method 'onClick'");
    target.tvSmsCode = Utils.castView(view, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back and commit views get listeners but no field on the activity, so only this class
    // keeps them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer refers to the views after unbind.
    target.tvTitle = null;
    target.etUserName = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etImageCode = null;
    target.etSmsCode = null;
    target.ivImageCode = null;
    target.tvSmsCode = null;

    // Each listener is removed before its view is dropped, so the view stops calling into the
    // activity.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
