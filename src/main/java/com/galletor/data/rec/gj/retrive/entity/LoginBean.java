package com.galletor.data.rec.gj.retrive.entity;

/**
 * Holds one user's login record, both as public fields and through getters and setters that read
 * and write those same fields.
 */
public class LoginBean {
    

    public String mobile;
    /**
     * status and freeTryStatus are bare int codes. No values are defined in this class, and the
     * no-arg constructor leaves them at 0.
     */
    public int status;
    public String loginKey;
    public String id;
    public String nickName;
    public int freeTryStatus;
    /**
     * vipTime is kept as text, so any date comparison must parse it first.
     */
    public String vipTime;
    public String vipDesc;
    public String paySucOrderIds;
    public String account;
    /**
     * Stored exactly as given; this class does nothing else with it.
     */
    public String password;

    /**
     * Arguments are positional and mostly String. Swapping two of them, for example account and
     * password, still compiles and silently stores each value in the other's field.
     */
    public LoginBean(String mobile, int status, String loginKey, String id, String nickName, int freeTryStatus, String vipTime, String vipDesc, String paySucOrderIds, String account, String password) {
        this.mobile = mobile;
        this.status = status;
        this.loginKey = loginKey;
        this.id = id;
        this.nickName = nickName;
        this.freeTryStatus = freeTryStatus;
        this.vipTime = vipTime;
        this.vipDesc = vipDesc;
        this.paySucOrderIds = paySucOrderIds;
        this.account = account;
        this.password = password;
    }

    /**
     * Leaves every String field null and both int fields at 0, for code that fills the fields
     * afterwards.
     */
    public LoginBean() {
    }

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

    /**
     * paySucOrderIds is a single String, and this class derives nothing from it, unlike
     * LoginEntity.isVip.
     */
    public String getPaySucOrderIds() {
        return paySucOrderIds;
    }

    public void setPaySucOrderIds(String paySucOrderIds) {
        this.paySucOrderIds = paySucOrderIds;
    }
}
