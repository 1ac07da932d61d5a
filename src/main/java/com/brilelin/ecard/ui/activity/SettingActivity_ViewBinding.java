/*
 * Connects SettingActivity's view fields and click handlers to its inflated layout, and undoes
 * that connection in unbind. The constructor looks up each view by id under a root view. It stores
 * the view in the activity's fields or in private fields here, and attaches a debouncing click
 * listener. unbind later nulls those same fields and detaches the listeners. Twelve views send
 * their clicks to onClickParent, which gets the clicked view and so must tell them apart by id,
 * and iv_back calls onBack instead.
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
import com.brilelin.ecard.widget.CircleImageView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null here is how unbind detects that it has
   * already run.
   */
  private SettingActivity target;

  /**
   * Views below are kept so unbind can remove the listeners attached to them. tvShare, ivHeader
   * and tvDebug are also stored in the activity, and the other ten only here.
   */
  private View tvShareView;

  private View ivHeaderView;

  private View tvDebugView;

  private View btnExitView;

  private View sexLayoutView;

  private View bindPhoneLayoutView;

  private View loginPasswordLayoutView;

  private View payPasswordLayoutView;

  private View addressLayoutView;

  private View cardLayoutView;

  private View aboutUsLayoutView;

  private View llAuthenticationView;

  private View ivBackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window. The
    // layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field or method if the
    // id is absent under source. The AsType and castView forms also throw if the view has another
    // class. Binding stops at the first such view, leaving later fields unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that has both a field and a handler is looked up once and then cast, so the field and
    // the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClickParent'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap on a row reaches onClickParent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClickParent'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.tvCardState = Utils.findRequiredViewAsType(source, R.id.tv_card_state, "field 'tvCardState'", TextView.class);
    target.tvReferrer = Utils.findRequiredViewAsType(source, R.id.tv_referrer, "field 'tvReferrer'", TextView.class);
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_debug, "field 'tvDebug' and method 'onClickParent'");
    target.tvDebug = Utils.castView(view, R.id.tv_debug, "field 'tvDebug'", TextView.class);
    tvDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    // From here on the views have no field in the activity and are held only by this binding, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClickParent'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexLayout, "method 'onClickParent'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindPhoneLayout, "method 'onClickParent'");
    bindPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginPasswordLayout, "method 'onClickParent'");
    loginPasswordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payPasswordLayout, "method 'onClickParent'");
    payPasswordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLayout, "method 'onClickParent'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardLayout, "method 'onClickParent'");
    cardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsLayout, "method 'onClickParent'");
    aboutUsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_authentication, "method 'onClickParent'");
    llAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParent(p0);
      }
    });
    // The only view in this binding routed to onBack rather than onClickParent; onBack takes no
    // view argument.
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
    // Reads target into a local before nulling the field, so the check and all the clearing below
    // use one reference. A second unbind throws instead of silently doing nothing.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, so code that reaches them after unbind gets a
    // NullPointerException rather than a detached view.
    target.tvTitle = null;
    target.tvShare = null;
    target.ivHeader = null;
    target.tvAccount = null;
    target.etNickName = null;
    target.tvSex = null;
    target.tvBindPhone = null;
    target.tvCardState = null;
    target.tvReferrer = null;
    target.tvAuthentication = null;
    target.tvDebug = null;

    // Removing each listener drops the anonymous listener's reference to target, so these views
    // stop calling into the activity and no longer keep it reachable through the binding.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvDebugView.setOnClickListener(null);
    tvDebugView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    bindPhoneLayoutView.setOnClickListener(null);
    bindPhoneLayoutView = null;
    loginPasswordLayoutView.setOnClickListener(null);
    loginPasswordLayoutView = null;
    payPasswordLayoutView.setOnClickListener(null);
    payPasswordLayoutView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
    aboutUsLayoutView.setOnClickListener(null);
    aboutUsLayoutView = null;
    llAuthenticationView.setOnClickListener(null);
    llAuthenticationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
