/*
 * Binds SexSettingActivity's title and its three check-mark images by id. It routes clicks on five
 * views to the activity's single onClick(View), which branches on the view's id. unbind reverses
 * both steps, after which the activity's four view fields are null.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class SexSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to reject a second call.
   */
  private SexSettingActivity target;

  /**
   * These five are kept only so unbind can detach their listeners; the activity has no fields for
   * them.
   */
  private View ivBackView;

  private View btnCommitView;

  private View manLayoutView;

  private View womenLayoutView;

  private View secretLayoutView;

  @UiThread
  public SexSettingActivity_ViewBinding(SexSettingActivity target) {
    // Searches the window's decor view, so the content layout must be set before this runs, or the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexSettingActivity_ViewBinding(final SexSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted field name in the message, if an id is missing
    // or the view is not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivWomen = Utils.findRequiredViewAsType(source, R.id.iv_women, "field 'ivWomen'", ImageView.class);
    target.ivSecret = Utils.findRequiredViewAsType(source, R.id.iv_secret, "field 'ivSecret'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // All five listeners pass the clicked view through, so the order of binding here has no
    // effect. The activity's switch on getId alone decides what each tap does, and rapid repeat
    // taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manLayout, "method 'onClick'");
    manLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.womenLayout, "method 'onClick'");
    womenLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secretLayout, "method 'onClick'");
    secretLayoutView = view;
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
    SexSettingActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the four view fields the constructor filled in the activity.
    target.tvTitle = null;
    target.ivMan = null;
    target.ivWomen = null;
    target.ivSecret = null;

    // Detaching each listener releases its reference to the activity, so the views stop calling
    // onClick after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    manLayoutView.setOnClickListener(null);
    manLayoutView = null;
    womenLayoutView.setOnClickListener(null);
    womenLayoutView = null;
    secretLayoutView.setOnClickListener(null);
    secretLayoutView = null;
  }
}
