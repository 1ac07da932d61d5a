/*
 * Builds every request URL once, when the class first loads, by joining a base address with a
 * fixed path. The base and the API version come from SPUtils entries. Because they are read into
 * static finals, a changed setting only takes effect after the process restarts. H5 calls base
 * too, so page URLs follow the same override.
 */
package com.brilelin.ecard.constants;

import com.blankj.utilcode.util.SPUtils;

/**
 * Request URLs. The base and the API version are the values DebugActivity saves (SP "debug_api",
 * "debug_api_version"), read once when this class initialises; unset means the live address and "1.6".
 */
public class Api {
    /**
     * Must stay above the URL constants. Static fields initialise in source order, and BASE is set
     * by a method call, so any URL declared before it would read null and start with "null".
     */
    private static final String BASE = base("debug_api");
    /**
     * Uses the same rule as the base address: a missing or blank entry falls back to "1.6".
     */
    public static final String API_VERSION = setting("debug_api_version", "1.6");

    //账户
    public static final String GETIMGCODE = BASE + "api/common/getImgCode";
    public static final String SENDSMSCODE = BASE + "api/common/sendSmsCode";
    public static final String UPLOADIMG = BASE + "api/common/uploadImg";
    public static final String USERREGISTER = BASE + "api/user/register";
    public static final String LOGIN = BASE + "api/user/login";
    public static final String USERINFO = BASE + "api/user/userInfo";
    public static final String UPDATEUSERINFO = BASE + "api/user/updateUserInfo";
    public static final String RESETPASSWORD = BASE + "api/user/resetPassword";
    public static final String UPDATEPAYPASSWORD = BASE + "api/user/updatePayPassword";
    public static final String BINDINGMOBILE = BASE + "api/user/bindingMobile";

    //卡与钱包
    public static final String BINDECARD = BASE + "api/card/bindCard";
    public static final String GETBINDINGCARDLIST = BASE + "api/card/bindingCardList";
    public static final String CARDACCREDIT = BASE + "api/card/cardAccredit";
    public static final String ACCREDITLIST = BASE + "api/card/accreditList";
    public static final String BINDPOSBANKCARD = BASE + "api/wallet/bindPosBankCard";
    public static final String BANK_CARD_LIST = BASE + "api/wallet/bankCardList";
    public static final String CONFIRMPOSDEPOSIT = BASE + "api/wallet/confirmPosDeposit";
    public static final String POSDEPOSIT = BASE + "api/wallet/posDeposit";
    public static final String SCREENBILLS = BASE + "api/wallet/screenBills";
    public static final String BILLDETAIL = BASE + "api/wallet/billDetail";

    //充值与支付
    public static final String HELPOTHERSRECHARGE = BASE + "api/recharge/helpOthersRecharge";
    public static final String COMFIRMHELPOTHERSRECHARGEINFO = BASE + "api/recharge/confirmHelpOthersRechargeInfo";
    public static final String GETRECHARGETYPE = BASE + "api/recharge/rechargeType";
    public static final String CONFIRMCONPONRECHARGE = BASE + "api/recharge/confirmCouponRecharge";
    public static final String COMMITRECHARGE = BASE + "api/recharge/commitRecharge";
    public static final String VERIFYPAYRESULT = BASE + "api/recharge/verifyPayResult";
    public static final String HELPOTHERSRECHARGERECORD = BASE + "api/recharge/helpOthersRechargeRecord";
    public static final String HELPOTHERSRECHARGEDETAIL = BASE + "api/recharge/helpOthersRechargeDetail";

    //首页、商城、搜索
    public static final String INDEX = BASE + "api/index/index";
    public static final String MALL_SORT = BASE + "api/mall/sort";
    public static final String MALL_GOODS_LIST = BASE + "api/mall/goodsList";
    public static final String KEYWORD_SEARCH = BASE + "api/search/hotKeyword";
    public static final String GET_SEARCH_RESULT = BASE + "api/search/goods";

    //营销与资讯
    public static final String MARKETING_TYPE = BASE + "api/marketing/type";
    public static final String MARKETING_CENTER = BASE + "api/marketing/list";
    public static final String MARKETING_SHARE_RECORD = BASE + "api/marketing/shareRecord";
    public static final String NEWSSORT = BASE + "api/news/sort";
    public static final String NEWSLIST = BASE + "api/news/list";
    public static final String LEARNING_CENTER = BASE + "api/learning/list";

    //消息
    public static final String GET_MSG_CENTER = BASE + "api/message/center";
    public static final String MSG_CATEGORY_LIST = BASE + "api/message/categoryList";
    public static final String USER_MSG_LIST = BASE + "api/message/list";
    public static final String MSG_READ = BASE + "api/message/read";
    public static final String DELETE_NOTICE = BASE + "api/message/deleteNotice";

    //团队
    public static final String SELECTTEAM = BASE + "api/team/list";

    //配置、推送
    public static final String APPCONFIGINFO = BASE + "api/config/appConfigInfo";
    public static final String TABBAR_CONFIG = BASE + "api/config/tabbar";
    public static final String JPUSH_REGIST = BASE + "api/push/register";

    /**
     * Package-private so H5 can share it. Returns def when the stored value is null, empty or only
     * whitespace; any other value comes back untrimmed.
     */
    static String setting(String key, String def) {
        String value = SPUtils.getInstance().getString(key);
        return value == null || value.trim().isEmpty() ? def : value;
    }

    //以 "/" 结尾的地址
    static String base(String key) {
        // Trims the setting and appends a slash when missing, so BASE + "api/user/login" never
        // runs host and path together. For example, a saved base ending in ":8080" becomes
        // ":8080/".
        String url = setting(key, "https://live.ecard.example/").trim();
        return url.endsWith("/") ? url : url + "/";
    }
}
