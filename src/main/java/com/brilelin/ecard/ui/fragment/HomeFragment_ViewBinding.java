/*
 * Binds HomeFragment's view fields to views found by id under a root view, and sends clicks on
 * three of them (iv_msg, iv_search, tv_top) to the fragment's onViewClicked. The constructor does
 * every lookup at once. A missing id or a view of the wrong class makes Utils throw, with a
 * message naming the field. unbind undoes the binding: it nulls the fragment's fields and removes
 * the three click listeners. It works only once.
 */
package com.brilelin.ecard.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.view.ScrollableLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null and uses that null to reject a second call.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, so unbind can still reach them
   * to drop their listeners.
   */
  private View ivMsgView;

  private View ivSearchView;

  private View tvTopView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    // ButterKnife's debouncing listeners share one static flag. After any click, all of them
    // ignore clicks until the re-enable task it posts to the main looper has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this handler, so onViewClicked has to tell them apart by the id of
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views below have no click handler, so a single call finds and casts each one without
    // keeping a separate view field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llModuleView = Utils.findRequiredViewAsType(source, R.id.ll_module_view, "field 'llModuleView'", LinearLayout.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", ScrollableLayout.class);
    target.ivMsgUnread = Utils.findRequiredViewAsType(source, R.id.iv_msg_unread, "field 'ivMsgUnread'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    tvTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsg = null;
    target.ivSearch = null;
    target.refreshLayout = null;
    target.llModuleView = null;
    target.rlToolbar = null;
    target.scrollableLayout = null;
    target.ivMsgUnread = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvTop = null;

    // Clearing the listener drops the anonymous instance that holds the fragment, so the view no
    // longer keeps it reachable.
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvTopView.setOnClickListener(null);
    tvTopView = null;
  }
}
