/*
 * Carries the same login fields as LoginBean, as public fields plus accessors, and adds isVip
 * derived from paySucOrderIds. It has only the implicit no-arg constructor, so fields start null
 * or 0 until they are set one by one.
 */
package com.galletor.data.rec.gj.retrive.entity;

import android.text.TextUtils;

public class LoginEntity {

    public String mobile;

    /**
     * status and freeTryStatus are bare int codes with no values defined in this class.
     */
    public int status;

    public String loginKey;

    public String id;

    public String nickName;

    public int freeTryStatus;

    public String vipTime;

    public String vipDesc;

    public String paySucOrderIds;

    public String account;

    /**
     * Stored exactly as given; this class does nothing else with it.
     */
    public String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getFreeTryStatus() {
        return freeTryStatus;
    }

    public void setFreeTryStatus(int freeTryStatus) {
        this.freeTryStatus = freeTryStatus;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public String getPaySucOrderIds() {
        return paySucOrderIds;
    }

    public void setPaySucOrderIds(String paySucOrderIds) {
        this.paySucOrderIds = paySucOrderIds;
    }

    /**
     * True when paySucOrderIds is neither null nor empty: null or "" gives false, and "12" gives
     * true. status, vipTime and vipDesc play no part, so clearing paySucOrderIds alone makes this
     * false.
     */
    public boolean isVip(){
        return !TextUtils.isEmpty(paySucOrderIds);
    }
}
