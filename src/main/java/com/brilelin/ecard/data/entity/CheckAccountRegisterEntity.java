/*
 * Gson model whose data.isRegister int holds the registration flag. It reads 0 when the key is
 * absent.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class CheckAccountRegisterEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private int isRegister;

        public int getIsRegister() {
            return isRegister;
        }
    }
}
