/*
 * Entry points for setting the JPush alias and tags; the SDK reports each result back to
 * JPushUserMessageReceiver.
 */
package com.brilelin.ecard.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.ecard.common.utils.RegexUtil;

import java.util.Set;
import java.util.regex.Matcher;

public class JPushUtil {
    public static final String TAG = "JPushUtil";

    /**
     * 设置用户别名
     *
     * @param context
     */
    public static void saveAlias(Context context, String alias) {
        String savedAlias = SPUtils.getInstance().getString("jpush_alias","0");
        LogUtils.i(TAG,"getJPushAlias===" + savedAlias+(";;;;getUserName==" + alias));
        //这里做了别名重复设置限制，如果更换了别名，依然会进入
        if (savedAlias.equals(alias)) {
            return;
        }
        if (!isValidTagAndAlias(alias)) {//别名校验是否合规
            return;
        }
        JPushInterface.setAlias(context, JPushUserMessageReceiver.CODE_JPUSH_ALIAS, alias);
    }

    public static boolean isValidTagAndAlias(String tagAlias) {
        // matches() requires the whole alias to fit the pattern, not just a part of it.
        Matcher m = RegexUtil.REGEX_NUM_EN_CN.matcher(tagAlias);
        return m.matches();
    }

    /**
     * 设置用户标签
     *
     * @param context
     */
    public static void saveTag(Context context, Set<String> tagsSet) {
        if (tagsSet == null) {
            return;
        }

        // 过滤掉不符合规范的标签后再设置
        JPushInterface.setTags(context, JPushUserMessageReceiver.CODE_JPUSH_TAG, JPushInterface.filterValidTags(tagsSet));
    }
}
