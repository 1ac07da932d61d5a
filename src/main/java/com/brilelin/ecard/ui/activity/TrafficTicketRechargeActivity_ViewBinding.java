/*
 * Binds TrafficTicketRechargeActivity's title and recycler view by id. It sends btn_next taps to
 * onNext and iv_back taps to onBack, and unbind clears all of it. Neither handler gets the clicked
 * view.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class TrafficTicketRechargeActivity_ViewBinding implements Unbinder {
  private TrafficTicketRechargeActivity target;

  /**
   * Kept only so unbind can detach the listeners; the activity has no fields for these views.
   */
  private View btnNextView;

  private View ivBackView;

  @UiThread
  public TrafficTicketRechargeActivity_ViewBinding(TrafficTicketRechargeActivity target) {
    // Searches the window's decor view, which must already contain the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficTicketRechargeActivity_ViewBinding(final TrafficTicketRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field if the id is missing or the view has
    // another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
    btnNextView = view;
    // Debounced, so a double tap on Next opens the confirm screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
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
    TrafficTicketRechargeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;

    // Detaching the listeners drops their references to the activity, so taps after unbind do
    // nothing.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
