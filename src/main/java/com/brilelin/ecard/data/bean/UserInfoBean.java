/*
 * Holds a user's profile, balances and status flags, plus a list of named display modules that
 * each carry banner items. Every String field starts as the empty string and every int as 0. A
 * fresh instance therefore returns no null from its String getters unless a setter was handed
 * null. The module list has no initializer, so getList returns null until setList is called.
 */
package com.brilelin.ecard.data.bean;

import com.brilelin.ecard.base.BaseBean;

import java.util.List;

public class UserInfoBean extends BaseBean {
    /**
     * Starts as "" rather than null, like the other String fields here, so string calls on a fresh
     * instance do not throw.
     */
    private String loginToken = "";
    private String nickName = "";
    private int sexType;
    private String QRCode = "";
    /**
     * Money and ticket amounts are kept as Strings, so they show exactly as given. Any arithmetic
     * on them needs parsing first, and that parsing fails on the default "".
     */
    private String balance = "";
    private String lockTicket = "";
    private String availableTicket = "";
    private String merchantBalance = "";
    private String merchantIncome = "";
    private String totalIncome = "";
    /**
     * These three counters, like isUnread, stay 0 until set. Nothing here keeps them non-negative.
     */
    private int onlineNoPayNum;
    private int onlineNoReceiveNum;
    private int onlineNoSendNum;
    private int isBindingCard;//是否绑定电子卡 0没绑定  1绑定
    private int isUnread;
    private String userHeadImg = "";
    /**
     * userType and agentLevel are Strings, not ints, so comparisons against them must use string
     * equality.
     */
    private String userType = "";
    private String agentLevel = "";
    private String phone = "";
    private String inviterName = "";
    /**
     * The explicit 0 initializers on the four counters below match Java's default for int. They
     * mark 0 as the intended starting value, not a different one.
     */
    private int allAccreditNo = 0;
    private int isAuthentication = 0;
    private int accreditedNo = 0;
    private int resAccreditNo = 0;

    /**
     * No value mapping is given for this flag, unlike isBindingCard. It reads 0 until set.
     */
    private int isBindingBankCard;

    /**
     * Null until setList is called. Callers iterating it must check for null, since no empty list
     * is created.
     */
    private List<ListBean> list;

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSexType() {
        return sexType;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLockTicket() {
        return lockTicket;
    }

    public void setLockTicket(String lockTicket) {
        this.lockTicket = lockTicket;
    }

    public String getAvailableTicket() {
        return availableTicket;
    }

    public void setAvailableTicket(String availableTicket) {
        this.availableTicket = availableTicket;
    }

    public String getMerchantBalance() {
        return merchantBalance;
    }

    public void setMerchantBalance(String merchantBalance) {
        this.merchantBalance = merchantBalance;
    }

    public String getMerchantIncome() {
        return merchantIncome;
    }

    public void setMerchantIncome(String merchantIncome) {
        this.merchantIncome = merchantIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getOnlineNoPayNum() {
        return onlineNoPayNum;
    }

    public void setOnlineNoPayNum(int onlineNoPayNum) {
        this.onlineNoPayNum = onlineNoPayNum;
    }

    public int getOnlineNoReceiveNum() {
        return onlineNoReceiveNum;
    }

    public void setOnlineNoReceiveNum(int onlineNoReceiveNum) {
        this.onlineNoReceiveNum = onlineNoReceiveNum;
    }

    public int getOnlineNoSendNum() {
        return onlineNoSendNum;
    }

    public void setOnlineNoSendNum(int onlineNoSendNum) {
        this.onlineNoSendNum = onlineNoSendNum;
    }

    public int getIsBindingCard() {
        return isBindingCard;
    }

    public void setIsBindingCard(int isBindingCard) {
        this.isBindingCard = isBindingCard;
    }

    public int getIsUnread() {
        return isUnread;
    }

    public void setIsUnread(int isUnread) {
        this.isUnread = isUnread;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserType() {
        return userType;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAgentLevel() {
        return agentLevel;
    }

    public void setAgentLevel(String agentLevel) {
        this.agentLevel = agentLevel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public int getAllAccreditNo() {
        return allAccreditNo;
    }

    public void setAllAccreditNo(int allAccreditNo) {
        this.allAccreditNo = allAccreditNo;
    }

    public int getResAccreditNo() {
        return resAccreditNo;
    }

    public void setResAccreditNo(int resAccreditNo) {
        this.resAccreditNo = resAccreditNo;
    }

    public int getAccreditedNo() {
        return accreditedNo;
    }

    public void setAccreditedNo(int accreditedNo) {
        this.accreditedNo = accreditedNo;
    }

    public int getIsBindingBankCard() {
        return isBindingBankCard;
    }

    public void setIsBindingBankCard(int isBindingBankCard) {
        this.isBindingBankCard = isBindingBankCard;
    }


    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Groups HomeBannerBean items under one module with a name, an id and a height. moduleList has
     * no initializer and is null until set.
     */
    public static class ListBean extends BaseBean{

        private String moduleName;
        private int moduleId;
        /**
         * A plain int with no unit defined here, and 0 when unset.
         */
        private int moduleHeight;
        private List<HomeBannerBean> moduleList;

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public int getModuleHeight() {
            return moduleHeight;
        }

        public void setModuleHeight(int moduleHeight) {
            this.moduleHeight = moduleHeight;
        }

        public List<HomeBannerBean> getModuleList() {
            return moduleList;
        }

        public void setModuleList(List<HomeBannerBean> moduleList) {
            this.moduleList = moduleList;
        }
    }
}
