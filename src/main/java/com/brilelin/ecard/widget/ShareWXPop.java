/*
 * Shows a full-width popup at the bottom of the window with two share rows from
 * pop_marketing_share. Tapping a row calls the matching OnItemClickListener method if one is set,
 * without dismissing; tapping the view_root area dismisses. The constructor must inflate the view
 * in init before setPopupWindow installs it as content, and the context must be a FragmentActivity
 * or the cast throws ClassCastException.
 */
package com.brilelin.ecard.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.brilelin.ecard.R;

public class ShareWXPop extends PopupWindow {
    private LinearLayout llWeixin, llWxmoment;
    private FragmentActivity context;
    private OnItemClickListener mListener;
    private View mPopView;

    public ShareWXPop(Context context){
        super();

        init(context);
        this.context = (FragmentActivity) context;
        setPopupWindow();

    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_marketing_share, null);

        // Share rows only notify the listener; closing is left to the caller, for example through
        // closePop.
        mPopView.findViewById(R.id.ll_share_wxmoment).setOnClickListener(view -> showWxmoment());
        mPopView.findViewById(R.id.ll_share_weixin).setOnClickListener(view -> showWX());

        mPopView.findViewById(R.id.view_root).setOnClickListener(view -> dismiss());

    }

    private void showWX() {
        // A tap before setOnItemClickListener is called does nothing.
        if (mListener != null) mListener.onWeinxin();
    }

    private void showWxmoment() {

        if (mListener != null) mListener.onWxmoment();
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_return_goods_anim_style);
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    public void show(View view) {
        // Each show logs the current time at error level.
        LogUtils.e("时间显示弹窗" + TimeUtils.getNowDate());
        // The anchor view only supplies the window; placement is at the bottom, centered
        // horizontally, with no offset.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void closePop() {
        dismiss();
    }

    public interface OnItemClickListener {
        void onWxmoment();

        void onWeinxin();

    }
}
