/*
 * Holds keys and app-wide values: SP keys for cached wallet figures and the download folder path,
 * built once at class load and ending in "/". Also holds two mutable statics, the unread-message
 * count and the current title colour, which any code can read or overwrite.
 */
package com.brilelin.ecard.constants;

import android.os.Environment;

public class Constant {
    //SP 用户钱包信息
    public static final String SURPLUSACCREDITNO = "surplus_accredit_no";
    public static final String ACCREDITEDNO = "accredited_no";
    public static final String LOCKTICKET = "lock_ticket";
    public static final String AVAILABLETICKET = "available_ticket";
    public static final String TOTALINCOME = "total_income";
    public static final String BALANCE = "balance";
    public static final String ISBINGINGBANKCARD = "is_binding_bank_card";
    public static final String ISBINDINGCARD = "is_binding_card";
    //绑定银行卡入口 1 押金 2 POS机绑定
    public static final String BIND_FROM = "bind_from";

    //下载文件目录
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ecard/";

    //未读消息总数
    public static int MSG_SUM = 0;
    //当前换肤标题颜色
    public static String TITLE_COLOR = "";
}
