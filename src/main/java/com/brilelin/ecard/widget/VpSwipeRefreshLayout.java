/*
 * Swipe-refresh layout that stops intercepting a gesture once it judges it horizontal, leaving it
 * to the child views. ACTION_DOWN records the start point, and each ACTION_MOVE compares the
 * distance moved on each axis with the touch slop. The isHorizontalDrag flag keeps that decision
 * for the rest of the gesture until UP or CANCEL clears it.
 */
package com.brilelin.ecard.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新：横向拖动时不拦截，交给内部的 ViewPager / 轮播
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    private boolean isHorizontalDrag;
    private int touchSlop;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's scaled minimum distance before motion counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Horizontal only when x movement passes the slop and exceeds y movement: with a
                // slop of 16, dx 20 and dy 5 qualifies, while dx 20 and dy 25 does not.
                if (dx > touchSlop && dx > dy) {
                    isHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isHorizontalDrag = false;
                break;
            default:
                break;
        }
        // Anything not judged horizontal falls through to the normal pull-to-refresh handling.
        return super.onInterceptTouchEvent(ev);
    }
}
