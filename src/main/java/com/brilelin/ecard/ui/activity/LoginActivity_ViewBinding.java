/*
 * Connects LoginActivity to its layout by looking up views by resource id under a root view. The
 * constructor stores four of them in the activity's fields and gives five of them a debounced
 * click listener that calls the activity's onClick. unbind undoes this: it nulls those fields,
 * removes the listeners and drops the views held here. A second unbind throws, so each instance
 * supports a single bind followed by at most one unbind.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.ClearEditText;
import com.brilelin.ecard.widget.PasswordEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These five views are held only so unbind can remove their click listeners.
   */
  private View tvLoginView;

  private View tvRegisterView;

  private View tvForgetPasswordView;

  private View ivBackView;

  private View ivLogoView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.cet_username, "field 'etUserName'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.cet_password, "field 'etPassword'", PasswordEditText.class);
    target.cbRememberPwd = Utils.findRequiredViewAsType(source, R.id.cb_remember_pwd, "field 'cbRememberPwd'", CheckBox.class);
    // tv_login is both a field and a click target, so one lookup serves both, and castView checks
    // its type.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // Every listener calls the same target.onClick, so that method must tell the views apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Only the click listener is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "method 'onClick'");
    ivLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the guard above.
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.cbRememberPwd = null;
    target.tvLogin = null;

    // Removing each listener also drops the reference to target that each anonymous listener
    // holds.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
  }
}
