/*
 * Holds a VIP query result: a mobile number, order id strings and a stored isVip flag.
 */
package com.galletor.data.rec.gj.retrive.entity;

public class VipQueryEntity {

    public String mobile;
    public String orderIds;
    public String paySucOrderIds;
    /**
     * Stored as given rather than derived from paySucOrderIds, as LoginEntity.isVip is. Setting
     * one does not update the other.
     */
    public boolean isVip;

    /**
     * Arguments follow field order. orderIds and paySucOrderIds are both String, so swapping them
     * still compiles.
     */
    public VipQueryEntity(String mobile, String orderIds, String paySucOrderIds, boolean isVip) {
        this.mobile = mobile;
        this.orderIds = orderIds;
        this.paySucOrderIds = paySucOrderIds;
        this.isVip = isVip;
    }

    public VipQueryEntity() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getPaySucOrderIds() {
        return paySucOrderIds;
    }

    public void setPaySucOrderIds(String paySucOrderIds) {
        this.paySucOrderIds = paySucOrderIds;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

}
