/*
 * Debounces clicks app-wide: a call within 500 ms of the last accepted click counts as a double
 * click, and only accepted clicks reset the timer.
 */
package com.brilelin.ecard.common.helps;

public class WidgetHelps {
    private static long lastClickTime;

    /**
     * 检查是否快速双击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
