/*
 * Precompiled regular expressions for checking digits-only input and titles made of CJK
 * characters, digits, Latin letters, underscores and hyphens.
 */
package com.brilelin.ecard.common.utils;

import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * 正则：验证纯数字
     */
    public static final Pattern REGEX_PURE_NUM = Pattern.compile("[^0-9]");

    /**
     * 正则：验证中英文或者字母或者-或者_
     */
    public static final Pattern REGEX_NUM_EN_CN = Pattern.compile("^[\\u4e00-\\u9fa50-9a-zA-Z_-]{0,}$");

    /*** 正则：图文直播-标题  */
    final static Pattern REGEX_LIVE_TITLE = Pattern.compile("^[\\u4e00-\\u9fa50-9a-zA-Z_-]{0,16}$");

    /**
     * 图文直播标题
     *
     * @param liveTitle
     * @return
     */
    public static boolean isValidLiveTitle(String liveTitle) {
        // matches() requires the whole title to fit 0 to 16 such characters, so an empty title
        // passes.
        return REGEX_LIVE_TITLE.matcher(liveTitle).matches();
    }
}
