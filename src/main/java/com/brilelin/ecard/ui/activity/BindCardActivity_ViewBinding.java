/*
 * Connects the title and card-number fields of BindCardActivity to its layout and sends taps on
 * both the back icon and the bind button to the one onClick method. The tapped view is passed
 * along so onClick can switch on its id. Both clickable views are kept in fields so unbind can
 * remove their listeners, and unbind throws if it runs twice.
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

public class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  private View view2131230905;

  private View view2131230782;

  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    // Searches the window's decor view, so binding must come after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A required lookup: a missing et_card_no or a view that is not an EditText fails binding at
    // once.
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is forwarded because onClick chooses its action from the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    view2131230782 = view;
    // Debounced like the back icon, so a burst of taps on bind starts at most one bindCard
    // request.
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
    BindCardActivity target = this.target;
    // Throws on a second call, after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etCardNo = null;

    // Listeners are removed so the views stop calling onClick once the bindings are cleared.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
