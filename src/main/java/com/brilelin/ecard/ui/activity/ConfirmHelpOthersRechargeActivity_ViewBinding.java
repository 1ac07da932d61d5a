/*
 * Binds the activity's views and click handlers from a root view, which the one-argument
 * constructor takes from the window's decor view. The other constructor finds each required view
 * by id, assigns it to the activity's field, and wires btn_commit to onCommit and iv_back to
 * onBack. unbind clears those fields and listeners, and a second call finds target null and throws
 * IllegalStateException.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class ConfirmHelpOthersRechargeActivity_ViewBinding implements Unbinder {
  private ConfirmHelpOthersRechargeActivity target;

  /**
   * Kept so unbind can remove the click listener from the commit button.
   */
  private View view2131230784;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View view2131230905;

  @UiThread
  public ConfirmHelpOthersRechargeActivity_ViewBinding(
      ConfirmHelpOthersRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmHelpOthersRechargeActivity_ViewBinding(final ConfirmHelpOthersRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvTrafficTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_traffic_ticket_count, "field 'tvTrafficTicketCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPayTypeList, "field 'recyclerView'", RecyclerView.class);
    // Clicks go through DebouncingOnClickListener, which ignores a click that follows too closely
    // on one just handled.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131230905 = view;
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
    ConfirmHelpOthersRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind fails at the check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.tvNickName = null;
    target.tvAccount = null;
    target.etMoney = null;
    target.tvTrafficTicketCount = null;
    target.recyclerView = null;

    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
