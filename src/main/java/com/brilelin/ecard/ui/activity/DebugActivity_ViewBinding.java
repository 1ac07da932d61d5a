/*
 * Fills DebugActivity's view fields by looking up each id under a root view, and sends clicks on
 * tv_ok to onViewClicked through a debouncing listener. The constructor needs the activity's
 * layout to be in place already, because every lookup requires its view to exist. unbind nulls
 * every field and removes the click listener, and it may run only once.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;
import com.brilelin.ecard.widget.ClearEditText;

public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private DebugActivity target;

  /**
   * Kept so that unbind can remove the click listener, since target.tvOk is nulled before that
   * happens.
   */
  private View tvOkView;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // Uses the window's decor view as the search root, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    target.rbDev = Utils.findRequiredViewAsType(source, R.id.rb_dev, "field 'rbDev'", RadioButton.class);
    target.rbLive = Utils.findRequiredViewAsType(source, R.id.rb_live, "field 'rbLive'", RadioButton.class);
    target.rbTest = Utils.findRequiredViewAsType(source, R.id.rb_test, "field 'rbTest'", RadioButton.class);
    target.rbRelease = Utils.findRequiredViewAsType(source, R.id.rb_release, "field 'rbRelease'", RadioButton.class);
    View view;
    // The view is looked up as a plain View first, so the same reference can be cast into tvOk and
    // also receive the listener. The description names both uses for the error raised when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not save and
    // restart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rgRootview = Utils.findRequiredViewAsType(source, R.id.rg_rootview, "field 'rgRootview'", RadioGroup.class);
    target.cetBaseUrl = Utils.findRequiredViewAsType(source, R.id.cet_base_url, "field 'cetBaseUrl'", ClearEditText.class);
    target.cetApiVersion = Utils.findRequiredViewAsType(source, R.id.cet_api_version, "field 'cetApiVersion'", ClearEditText.class);
    target.cetApiLiveVersion = Utils.findRequiredViewAsType(source, R.id.cet_api_live_version, "field 'cetApiLiveVersion'", ClearEditText.class);
    target.cetH5Url = Utils.findRequiredViewAsType(source, R.id.cet_h5_url, "field 'cetH5Url'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDev = null;
    target.rbLive = null;
    target.rbTest = null;
    target.rbRelease = null;
    target.tvOk = null;
    target.rgRootview = null;
    target.cetBaseUrl = null;
    target.cetApiVersion = null;
    target.cetApiLiveVersion = null;
    target.cetH5Url = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
