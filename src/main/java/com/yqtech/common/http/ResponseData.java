package com.yqtech.common.http;

/**
 * One answer of the app's server, {"code":1,"msg":"...","data":...}: code 1 is success; data is the
 * data field as JSON text (or the plain string it holds).
 */
public class ResponseData {

    /**
     * All fields are final, so a ResponseData never changes after it is built.
     */
    private final int code;
    private final String msg;
    private final String data;

    public ResponseData(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Only 1 means success. Any other value is a failure, with msg as its text.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
