/*
 * Holds one page of orders as a list plus a separate total count. Each Order is a flat set of
 * payment, device, refund and renewal fields. Nothing here validates or links the fields, so they
 * keep whatever values are assigned.
 */
package com.galletor.data.rec.gj.retrive.entity;

import com.yq.pay.paymode.bean.NewOrderBean;

import java.util.List;

public class OrderList {

    /**
     * Starts null until assigned, because the class gives it no default.
     */
    public List<OrderList.Order> list;

    /**
     * Kept apart from list, so nothing forces it to equal list.size().
     */
    public int total;

    /**
     * Order is an inner, non-static class, so each Order needs an enclosing OrderList instance,
     * written outer.new Order(), unlike SampleEntity.Sample.
     */
    public class Order {
        public long id;

        public String agreementNo;

        public NewOrderBean.WXSIGN wxSign;

        public String remark;

        public String remarkImgs;

        public String mobile;//手机号

        public String idfa;

        public String paySign;

        public String ipModelMd5;

        /**
         * priceSetupId, like id and originalOrderId, is a long, while pkgId is an int.
         */
        public long priceSetupId;        /**
         * 请求包名字
         */
        public String packageName;
        /**
         * 标识符
         */
        public String deviceId;

        /**
         * businessType, status, deviceOs, refundStatus and the other int code fields are bare
         * numbers; this class defines no constants for them.
         */
        public int businessType;

        public String imei;

        public String originalDeviceId;
        /**
         * 标识id
         */
        public String androidid;

        public String oaid;
        /**
         * 设备型号
         */
        public String deviceModel;
        /**
         * 状态
         */
        public int status;
        /**
         * 操作系统
         */
        public int deviceOs;
        /**
         * 版本
         */
        public String deviceOsVersion;
        /**
         * 贩卖价格
         */
        public float money;
        /**
         * 设备厂商
         */
        public String deviceMaker;
        /**
         * 包渠道类型
         */
        public int pkgChannelCategory;

        public String ua;/**
         * KF名字
         */
        public String kf;/**
         * 包id
         */
        public int pkgId;
        /**
         * 购买时间
         */
        public String payTime;
        /**
         * 包渠道
         */
        public String pkgChannel;

        /**
         * discount and the money fields are float, so a decimal amount such as 0.1 is stored only
         * approximately.
         */
        public float discount;
        /**
         * 退款时间
         */
        public String refundTime;
        /**
         * 退款状态
         */
        public int refundStatus;

        public String courseUrl;
        public String spreadUrl;
        /**
         * Like every time field in Order, this is a String and is not parsed here.
         */
        public String userCreateTime;

        /**
         * 退款申请时间
         */
        public String refundApplyTime;
        /**
         * 退款申请人
         */
        public String refundApplyer;
        /**
         * 退款申请金额
         */
        public float refundApplyMoney;
        /**
         * 退款类型
         */
        public int refundType;
        /**
         * 退款类型描述
         */
        public String refundTypeSub;
        /**
         * 退款金额
         */
        public float refundMoney;

        /**
         * Sits beside refundMoney and refundApplyMoney with no code relating the three.
         */
        public float refundSecondMoney;
        /**
         * 退款备注
         */
        public String refundRemark;
        /**
         * 实际金额
         */
        public float actualMoney;
        /**
         * 业务类型
         */
        public int orderType;
        /**
         * 创建时间
         */
        public String createTime;

        public String ip;/**
         * VIP时间
         */
        public String vipTime;
        /**
         * 创建用户
         */
        public long creator;
        /**
         * 付款渠道
         */
        public int payWay;

        public String appId;
        /**
         * 更新用户
         */
        public long updater;/**
         * 是否注销
         */
        public int deleted;

        public int versionCode;
        /**
         * 更新时间
         */
        public String updateTime;/**
         * 是否续费
         */
        public int renewal;
        /**
         * 上级订单ID
         */
        public long originalOrderId;/**
         * apk version
         */
        public String versionName;
        /**
         * 退款备注图片
         */
        public String refundImgs;
        /**
         * 内部订单编号
         */
        public String payOrderId;

        /**
         * 退款联系人
         */
        public String refundContact;
        /**
         * 退款人
         */
        public String refunder;
        public int createDay;
        public String mchId;
        /**
         * 微信自动续订单号
         */
        public String periodAgreementNo;
        /**
         * 微信自动续订状态
         */
        public String agreementStatus;

        /**
         * Also text, kept apart from payTime with nothing tying the two together.
         */
        public String gmtPayment;

        /**
         * Kept independently of versionCode and versionName; no code links the three.
         */
        public int version;
        public int payDay;

        public String originalTransactionId;

        public int demandStatus;

        public int serviceStatus;

    }
}
