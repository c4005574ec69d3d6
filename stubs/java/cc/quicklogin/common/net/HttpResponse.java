package cc.quicklogin.common.net;

/**
 * Stands in for the one-click-login SDK's HTTP response: the body and the Set-Cookie values.
 */
public class HttpResponse {
    private final int code;
    private final String body;
    private final String cookies;

    public HttpResponse(int code, String body, String cookies) {
        this.code = code;
        this.body = body;
        this.cookies = cookies;
    }

    public String getBody() {
        return body;
    }

    /** The response's cookies joined with ";", or "" when it set none. */
    public String getCookies() {
        return cookies;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", body=" + body + '}';
    }
}
