/*
 * Holds the container of the current page, which ScrollableLayout queries when deciding whether
 * its header or the inner list takes a drag. The container is asked for its view on every call, so
 * a page may change which view it returns.
 */
package com.brilelin.ecard.view;

import android.view.View;

/**
 * 功能：记录 ScrollableLayout 当前的内层可滚动 View（随 ViewPager 页面切换），判断它是否已滚到顶部
 */
public class ScrollableHelper {

    private ScrollableContainer currentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.currentScrollableContainer = scrollableContainer;
    }

    /**
     * 内层 View 已在顶部（或没有内层 View）时返回 true
     */
    boolean isTop() {
        View scrollableView = getScrollableView();
        // canScrollVertically(-1) returning false means there is no more content above.
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }

    boolean canScrollDown() {
        View scrollableView = getScrollableView();
        // With no container, nothing counts as able to scroll down.
        return scrollableView != null && scrollableView.canScrollVertically(1);
    }

    private View getScrollableView() {
        return currentScrollableContainer == null ? null : currentScrollableContainer.getScrollableView();
    }

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
