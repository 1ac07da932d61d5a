/*
 * Binds the views of a WebViewActivity's layout into the activity's fields and sends clicks on its
 * back, close and share views to the activity's onViewClicked. The constructor looks up every view
 * under a source view and keeps the three clickable ones in its own fields. unbind later nulls the
 * activity's fields and detaches those listeners. unbind may run only once per binding, after
 * construction.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.ObserWebView;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Keeps the back view so that unbind can remove its click listener after the activity's field
   * has been cleared.
   */
  private View view2131230905;

  /**
   * Keeps the close view so that unbind can remove its click listener.
   */
  private View view2131230912;

  /**
   * Keeps the share view so that unbind can remove its click listener.
   */
  private View view2131231292;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is absent or the view
    // has a different type, so a layout change shows up here rather than as a null later on.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_activity_banner_activity, "field 'pb'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_activity_banner_activity, "field 'webView'", ObserWebView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh_activity_banner_activity, "field 'refresh'", VpSwipeRefreshLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230905 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap calls onViewClicked once. All three views share that one handler,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131230912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    view2131231292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.webView = null;
    target.refresh = null;
    target.rlTitleBar = null;
    target.ivBack = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvShare = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which they
    // hold through the captured target.
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131231292.setOnClickListener(null);
    view2131231292 = null;
  }
}
