package com.yq.pay.price.bean;

import java.util.List;

/**
 * The server's price and switch configuration: {@code data} holds the price list and the switches
 * the screens read (home layout, login entry, pay ways, retention popover, service texts).
 */
public class PriceWrap {

    /**
     * Private with only a getter; Gson fills it by field name.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<PriceBean> priceList;
        public int homeSwitch;
        public int loginEntrySwitch;
        public int payRetentionPopoverNum;
        public PayWaySwitch payWaySwitch;
        public int hoursOfFreeUse;
        public String serviceTel;
        public String onlineServiceStatus;
        public String complaintRefund;
        public String refundBtn;
        public String hfDetail;
        /**
         * Capitalised unlike its neighbours. Gson matches the JSON key exactly, so renaming this
         * field stops it being read.
         */
        public String HfGif;
        /**
         * Integer rather than int, so it stays null when the server leaves it out.
         */
        public Integer hfGifTime;
        /**
         * Read only by builds where AppInfo.isAbEnabled() is true.
         */
        public String switchAOrB;
        public String warmPrompt;
    }

    /** "1" turns a pay way on, "0" or empty turns it off. */
    public static class PayWaySwitch {
        /**
         * Both are Strings, so a missing key is null. Treat null like "0".
         */
        public String alipayapp;
        public String alipayscan;
    }

    public static class PriceBean {
        private int id;
        private int orderType;
        private float price;
        private float costPrice;
        private float discount;
        private String title;
        private String descr;

        public int getId() {
            return id;
        }

        public int getOrderType() {
            return orderType;
        }

        public float getPrice() {
            return price;
        }

        public float getCostPrice() {
            return costPrice;
        }

        public float getDiscount() {
            return discount;
        }

        public String getTitle() {
            return title;
        }

        public String getDescr() {
            return descr;
        }
    }
}
