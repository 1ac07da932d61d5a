/*
 * Looks up five views in the fragment's inflated layout by resource id and stores them in the
 * fragment's fields, and unbind clears those fields again. Every lookup is required, so a missing
 * id or a view of the wrong type fails while this object is being built rather than later, when
 * the field is first used.
 */
package com.brilelin.ecard.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.brilelin.ecard.R;

public class MaterialCenterFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; the null value afterwards is what marks the
   * bindings as cleared.
   */
  private MaterialCenterFragment target;

  @UiThread
  public MaterialCenterFragment_ViewBinding(MaterialCenterFragment target, View source) {
    this.target = target;

    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.cbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'cbBanner'", ConvenientBanner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialCenterFragment target = this.target;
    // A second unbind call fails at once instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tv_back = null;
    target.cbBanner = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
