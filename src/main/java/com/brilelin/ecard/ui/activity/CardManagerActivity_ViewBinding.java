/*
 * Connects the title, RecyclerView and VpSwipeRefreshLayout fields of CardManagerActivity to its
 * layout and sends taps on the back icon and the bind button to the one onClick method. The tapped
 * view is passed along so onClick can switch on its id. Both clickable views are kept in fields so
 * unbind can detach their listeners. unbind also nulls the three view fields and throws if called
 * twice.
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
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class CardManagerActivity_ViewBinding implements Unbinder {
  private CardManagerActivity target;

  private View view2131230905;

  private View view2131230782;

  @UiThread
  public CardManagerActivity_ViewBinding(CardManagerActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardManagerActivity_ViewBinding(final CardManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Required lookups: each fails binding at once if its id is missing or has another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is forwarded because onClick picks between going back and starting
        // BindCardActivity by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    view2131230782 = view;
    // Debouncing collapses rapid taps, so one burst on bind starts one BindCardActivity for
    // result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardManagerActivity target = this.target;
    // Throws if unbind runs after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    // Nulling recyclerView and refreshLayout leaves the activity's null check on refreshLayout in
    // getCardList as the guard for late callbacks.
    target.recyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer call onClick after unbinding.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
  }
}
