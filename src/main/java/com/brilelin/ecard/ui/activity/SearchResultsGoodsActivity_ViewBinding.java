/*
 * Wires SearchResultsGoodsActivity to its layout with Butter Knife. The constructor looks up each
 * view by id under a source view and casts it into the matching activity field. Clickable views
 * also get a debouncing click listener that forwards to the activity's single onViewClicked(View)
 * handler. Those clickable views are kept in private fields of this binder, because unbind must
 * later detach their listeners. The constructor must run after the activity's layout is in place,
 * and unbind may run only once, since a second call throws.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

/**
 * Implements Unbinder so the owner can release all views and listeners through one unbind call.
 */
public class SearchResultsGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null here is how unbind detects a
   * repeated call.
   */
  private SearchResultsGoodsActivity target;

  /**
   * Each ...View field keeps one clickable view so unbind can remove its listener. Views bound
   * without a click handler, such as toolbar or recyclerView, get no such field.
   */
  private View tvBackView;

  private View tvSortSynthesiseView;

  private View tvSortNewView;

  private View tvSortSalesVolumeView;

  private View tvSortPriceView;

  private View ivViewView;

  private View llSortSalesVolumeView;

  private View llSortPriceView;

  private View llSortSynthesiseView;

  private View tvPullSynthesiseView;

  private View tvPullNewView;

  private View tvTopView;

  private View tvPullHotView;

  private View llPullViewView;

  private View llParentViewView;

  /**
   * search_layout has a click handler but no field on the activity, so this is the only reference
   * held to it.
   */
  private View searchLayoutView;

  /**
   * Uses the activity's decor view as the search root, so every id below must be somewhere in the
   * content set on that window.
   */
  @UiThread
  public SearchResultsGoodsActivity_ViewBinding(SearchResultsGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets the caller pick the root the ids are searched under. Each lookup throws with the quoted
   * description if an id is absent or the view has another type, so a layout change that drops or
   * retypes one of these views fails here at binding time rather than at first use.
   */
  @UiThread
  public SearchResultsGoodsActivity_ViewBinding(final SearchResultsGoodsActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the error says which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws a descriptive error on a mismatch
    // instead of a bare ClassCastException later.
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before its re-enable post runs, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so onViewClicked must tell the sources apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    // toolbar is only assigned, with no click listener, so it needs no stored reference for
    // unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sort_synthesise, "field 'tvSortSynthesise' and method 'onViewClicked'");
    target.tvSortSynthesise = Utils.castView(view, R.id.tv_sort_synthesise, "field 'tvSortSynthesise'", TextView.class);
    tvSortSynthesiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_new, "field 'tvSortNew' and method 'onViewClicked'");
    target.tvSortNew = Utils.castView(view, R.id.tv_sort_new, "field 'tvSortNew'", TextView.class);
    tvSortNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_sales_volume, "field 'tvSortSalesVolume' and method 'onViewClicked'");
    target.tvSortSalesVolume = Utils.castView(view, R.id.tv_sort_sales_volume, "field 'tvSortSalesVolume'", TextView.class);
    tvSortSalesVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_price, "field 'tvSortPrice' and method 'onViewClicked'");
    target.tvSortPrice = Utils.castView(view, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
    tvSortPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivView is bound as an ImageView but feeds the same click handler as the text views.
    view = Utils.findRequiredView(source, R.id.iv_view, "field 'ivView' and method 'onViewClicked'");
    target.ivView = Utils.castView(view, R.id.iv_view, "field 'ivView'", ImageView.class);
    ivViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id must resolve to a VpSwipeRefreshLayout or a subclass; a plainer layout type at this
    // id makes castView throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_search_results, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_search_results, "field 'recyclerView'", RecyclerView.class);
    // llSortSalesVolume, llSortPrice and llSortSynthesise are separate views from the tvSort
    // labels, each with its own id, so the handler sees distinct ids for them.
    view = Utils.findRequiredView(source, R.id.ll_sort_sales_volume, "field 'llSortSalesVolume' and method 'onViewClicked'");
    target.llSortSalesVolume = Utils.castView(view, R.id.ll_sort_sales_volume, "field 'llSortSalesVolume'", LinearLayout.class);
    llSortSalesVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_price, "field 'llSortPrice' and method 'onViewClicked'");
    target.llSortPrice = Utils.castView(view, R.id.ll_sort_price, "field 'llSortPrice'", LinearLayout.class);
    llSortPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_synthesise, "field 'llSortSynthesise' and method 'onViewClicked'");
    target.llSortSynthesise = Utils.castView(view, R.id.ll_sort_synthesise, "field 'llSortSynthesise'", LinearLayout.class);
    llSortSynthesiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pull_synthesise, "field 'tvPullSynthesise' and method 'onViewClicked'");
    target.tvPullSynthesise = Utils.castView(view, R.id.tv_pull_synthesise, "field 'tvPullSynthesise'", TextView.class);
    tvPullSynthesiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pull_new, "field 'tvPullNew' and method 'onViewClicked'");
    target.tvPullNew = Utils.castView(view, R.id.tv_pull_new, "field 'tvPullNew'", TextView.class);
    tvPullNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
    target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
    tvTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pull_hot, "field 'tvPullHot' and method 'onViewClicked'");
    target.tvPullHot = Utils.castView(view, R.id.tv_pull_hot, "field 'tvPullHot'", TextView.class);
    tvPullHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llPullView and llParentView are layouts, yet they are clickable too and route to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_pull_view, "field 'llPullView' and method 'onViewClicked'");
    target.llPullView = Utils.castView(view, R.id.ll_pull_view, "field 'llPullView'", LinearLayout.class);
    llPullViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parent_view, "field 'llParentView' and method 'onViewClicked'");
    target.llParentView = Utils.castView(view, R.id.ll_parent_view, "field 'llParentView'", LinearLayout.class);
    llParentViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are plain bindings with no listener; unbind nulls them but has nothing to
    // detach.
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
    target.ivSortSales = Utils.findRequiredViewAsType(source, R.id.iv_sort_sales, "field 'ivSortSales'", ImageView.class);
    target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
    // The description mentions only the method because this view has no target field; it is still
    // required and must exist in the layout.
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    searchLayoutView = view;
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
    SearchResultsGoodsActivity target = this.target;
    // A second unbind finds target null and throws, so owners must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binder no longer refers to the activity.
    this.target = null;

    // After this, any activity code that touches these fields sees null instead of the released
    // views.
    target.tvBack = null;
    target.toolbar = null;
    target.tvSortSynthesise = null;
    target.tvSortNew = null;
    target.tvSortSalesVolume = null;
    target.tvSortPrice = null;
    target.ivView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llSortSalesVolume = null;
    target.llSortPrice = null;
    target.llSortSynthesise = null;
    target.tvPullSynthesise = null;
    target.tvPullNew = null;
    target.tvTop = null;
    target.tvPullHot = null;
    target.llPullView = null;
    target.llParentView = null;
    target.tvKeyword = null;
    target.ivSortSales = null;
    target.ivSortPrice = null;

    // Each anonymous listener captured target, so detaching it breaks the link from the view back
    // to the activity before the stored reference is dropped.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvSortSynthesiseView.setOnClickListener(null);
    tvSortSynthesiseView = null;
    tvSortNewView.setOnClickListener(null);
    tvSortNewView = null;
    tvSortSalesVolumeView.setOnClickListener(null);
    tvSortSalesVolumeView = null;
    tvSortPriceView.setOnClickListener(null);
    tvSortPriceView = null;
    ivViewView.setOnClickListener(null);
    ivViewView = null;
    llSortSalesVolumeView.setOnClickListener(null);
    llSortSalesVolumeView = null;
    llSortPriceView.setOnClickListener(null);
    llSortPriceView = null;
    llSortSynthesiseView.setOnClickListener(null);
    llSortSynthesiseView = null;
    tvPullSynthesiseView.setOnClickListener(null);
    tvPullSynthesiseView = null;
    tvPullNewView.setOnClickListener(null);
    tvPullNewView = null;
    tvTopView.setOnClickListener(null);
    tvTopView = null;
    tvPullHotView.setOnClickListener(null);
    tvPullHotView = null;
    llPullViewView.setOnClickListener(null);
    llPullViewView = null;
    llParentViewView.setOnClickListener(null);
    llParentViewView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
  }
}
