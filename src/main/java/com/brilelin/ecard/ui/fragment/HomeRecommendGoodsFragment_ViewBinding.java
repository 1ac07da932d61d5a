/*
 * Connects HomeRecommendGoodsFragment's three bound view fields to views found by id in the
 * inflated layout, and clears them again on unbind.
 */
package com.brilelin.ecard.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class HomeRecommendGoodsFragment_ViewBinding implements Unbinder {
  private HomeRecommendGoodsFragment target;

  @UiThread
  public HomeRecommendGoodsFragment_ViewBinding(HomeRecommendGoodsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendGoodsFragment target = this.target;
    // A second unbind throws. Clearing the fields is what the fragment's null checks on
    // refreshLayout and recyclerView detect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTop = null;
  }
}
