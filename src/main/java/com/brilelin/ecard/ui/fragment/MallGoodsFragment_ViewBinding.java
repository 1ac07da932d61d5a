/*
 * Connects MallGoodsFragment's recyclerView, refreshLayout and tvTop fields to views found by id
 * in the given root. It forwards taps on tvTop to onViewClicked through a debouncing listener.
 * unbind undoes all of this once, and a second call throws.
 */
package com.brilelin.ecard.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class MallGoodsFragment_ViewBinding implements Unbinder {
  private MallGoodsFragment target;

  /**
   * tvTopView is kept so that unbind can remove its click listener after the target field has been
   * cleared.
   */
  private View tvTopView;

  @UiThread
  public MallGoodsFragment_ViewBinding(final MallGoodsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when its view id is not found in the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    tvTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvTop = null;

    tvTopView.setOnClickListener(null);
    tvTopView = null;
  }
}
