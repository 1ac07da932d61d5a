/*
 * Connects the dialog's continue button and close icon to its shareContinue and onCloseDialog
 * methods through debounced click listeners, and removes them again in unbind. Views are found by
 * ID under the given source view. A missing one makes findRequiredView throw, with the method name
 * in the message.
 */
package com.brilelin.ecard.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class MaterialShareDialog_ViewBinding implements Unbinder {
  private MaterialShareDialog target;

  private View shareContinueView;
  private View closeView;

  @UiThread
  public MaterialShareDialog_ViewBinding(MaterialShareDialog dialog) {
    // This form searches the window's whole decor view.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public MaterialShareDialog_ViewBinding(final MaterialShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_share_continue, "method 'shareContinue'");
    shareContinueView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap runs
    // shareContinue once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseDialog'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; clearing target marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding a reference to the dialog.
    shareContinueView.setOnClickListener(null);
    shareContinueView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
