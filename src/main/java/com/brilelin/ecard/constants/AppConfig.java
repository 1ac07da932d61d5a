/*
 * Holds the colour resource ids used by the pull-to-refresh indicator.
 */
package com.brilelin.ecard.constants;

import com.brilelin.ecard.R;

public class AppConfig {
    //下拉刷新颜色
    public static int[] colors = {R.color.colorPrimary, R.color.colorAccent};
}
