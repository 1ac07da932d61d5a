/*
 * Connects MarketingFragment's recyclerView, refreshView and rootView fields to views found by id
 * in the given root, and clears them again in unbind. Each lookup throws if its id is absent.
 * Because target is set to null on the first unbind, a second call throws.
 */
package com.brilelin.ecard.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class MarketingFragment_ViewBinding implements Unbinder {
  private MarketingFragment target;

  @UiThread
  public MarketingFragment_ViewBinding(MarketingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.layout_refresh_orders, "field 'refreshView'", VpSwipeRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshView = null;
    target.rootView = null;
  }
}
