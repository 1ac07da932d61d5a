/*
 * Connects HelpRechargeRecordActivity's title, two date labels, refresh layout and list to its
 * layout. Clicks on the start label, the end label and the back button go to onSelectStartTime,
 * onSelectEndTime and onBack. The constructor stores each view in the activity and keeps each
 * clickable view so unbind can remove its listener. unbind nulls the fields and listeners and may
 * run only once.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class HelpRechargeRecordActivity_ViewBinding implements Unbinder {
  private HelpRechargeRecordActivity target;

  /**
   * Start-date label, kept so unbind can remove its click listener.
   */
  private View view2131231300;

  /**
   * End-date label, kept for the same reason.
   */
  private View view2131231221;

  /**
   * Back button, kept for the same reason.
   */
  private View view2131230905;

  @UiThread
  public HelpRechargeRecordActivity_ViewBinding(HelpRechargeRecordActivity target) {
    // Views are looked up under the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpRechargeRecordActivity_ViewBinding(final HelpRechargeRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click method: the view is found once, cast to a
    // TextView for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onSelectStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131231300 = view;
    // Debouncing drops a click that closely follows another, so a single quick double tap opens
    // the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onSelectEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131231221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEndTime();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    HelpRechargeRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Removing each listener drops its anonymous class's reference to the activity.
    view2131231300.setOnClickListener(null);
    view2131231300 = null;
    view2131231221.setOnClickListener(null);
    view2131231221 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
