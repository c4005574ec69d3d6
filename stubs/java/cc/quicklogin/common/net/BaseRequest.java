package cc.quicklogin.common.net;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cc.quicklogin.common.exception.WebException;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stands in for the one-click-login SDK's request: send() runs execute(), then POSTs the payload
 * with getHeaders() and hands the answer to onResponse (or a failure to onError). A path that is
 * not a full URL is resolved against {@link #serverUrl}, the setting that says where the sign-in
 * service is (tests point it at a local server).
 */
public abstract class BaseRequest {

    /** Base URL of the sign-in service, ending with "/". */
    public static String serverUrl = "";

    private static final Security SECURITY = new Security();
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final Context context;
    private final RequestCallback2 callback;
    private String url;
    private String payload = "";
    private boolean finished;

    public BaseRequest(Context context, String pathOrUrl, JSONObject params, RequestCallback2 callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        setUrl(pathOrUrl);
    }

    /** The SDK-wide keys shared by all requests. */
    public Security getSecurity() {
        return SECURITY;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload.toString();
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setUrl(String pathOrUrl) {
        url = pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://") ? pathOrUrl : serverUrl + pathOrUrl;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public RequestCallback2 getCallback() {
        return callback;
    }

    public boolean isCacheable() {
        return true;
    }

    public int getPriority() {
        return 0;
    }

    public boolean shouldReport() {
        return false;
    }

    public boolean isSignRequired() {
        return false;
    }

    /** Prepares the request before it is sent; a request that finishes here is not sent. */
    public void execute() {
    }

    public abstract void onResponse(HttpResponse response);

    public abstract void onError(WebException error);

    public abstract Map<String, String> getHeaders();

    /** Runs the request on the calling thread. */
    public void send() {
        execute();
        if (finished) {
            return;
        }
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payload));
        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            List<String> cookies = response.headers("Set-Cookie");
            HttpResponse httpResponse = new HttpResponse(response.code(), response.body().string(), String.join(";", cookies));
            finished = true;
            onResponse(httpResponse);
        } catch (IOException e) {
            onError(new WebException(-1, "network error: " + e.getMessage()));
        }
    }

    /**
     * The SDK's keys: the app's auth key, the device's OAID and the key that encrypts request info.
     */
    public static final class Security {
        private String securityKey;

        public String getAuth() {
            return "";
        }

        public String getOaid() {
            return "";
        }

        public String getSecurityKey() {
            return securityKey;
        }

        public void setSecurityKey(String securityKey) {
            this.securityKey = securityKey;
        }
    }
}
