/*
 * Binds the title text, view pager and sliding tab layout of an IndustryInformationActivity to
 * views found under a source view, and sends back-icon clicks to the activity's onBack through a
 * debouncing listener. The one-argument constructor uses the window's decor view as that source.
 * unbind clears the bound fields and the back icon's listener, and works only once per binding.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.ecard.R;

public class IndustryInformationActivity_ViewBinding implements Unbinder {
  private IndustryInformationActivity target;

  /**
   * Holds the back icon so unbind can detach its click listener.
   */
  private View view2131230905;

  @UiThread
  public IndustryInformationActivity_ViewBinding(IndustryInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustryInformationActivity_ViewBinding(final IndustryInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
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
    IndustryInformationActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewPager = null;
    target.tabLayout = null;

    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
