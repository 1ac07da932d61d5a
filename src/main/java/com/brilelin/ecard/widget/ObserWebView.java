/*
 * WebView that forwards each change of scroll position to one optional callback after the
 * framework has handled it; setting a new callback replaces the old one, and null stops
 * forwarding.
 */
package com.brilelin.ecard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动位置的 WebView
 */
public class ObserWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObserWebView(Context context) {
        super(context);
    }

    public ObserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // Only the new offsets are passed on; the old ones are dropped.
            onScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    public interface OnScrollChangedCallback {
        /**
         * @param l 当前横向滚动位置
         * @param t 当前纵向滚动位置
         */
        void onScroll(int l, int t);
    }
}
