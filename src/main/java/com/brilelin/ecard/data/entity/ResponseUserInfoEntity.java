/*
 * Holds a user-info response that carries only the head image URL and the nickname, both read-only
 * strings.
 */
package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;

public class ResponseUserInfoEntity extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private String userHeadImg;
        private String nickName;

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
