/*
 * Binds the authorization screen's seven views into EcardAccreditActivity's fields and routes
 * three clicks to onCommit, toRecord and onBack; unbind reverses both. Lookups go through Utils,
 * which throws with the quoted description when an id is absent or has the wrong type. A layout
 * change that drops one of these ids therefore fails at bind time, not later with a null field.
 * The clickable views are held here only so their listeners can be removed.
 */
package com.brilelin.ecard.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.ecard.R;

public class EcardAccreditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as the already-cleared flag.
   */
  private EcardAccreditActivity target;

  private View btnCommitView;
  private View tvAccreditRecordView;
  private View ivBackView;

  @UiThread
  public EcardAccreditActivity_ViewBinding(EcardAccreditActivity target) {
    // Searches from the decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcardAccreditActivity_ViewBinding(final EcardAccreditActivity target, View source) {
    this.target = target;

    View view;
    // The text views and edit texts are typed lookups; none of them gets a listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvAllAccreditNo = Utils.findRequiredViewAsType(source, R.id.tv_all_accredit_no, "field 'tvAllAccreditNo'", TextView.class);
    target.tvResAccreditNo = Utils.findRequiredViewAsType(source, R.id.tv_res_accredit_no, "field 'tvResAccreditNo'", TextView.class);
    target.tvAccreditedNo = Utils.findRequiredViewAsType(source, R.id.tv_accredited_no, "field 'tvAccreditedNo'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    // The submit, record-link and back views have no activity field, only a handler.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onCommit'");
    btnCommitView = view;
    // Debounced, so rapid repeat taps on submit do not fire two authorization requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accredit_record, "method 'toRecord'");
    tvAccreditRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcardAccreditActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLine = null;
    target.tvAllAccreditNo = null;
    target.tvResAccreditNo = null;
    target.tvAccreditedNo = null;
    target.etPhone = null;
    target.etCardNo = null;

    // Detaching the listeners removes the views' reference to the captured activity.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvAccreditRecordView.setOnClickListener(null);
    tvAccreditRecordView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
