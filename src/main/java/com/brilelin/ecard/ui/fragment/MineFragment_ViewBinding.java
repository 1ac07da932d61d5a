/*
 * Wires MineFragment to its layout. Each bound field gets the view with the matching resource id,
 * and eight views get click listeners that forward to the fragment's onClick. The message icon is
 * both a field and a click target, so it is looked up once and then cast. Click views are also
 * kept here, because unbind must detach their listeners. unbind clears the fragment's fields and
 * these references, and it throws if it is called a second time.
 */
package com.brilelin.ecard.ui.fragment;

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
import com.brilelin.ecard.widget.CircleImageView;
import com.brilelin.ecard.widget.VpSwipeRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; this null value is how a repeated unbind call is
   * detected.
   */
  private MineFragment target;

  /**
   * Click views are kept only so unbind can remove their listeners. The fragment holds none of
   * them in a field except the message icon.
   */
  private View tvOrderAllView;

  private View tvWalletAllView;

  private View ivMsgView;

  private View ivSettingView;

  private View waitPayLayoutView;

  private View waitSendLayoutView;

  private View waitReceiverLayoutView;

  private View orderCompletedLayoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.ivMineBg = Utils.findRequiredViewAsType(source, R.id.iv_mine_bg, "field 'ivMineBg'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The description text names the field and the method in the error that is raised when the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onClick'");
    // castView checks that the found view really is an ImageView before assigning it to the
    // fragment.
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    // ButterKnife's DebouncingOnClickListener lets one click through and ignores further clicks
    // until the main thread has moved on. The fragment then applies its own fast-click check as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tv_wallet_money = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tv_wallet_money'", TextView.class);
    target.tv_close_coupon = Utils.findRequiredViewAsType(source, R.id.tv_close_coupon, "field 'tv_close_coupon'", TextView.class);
    target.tv_available_coupon = Utils.findRequiredViewAsType(source, R.id.tv_available_coupon, "field 'tv_available_coupon'", TextView.class);
    target.tv_total_revenue = Utils.findRequiredViewAsType(source, R.id.tv_total_revenue, "field 'tv_total_revenue'", TextView.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.tvReferrer = Utils.findRequiredViewAsType(source, R.id.tv_referrer, "field 'tvReferrer'", TextView.class);
    target.tv_wait_pay_number = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_number, "field 'tv_wait_pay_number'", TextView.class);
    target.tv_send_number = Utils.findRequiredViewAsType(source, R.id.tv_send_number, "field 'tv_send_number'", TextView.class);
    target.tv_receiver_number = Utils.findRequiredViewAsType(source, R.id.tv_receiver_number, "field 'tv_receiver_number'", TextView.class);
    target.tv_completed_number = Utils.findRequiredViewAsType(source, R.id.tv_completed_number, "field 'tv_completed_number'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlService = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
    // These click targets have no fragment field, so only the listener and the stored reference
    // here tie them to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_order_all, "method 'onClick'");
    tvOrderAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_all, "method 'onClick'");
    tvWalletAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waitPayLayout, "method 'onClick'");
    waitPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waitSendLayout, "method 'onClick'");
    waitSendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.waitReceiverLayout, "method 'onClick'");
    waitReceiverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderCompletedLayout, "method 'onClick'");
    orderCompletedLayoutView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call hits the check above.
    this.target = null;

    // Clearing the fields makes the fragment drop its references to views that belong to a
    // destroyed layout.
    target.ivMineBg = null;
    target.refreshLayout = null;
    target.ivHeader = null;
    target.tvNickName = null;
    target.tvLevel = null;
    target.ivMsg = null;
    target.tvOrder = null;
    target.tv_wallet_money = null;
    target.tv_close_coupon = null;
    target.tv_available_coupon = null;
    target.tv_total_revenue = null;
    target.tv_member = null;
    target.tvReferrer = null;
    target.tv_wait_pay_number = null;
    target.tv_send_number = null;
    target.tv_receiver_number = null;
    target.tv_completed_number = null;
    target.recyclerView = null;
    target.rlService = null;

    // Each stored click view has its listener removed before the reference is dropped, so those
    // views can no longer call back into the fragment.
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    tvOrderAllView.setOnClickListener(null);
    tvOrderAllView = null;
    tvWalletAllView.setOnClickListener(null);
    tvWalletAllView = null;
    waitPayLayoutView.setOnClickListener(null);
    waitPayLayoutView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    waitSendLayoutView.setOnClickListener(null);
    waitSendLayoutView = null;
    waitReceiverLayoutView.setOnClickListener(null);
    waitReceiverLayoutView = null;
    orderCompletedLayoutView.setOnClickListener(null);
    orderCompletedLayoutView = null;
  }
}
