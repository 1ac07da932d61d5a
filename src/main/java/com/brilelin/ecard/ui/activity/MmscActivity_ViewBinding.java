/*
 * Wires MmscActivity's bound fields to their views by id and sends clicks on the back and to-top
 * views to onViewClicked through debouncing listeners. unbind reverses this by nulling the fields
 * and detaching both listeners, and it can run only once.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class MmscActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private MmscActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View view2131230905;

  private View view2131231318;

  @UiThread
  public MmscActivity_ViewBinding(MmscActivity target) {
    // Looks views up from the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MmscActivity_ViewBinding(final MmscActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230905 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    view2131231318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.vpSwipeRefreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MmscActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.tvTop = null;
    target.refreshLayout = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131231318.setOnClickListener(null);
    view2131231318 = null;
  }
}
