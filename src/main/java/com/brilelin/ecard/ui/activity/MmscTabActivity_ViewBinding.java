/*
 * Wires MmscTabActivity's bound fields to their views by id and sends clicks on the back view to
 * onViewClicked through a debouncing listener. unbind reverses this by nulling every bound field
 * and detaching the listener, and it throws if called twice.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.ecard.R;

public class MmscTabActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private MmscTabActivity target;

  /**
   * Kept so unbind can remove the back view's click listener.
   */
  private View view2131230905;

  @UiThread
  public MmscTabActivity_ViewBinding(MmscTabActivity target) {
    // Looks views up from the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MmscTabActivity_ViewBinding(final MmscTabActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description if the id is missing or the view has a different
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_orders, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230905 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so finish runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MmscTabActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.rlTitleBar = null;

    // Detaching the listener stops the view from keeping the activity reachable after unbind.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
