/*
 * Connects MarketingShowImageActivity's viewPager field to the PhotoViewPager under a root view,
 * failing with an error naming the field if the id is missing. The one-argument constructor uses
 * the window's decor view as the root, and unbind clears the field.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.PhotoViewPager;

public class MarketingShowImageActivity_ViewBinding implements Unbinder {
  private MarketingShowImageActivity target;

  @UiThread
  public MarketingShowImageActivity_ViewBinding(MarketingShowImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketingShowImageActivity_ViewBinding(MarketingShowImageActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", PhotoViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingShowImageActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
