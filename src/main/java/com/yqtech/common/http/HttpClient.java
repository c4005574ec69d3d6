package com.yqtech.common.http;

/**
 * The callbacks of the app's HTTP requests (HttpRequests, AccountApi); both are called on the main
 * thread.
 */
public class HttpClient {

    /** Answer of a server call, read into a ResponseData. */
    public interface OpenCallBack {
        /**
         * code is the HTTP status, or -1 when no response arrived.
         */
        void onFail(int code, String msg);

        void onSuccess(ResponseData data);
    }

    /** Answer of a plain request: the body as a String. */
    public interface HttpCallBack {
        void onFail(int code, String msg);

        void onSuccess(Object result);
    }
}
