package com.brilelin.ecard.common.callback;

/**
 * 网络访问回调
 */

public abstract class HttpCallback {
    /**
     * 成功
     */
    public abstract void onSuccess(String body);
    /**
     * Optional overload with an extra object. The default does nothing.
     */
    public void onSuccess(String body, Object extra) { }
    /**
     *
     * @param type 错误类型
     * @param errMsg 错误描述
     */
    public abstract void onFail(int type, String errMsg);

    /**
     * 完成事件
     */
    public void onFinished() { }
    /**
     * 错误事件
     */
    public void onError(Throwable throwable) {}
}
