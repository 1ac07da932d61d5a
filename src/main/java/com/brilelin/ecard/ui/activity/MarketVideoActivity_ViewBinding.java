/*
 * Connects MarketVideoActivity's video view, cover image and root layout to views under a root,
 * and routes the close and share buttons to onCloseVideo and shareVideo. The one-argument
 * constructor uses the window's decor view as the root. Missing ids fail with an error naming the
 * field or method. unbind nulls the fields, detaches both listeners and throws on a second call.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MarketVideoActivity_ViewBinding implements Unbinder {
  private MarketVideoActivity target;

  /**
   * Holds the close button so unbind can detach its listener.
   */
  private View view2131230913;

  /**
   * Holds the share button so unbind can detach its listener.
   */
  private View view2131230791;

  @UiThread
  public MarketVideoActivity_ViewBinding(MarketVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketVideoActivity_ViewBinding(final MarketVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_video, "method 'onCloseVideo'");
    view2131230913 = view;
    // Debouncing drops quick repeated taps before onCloseVideo runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'shareVideo'");
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketVideoActivity target = this.target;
    // A second unbind throws rather than detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivCover = null;
    target.rootView = null;

    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
