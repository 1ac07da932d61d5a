package com.brilelin.ecard.data.entity;

import com.brilelin.ecard.base.BaseBean;
import com.brilelin.ecard.data.bean.UserInfoBean;

public class UserInfoEntity extends BaseBean {

    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }
}
