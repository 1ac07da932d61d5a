/*
 * Builds the H5 page addresses once at class load from Api.base, so they share its trailing-slash
 * rule and its read-once override. Also holds two JavaScript snippets that are run in loaded
 * pages.
 */
package com.brilelin.ecard.constants;

/**
 * H5 page URLs on the base DebugActivity saves (SP "debug_apih5"; unset means the live address).
 */
public class H5 {
    public static final String BASE_URL = Api.base("debug_apih5");
    public static final String MAIN_URL = BASE_URL + "h5/index";
    public static final String APP_CART = BASE_URL + "h5/cart";
    /**
     * Ends in "goodsId=", so the caller appends the id, e.g. GOODS_DETAIL + "42".
     */
    public static final String GOODS_DETAIL = BASE_URL + "h5/goods/detail?goodsId=";

    //用户
    public static final String CARTIFICATION = BASE_URL + "h5/user/certification";
    public static final String ADDRESS_DELIVERY = BASE_URL + "h5/user/address";

    //钱包
    public static final String BALANCE_RECHARGE = BASE_URL + "h5/wallet/balanceRecharge";
    public static final String ACCOUNT_LOG = BASE_URL + "h5/wallet/accountLog";
    public static final String WITHDRAW_LOG = BASE_URL + "h5/wallet/withdrawLog";
    /**
     * Like GOODS_DETAIL, needs the log id appended after "logId=".
     */
    public static final String WITHDRAW_LOG_DETAIL = BASE_URL + "h5/wallet/withdrawLogDetail?logId=";

    //订单 status: 0 全部 1 待付款 2 待发货 3 待收货 4 已完成
    public static final String ORDER_LIST = BASE_URL + "h5/order/list?status=0";
    public static final String WAIT_PAY_ORDER_LIST = BASE_URL + "h5/order/list?status=1";
    public static final String WAIT_SEND_ORDER_LIST = BASE_URL + "h5/order/list?status=2";
    public static final String WAIT_RECEIVE_ORDER_LIST = BASE_URL + "h5/order/list?status=3";
    public static final String ORDER_COMPLETER_LIST = BASE_URL + "h5/order/list?status=4";

    //页面加载完成后执行：页面调用 android.appCanRefresh(0|1) 及提供分享信息
    public static final String JS_CAN_REFRESH = "javascript:if(typeof getCanRefresh==='function'){getCanRefresh();}";
    /**
     * The typeof guard in both snippets turns the call into a no-op on pages that don't define the
     * function, instead of raising a ReferenceError.
     */
    public static final String JS_SHARE_INFO = "javascript:if(typeof getShareInfo==='function'){getShareInfo();}";
}
