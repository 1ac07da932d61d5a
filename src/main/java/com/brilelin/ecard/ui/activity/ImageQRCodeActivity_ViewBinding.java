/*
 * Looks up ImageQRCodeActivity's pager and QR image view by id and stores them in the activity;
 * unbind clears both and may run only once.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

/**
 * Binds viewPager and ivQrCode for ImageQRCodeActivity. It has no click handlers to release.
 */
public class ImageQRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private ImageQRCodeActivity target;

  @UiThread
  public ImageQRCodeActivity_ViewBinding(ImageQRCodeActivity target) {
    // Views are looked up under the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageQRCodeActivity_ViewBinding(ImageQRCodeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrCode, "field 'ivQrCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivQrCode = null;
  }
}
