/*
 * Popup menu inflated from one layout; callers look up its items through getView and attach their
 * own click handlers.
 */
package com.brilelin.ecard.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.brilelin.ecard.R;

/**
 * 功能：网页长按弹出菜单。type 5 为长按图片（保存图片 tv_save_img、分享图片 tv_share），菜单项的点击由调用方通过 getView 设置
 */
public class ItemLongClickedPopWindow extends PopupWindow {

    private View itemView;

    /**
     * @param type 菜单类型；只有 5（长按图片）一种，各类型显示同一组菜单项
     */
    public ItemLongClickedPopWindow(Context context, int type, int width, int height) {
        super(width, height);
        itemView = LayoutInflater.from(context).inflate(R.layout.popup_item_long_clicked, null);
        setContentView(itemView);
        // Focusable, so the popup receives key events, including back, which dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置了背景，点击外部才会关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public View getView(int id) {
        // Returns null when the id is not in the inflated layout.
        return itemView.findViewById(id);
    }
}
