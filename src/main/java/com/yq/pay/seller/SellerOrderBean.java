package com.yq.pay.seller;

import java.io.Serializable;

/**
 * What the pay screen sells: its name, its price as text and the two broadcast actions that carry
 * the WeChat and Alipay results back to the pay screen.
 */
public class SellerOrderBean implements Serializable {
    /**
     * Every field must stay Serializable, as the bean itself is serialized.
     */
    public String name;
    public String price;
    public String aliaction;
    public String wxaction;
}
