/*
 * Carries a login success flag and, through the two-argument constructor, user info; the
 * one-argument constructor leaves entity null.
 */
package com.brilelin.ecard.data.event;

import com.brilelin.ecard.data.bean.UserInfoBean;

/**
 * 事件发通知
 */

public class LoginEvent {

    public boolean isSuccess;

    public UserInfoBean entity;

    public LoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public LoginEvent(boolean isSuccess, UserInfoBean entity) {
        this.isSuccess = isSuccess;
        this.entity = entity;
    }

}
