/*
 * Turns a map of dp spacings into pixel offsets once, in the constructor. It then gives the same
 * four offsets to every item, except position 0 when the header flag is set. Changing the map
 * after construction has no effect. setHaveHeader takes effect on the next offset pass.
 */
package com.brilelin.ecard.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.Map;

/**
 * 功能：RecyclerView 条目间距。map 的键为 top_decoration / bottom_decoration / left_decoration /
 * right_decoration，值单位 dp，缺省为 0；有头部时（setHaveHeader(true)）第 0 项不加间距
 */
public class RecyclerViewSpacesItem extends RecyclerView.ItemDecoration {

    private static final String TOP_DECORATION = "top_decoration";
    private static final String BOTTOM_DECORATION = "bottom_decoration";
    private static final String LEFT_DECORATION = "left_decoration";
    private static final String RIGHT_DECORATION = "right_decoration";

    private int top;
    private int bottom;
    private int left;
    private int right;
    private boolean haveHeader = false;

    public RecyclerViewSpacesItem(Map<String, Integer> spaceValues) {
        // Example: {"top_decoration": 10} on a density-3 screen gives top = 30 px, and 0 for the
        // other three sides.
        top = getSpace(spaceValues, TOP_DECORATION);
        bottom = getSpace(spaceValues, BOTTOM_DECORATION);
        left = getSpace(spaceValues, LEFT_DECORATION);
        right = getSpace(spaceValues, RIGHT_DECORATION);
    }

    public void setHaveHeader(boolean haveHeader) {
        this.haveHeader = haveHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 is treated as the header; every other position gets the full
        // spacing.
        if (haveHeader && parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(left, top, right, bottom);
    }

    private static int getSpace(Map<String, Integer> spaceValues, String key) {
        // A null map and an absent key both give 0, so callers may pass only the sides they need.
        if (spaceValues == null) {
            return 0;
        }
        Integer value = spaceValues.get(key);
        return value == null ? 0 : ConvertUtils.dp2px(value);
    }
}
