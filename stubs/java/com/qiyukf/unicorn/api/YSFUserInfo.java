// Stand-in for Qiyu customer service SDK (com.qiyukf.unicorn:unicorn, not served here):
// com.qiyukf.unicorn.api.YSFUserInfo, who the customer-service visitor is.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    /** The visitor's details, a JSON array of {index, key, label, value} objects. */
    public String data;
}
