package com.brilelin.ecard.base;

import java.io.Serializable;

/**
 * Response envelope {"code", "msg"}; every response bean extends it.
 */
public class BaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
