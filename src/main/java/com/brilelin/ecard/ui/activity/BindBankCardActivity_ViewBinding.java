/*
 * Connects the five @BindView fields of BindBankCardActivity to views in its layout and routes
 * taps on the back icon and the bind button to onBack and onBind. The constructor looks up each
 * view as required and keeps the two clickable views in fields. unbind uses those fields to remove
 * the listeners, clears the target's view fields, and can be called only once.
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

public class BindBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private BindBankCardActivity target;

  private View view2131230905;

  private View view2131230782;

  @UiThread
  public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of another type makes binding fail at once rather
    // than leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'etBankCard'", EditText.class);
    target.etBankBranch = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'etBankBranch'", EditText.class);
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131230905 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap on
    // back does not call onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onBind'");
    view2131230782 = view;
    // The same debouncing applies to bind, so onBind and its validation run once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankCardActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to views of the layout.
    target.tvTitle = null;
    target.etUserName = null;
    target.etBankCard = null;
    target.etBankBranch = null;
    target.etCardNo = null;

    // Listeners are removed before the field is cleared so the view no longer calls into the
    // activity.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
