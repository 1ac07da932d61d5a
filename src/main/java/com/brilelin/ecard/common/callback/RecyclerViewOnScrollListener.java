/*
 * Shows a back-to-top TextView once the list has scrolled further than one screen width, and hides
 * it while scrolling. onScrolled sums vertical deltas into mDistance, and onScrollStateChanged
 * checks that total when the list comes to rest.
 */
package com.brilelin.ecard.common.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 列表滚动监听器
 */

public class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {
    private TextView tvTop;
    private RecyclerView recyclerView;
    /**
     * Running vertical offset in pixels; callers reset it with setmDistance, e.g. to 0 after
     * jumping back to the top.
     */
    private int mDistance = 0;

    public void setmDistance(int mDistance) {
        this.mDistance = mDistance;
    }

    /**
     * 初始化一个滑动监听器
     *
     * @param tvTop   滚动距离大于一定位置时，显示回到顶部的图标
     * @param recyclerView 监听的列表控件
     */
    public RecyclerViewOnScrollListener(TextView tvTop, RecyclerView recyclerView) {
        this.tvTop = tvTop;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mDistance += dy;
        LogUtils.d(this,"mDistance=="+mDistance+";;;dy=="+dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (tvTop == null) return;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // E.g. with a 1080 px wide screen, a total of 1200 shows the icon, while 900
                // leaves it as it was.
                if (mDistance > ScreenUtils.getScreenWidth()) {
                    tvTop.setVisibility(View.VISIBLE);
                }
                LogUtils.d("recyclerview已经停止滚动");
                break;
            // Dragging falls through to the settling case, so both states hide the icon.
            case RecyclerView.SCROLL_STATE_DRAGGING:
                LogUtils.d("recyclerview正在被拖拽");
            case RecyclerView.SCROLL_STATE_SETTLING:
                //滚动时隐藏回到顶部的图标
                LogUtils.d("recyclerview正在依靠惯性滚动");
                tvTop.setVisibility(View.GONE);
                break;
        }
    }

}
