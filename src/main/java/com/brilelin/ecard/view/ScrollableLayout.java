/*
 * Layout, dragging and flinging share one limit, maxY, which onMeasure recomputes. Every scroll
 * passes through the overridden scrollTo, which clamps it to 0..maxY. dispatchTouchEvent feeds all
 * events to the velocity tracker, and onInterceptTouchEvent decides per gesture whether this
 * layout or a child gets the drag. onTouchEvent moves the header, and a fling is stepped by the
 * Scroller in computeScroll. Scroll changes are reported together with maxY, and
 * canScrollVertically combines the header offset with the inner view from ScrollableHelper.
 */
package com.brilelin.ecard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 功能：头部可滚走的纵向布局。
 * 第一个子 View 是头部，其后的子 View 依次排在下面；最后一个可见子 View（通常是 ViewPager）的高度 =
 * 本布局高度 - maxGap - btmMarg - 中间子 View（如 Tab）的高度，所以头部滚走后它正好填满剩余区域。
 * 上滑时先把头部滚走（最多滚到只剩 maxGap），再交给内层 View；下滑时内层 View（ScrollableHelper 记录的当前页）
 * 到顶后才把头部拉回来。
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    private OnScrollListener onScrollListener;
    private int maxGap;
    private int btmMarg;
    private boolean showTablayout = false;
    /**
     * Largest scroll offset: how far the header can move before only maxGap and any pinned tab
     * remain; 0 when the header is no taller than those.
     */
    private int maxY;

    private float downX;
    private float downY;
    private float lastY;
    private boolean isDragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /**
     * 头部滚走后顶部保留的高度（px），一般是悬浮标题栏的高度
     */
    public void setMaxGap(int maxGap) {
        this.maxGap = maxGap;
        requestLayout();
    }

    /**
     * 底部留空的高度（px），最后一个子 View 的高度会减去它
     */
    public void setBtmMarg(int btmMarg) {
        this.btmMarg = btmMarg;
        requestLayout();
    }

    /**
     * 为 true 时头部的最后一个子 View（放在头部里的 Tab）不随头部滚走
     */
    public void setShowTablayout(boolean showTablayout) {
        this.showTablayout = showTablayout;
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int last = -1;
        // Searches from the end for the last visible child and stops before index 0, so the header
        // is never the stretched child; the result stays -1 when only the header is visible.
        for (int i = count - 1; i > 0; i--) {
            if (getChildAt(i).getVisibility() != GONE) {
                last = i;
                break;
            }
        }
        // The header and the middle children are measured with an unspecified height, so they keep
        // their natural size instead of shrinking to fit.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int headHeight = 0;
        int usedBelow = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || i == last) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, unspecified, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (i == 0) {
                headHeight = height;
            } else {
                usedBelow += height;
            }
        }
        if (last > 0) {
            // Example: viewHeight 1000, maxGap 100, btmMarg 50 and an 80 px tab between header and
            // pager give the pager 1000 - 100 - 50 - 80 = 770; the value is clamped at 0 when the
            // others are taller.
            int rest = Math.max(0, viewHeight - maxGap - btmMarg - usedBelow);
            measureChildWithMargins(getChildAt(last), widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY), 0);
        }
        // Example: a 400 px header with maxGap 100 and a pinned 60 px tab gives maxY = 400 - 100 -
        // 60 = 240.
        maxY = Math.max(0, headHeight - maxGap - getPinnedHeight());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
        // When a relayout shrinks maxY, the current offset is pulled back inside the new range.
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    /**
     * Reads the measured height of the header's last visible child, so the header must already be
     * measured in this pass; that child's margins are not counted.
     */
    private int getPinnedHeight() {
        if (!showTablayout || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup head = (ViewGroup) getChildAt(0);
        for (int i = head.getChildCount() - 1; i >= 0; i--) {
            View child = head.getChildAt(i);
            if (child.getVisibility() != GONE) {
                return child.getMeasuredHeight();
            }
        }
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker is created lazily, so it comes back after onDetachedFromWindow has recycled
        // it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        // Recording here, before any child sees the event, gives the fling the whole gesture,
        // including moves made before this layout intercepted.
        velocityTracker.addMovement(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                isDragging = false;
                // A new touch stops a running fling, so the finger catches the header where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mainly vertical move past the touch slop qualifies, which leaves
                // horizontal swipes to a pager below.
                if (!isDragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean fingerUp = dy < 0;
                    // An upward finger takes the drag while the header can still scroll away. A
                    // downward finger takes it only when the header is partly hidden and the inner
                    // view is already at its top, so the list scrolls back first.
                    if ((fingerUp && getScrollY() < maxY) || (!fingerUp && getScrollY() > 0 && helper.isTop())) {
                        isDragging = true;
                        // Resetting lastY here makes the first scrollBy start from this point,
                        // avoiding a jump by the slop distance.
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
            default:
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                // Returning true keeps the rest of the gesture coming here when no child took the
                // down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    isDragging = true;
                    lastY = ev.getY();
                }
                if (isDragging) {
                    // lastY minus the current y is positive when the finger moves up, which
                    // scrolls the header away; scrollBy passes through the clamping scrollTo.
                    scrollBy(0, (int) (lastY - ev.getY()));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // The velocity is in px per second, capped at the system maximum. It is
                    // negated because an upward finger gives a negative y velocity but must
                    // increase scrollY.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // The fling is bounded to 0..maxY, and postInvalidate starts the
                        // computeScroll loop.
                        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                        postInvalidate();
                    }
                }
                isDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and asks for another frame until the
        // fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Drags, flings and relayouts all end here, so the offset stays within 0..maxY, and
        // horizontal scroll is always forced to 0.
        if (y > maxY) {
            y = maxY;
        }
        if (y < 0) {
            y = 0;
        }
        super.scrollTo(0, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxY);
        }
    }

    /**
     * 供外层下拉刷新判断：头部未回到顶部，或内层 View 未到顶时，还能向上滚
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // Upward counts as possible while the header is partly hidden or the inner view still
            // has content above, so an outer pull-to-refresh waits until both are at the top.
            return getScrollY() > 0 || !helper.isTop();
        }
        return getScrollY() < maxY || helper.canScrollDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the field lets dispatchTouchEvent obtain a fresh tracker if the view is attached
        // again.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface OnScrollListener {
        /**
         * @param currentY 当前滚动距离
         * @param maxY     最大滚动距离
         */
        void onScroll(int currentY, int maxY);
    }
}
