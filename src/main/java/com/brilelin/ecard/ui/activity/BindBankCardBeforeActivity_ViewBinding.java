/*
 * Connects the title field of BindBankCardBeforeActivity to its layout and routes taps on the
 * layout_bind_card row to onClick and taps on the back icon to onBack. Both clickable views are
 * kept in fields so unbind can detach their listeners. unbind clears the title field, removes both
 * listeners, and throws if it is called a second time.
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

public class BindBankCardBeforeActivity_ViewBinding implements Unbinder {
  private BindBankCardBeforeActivity target;

  private View view2131230980;

  private View view2131230905;

  @UiThread
  public BindBankCardBeforeActivity_ViewBinding(BindBankCardBeforeActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankCardBeforeActivity_ViewBinding(final BindBankCardBeforeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: binding fails immediately if tv_title is absent or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_bind_card, "method 'onClick'");
    view2131230980 = view;
    // Rapid repeated taps on the row become one onClick, so one burst of taps opens one bind
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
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
    BindBankCardBeforeActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Detaching both listeners stops the views from calling back into an activity whose bindings
    // are cleared.
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
