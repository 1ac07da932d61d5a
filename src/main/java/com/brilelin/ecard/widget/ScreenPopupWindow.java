/*
 * Shows a drop-down filter menu from the popup_window_screen layout, with four options whose click
 * handlers are bound through ButterKnife. Each option calls the matching OnScreenListener method
 * and then dismisses the popup; the release option is shown only when showAsDropDown receives type
 * 1.
 */
package com.brilelin.ecard.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelin.ecard.R;

/**
 * 功能：标记筛选提示弹出框
 */
public class ScreenPopupWindow extends PopupWindow {

    private Context context;

    @BindView(R.id.tv_release)
    TextView tvRelease;


    public ScreenPopupWindow(Context context) {

        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_screen, null);
        setContentView(view);
        // Binding needs the inflated view; it fills tvRelease and wires the four click handlers.
        ButterKnife.bind(this, view);
        initPopupWindow();

    }


    private int type;//1：显示发布选项，其他：隐藏

    /**
     * 初始化popupwindow
     */
    private void initPopupWindow() {

        setOutsideTouchable(true);
        // A transparent background, together with outside touch and focus, lets a tap outside or
        // the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setAnimationStyle(R.style.AnimDown);
    }

    public void showAsDropDown(View v, int type) {

        this.type = type;
        showAsDropDown(v);
        // Visibility is applied after showing; type 0 or 2 hides the release option, as does any
        // value other than 1.
        tvRelease.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

    }


    @OnClick(R.id.tv_all)
    protected void onScreenAll() {
        // The listener is called without a null check, so addOnScreenListener must be called
        // before any option is tapped.
        onScreenListener.onScreenAll();
        dismiss();
    }

    @OnClick(R.id.tv_income)
    protected void onScreenIncome() {

        onScreenListener.onScreenIncome();
        dismiss();
    }

    @OnClick(R.id.tv_expend)
    protected void onScreenExpend() {
        onScreenListener.onScreenExpend();
        dismiss();
    }

    @OnClick(R.id.tv_release)
    protected void onScreenRelease() {
        onScreenListener.onScreenRelease();
        dismiss();
    }

    public OnScreenListener onScreenListener;

    public interface OnScreenListener {
        public void onScreenRelease();

        public void onScreenAll();

        public void onScreenIncome();

        public void onScreenExpend();

    }

    public void addOnScreenListener(OnScreenListener onScreenListener) {
        this.onScreenListener = onScreenListener;
    }

}
