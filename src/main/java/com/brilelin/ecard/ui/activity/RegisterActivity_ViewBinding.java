/*
 * Connects RegisterActivity to its layout. The constructor finds each field's view by id and fails
 * if a view is missing or has the wrong type. It routes the captcha image, SMS-code text, back
 * icon and register button to the one onClick handler, which switches on the view id. Each
 * clickable view is also kept in its own field, so unbind can remove its listener and clear every
 * reference, leaving the activity's view fields null.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null value marks the binding as already cleared.
   */
  private RegisterActivity target;

  private View view7f090122;

  private View view7f0900a1;

  private View view7f0901d7;

  private View view7f090046;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // This constructor searches the window's decor view, so binding must happen after the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etInviteUserName = Utils.findRequiredViewAsType(source, R.id.et_invite_username, "field 'etInviteUserName'", EditText.class);
    // The captcha image is both a bound field and a click source, so the view is looked up once
    // and then cast instead of being found twice.
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'onClick'");
    target.ivImageCode = Utils.castView(view, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    view7f090122 = view;
    // The listener passes the tapped view on, and onClick relies on that view's id to choose the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_code, "field 'tvSmsCode' and method 'onClick'");
    // The SMS-code text gets the same single lookup, and it is the view the countdown in
    // RegisterActivity is built on.
    target.tvSmsCode = Utils.castView(view, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back icon and the register button are click sources only, with no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0900a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view7f090046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.etImageCode = null;
    target.etSmsCode = null;
    target.etInviteUserName = null;
    target.ivImageCode = null;
    target.tvSmsCode = null;
    target.tvTitle = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    view7f090122.setOnClickListener(null);
    view7f090122 = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
  }
}
