/*
 * Connects MallShopHomeActivity's bound fields to views found under a root view, and routes
 * back-button clicks to onViewClicked. The one-argument constructor uses the window's decor view
 * as that root. Each lookup fails with an error naming the field if the layout lacks the id.
 * unbind nulls every field, detaches the click listener and throws if called a second time.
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

public class MallShopHomeActivity_ViewBinding implements Unbinder {
  private MallShopHomeActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View view2131230905;

  @UiThread
  public MallShopHomeActivity_ViewBinding(MallShopHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallShopHomeActivity_ViewBinding(final MallShopHomeActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as the ivBack field and the click target.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230905 = view;
    // The debouncing listener drops clicks in quick succession before the activity's own
    // double-click check sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallShopHomeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.tvLine = null;
    target.rlTitleBar = null;
    // A null tabLayout is what the activity's HTTP callbacks test to skip late responses.
    target.tabLayout = null;
    target.viewPager = null;

    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
