/*
 * Looks up the views that ModifyMobileActivity declares with BindView under a root view, stores
 * them in its fields, and gives the four clickable views listeners that all call its onClick. Each
 * clickable view is kept in a field so that unbind can detach its listener. unbind may run once,
 * and afterwards it leaves the activity's view fields null.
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

public class ModifyMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value marks the bindings as cleared.
   */
  private ModifyMobileActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View view2131230905;

  private View view2131231295;

  private View view2131230928;

  private View view2131230784;

  @UiThread
  public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMobileActivity_ViewBinding(final ModifyMobileActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given type; the quoted text names the
    // field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sms_code, "field 'tvSmsCode' and method 'onClick'");
    target.tvSmsCode = Utils.castView(view, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    view2131231295 = view;
    // The debouncing listener ignores taps that follow too closely on an accepted one, so a quick
    // double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'onClick'");
    target.ivImageCode = Utils.castView(view, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get a listener but have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view2131230784 = view;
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
    ModifyMobileActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.etNewMobile = null;
    target.etImageCode = null;
    target.etSmsCode = null;
    target.etPassword = null;
    target.tvSmsCode = null;
    target.ivImageCode = null;

    // Removing the listeners drops each view's reference to the activity.
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
