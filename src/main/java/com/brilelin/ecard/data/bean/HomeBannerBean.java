/*
 * Holds one banner or entry item: a title, an image, a tag, target URLs, two numeric ids and flags
 * for redirect handling and login. UserInfoBean.ListBean and IndexEntity.ModuleListBean keep lists
 * of it, and IndexEntity.ListBean extends it. A field added here therefore shows up in all of
 * those item types.
 */
package com.brilelin.ecard.data.bean;

import com.brilelin.ecard.base.BaseBean;

public class HomeBannerBean extends BaseBean {
    private String title;
    private String imgUrl;
    private int signId;
    /**
     * signId and markId are plain ints with no range check and read 0 until set.
     */
    private int markId;
    private String tagStr;
    private String detailUrl;
    /**
     * Starts at 1, so an instance that is never given a value falls into the "no special handling"
     * case rather than the redirect case.
     */
    private int isEnter = 1; //0 企业入驻跳转商服  1不做处理
    private String serveDetailUrl;
    private String tipMsg; //登录提示 文案
    /**
     * Left at 0 unless set, so a fresh instance reads as login-free. Only the values 0 and 1 are
     * described.
     */
    private int isLogin = 0; //0 免登录 1.登录

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public int getMarkId() {
        return markId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    public String getTagStr() {
        return tagStr;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(int isEnter) {
        this.isEnter = isEnter;
    }

    public String getServeDetailUrl() {
        return serveDetailUrl;
    }

    public void setServeDetailUrl(String serveDetailUrl) {
        this.serveDetailUrl = serveDetailUrl;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }
}
