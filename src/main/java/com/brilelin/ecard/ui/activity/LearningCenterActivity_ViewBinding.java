/*
 * Binds the back icon, title and share texts, title bar, recycler view and refresh layout of a
 * LearningCenterActivity under a source view, and sends back-icon clicks to onViewClicked through
 * a debouncing listener. The one-argument constructor uses the window's decor view. unbind nulls
 * every bound field, which the activity's HTTP callbacks detect through recyclerView, and throws
 * if it is called twice.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class LearningCenterActivity_ViewBinding implements Unbinder {
  private LearningCenterActivity target;

  /**
   * Holds the back icon so unbind can detach its click listener.
   */
  private View view2131230905;

  @UiThread
  public LearningCenterActivity_ViewBinding(LearningCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningCenterActivity_ViewBinding(final LearningCenterActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is both stored in ivBack and wired for clicks, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked chooses its action by view id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningCenterActivity target = this.target;
    // The target is already null after a first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvShare = null;
    target.rlTitleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    view2131230905.setOnClickListener(null);
    view2131230905 = null;
  }
}
