/*
 * Runs the quick-login precheck requests against a local HTTP server on a free port. Each path's
 * reply is scripted through replies, and what arrives is recorded in received. The config request
 * stores carrier data that the later prefetch and report requests build on, so the first test
 * sends them in that order. The second test shows what a failed config leaves behind. Two static
 * URL fields point at the server during each test and are cleared after it.
 */
package cc.quicklogin.sdk.precheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.WebException;
import cc.quicklogin.common.net.BaseRequest;
import cc.quicklogin.common.net.RequestCallback2;
import cc.quicklogin.common.util.CryptoUtil;
import cn.com.chinatelecom.account.api.Helper;

@RunWith(RobolectricTestRunner.class)
public class PreCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The local sign-in service: path -> {body, Set-Cookie}; what it received: path -> body, "key" header. */
    private final Map<String, String[]> replies = new HashMap<>();
    private final Map<String, String> received = new HashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back below to form the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The key header is stored under the path plus "#key", keeping it apart from the body
            // entry for the same path.
            received.put(path + "#key", exchange.getRequestHeaders().getFirst("key"));
            // A path with no scripted reply gets an empty JSON object and no cookie.
            String[] reply = replies.getOrDefault(path, new String[]{"{}", null});
            if (reply[1] != null) {
                exchange.getResponseHeaders().add("Set-Cookie", reply[1]);
            }
            byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 encoding, not the character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        BaseRequest.serverUrl = base;
        // The prefetch URL points at the same server, so prefetch traffic is recorded under
        // /auth/presdk.do.
        Helper.prefetchUrl = base + "auth/presdk.do";
    }

    @After
    public void stopServer() {
        server.stop(0);
        BaseRequest.serverUrl = "";
        Helper.prefetchUrl = null;
    }

    /**
     * Keeps whichever callback fired. The checks read it right after send, so they rely on send
     * finishing the exchange before it returns.
     */
    private static class Result implements RequestCallback2 {
        String success;
        WebException failure;

        @Override public void onSuccess(String result) { success = result; }
        @Override public void onFailure(WebException error) { failure = error; }
    }

    @Test
    public void configThenCarrierThenTelecomPrefetch() throws Exception {
        Result config = new Result();
        PreCheckConfigRequest request = new PreCheckConfigRequest(app, new JSONObject().put("key", "app-key"), config);
        String securityKey = request.getSecurity().getSecurityKey();
        String body = new JSONObject().put("version", "7")
                .put("precheck", new JSONObject().put("carrier", "3").put("operatorAppId", "ct-app").put("status", "0"))
                .put("telecom", new JSONObject().put("appId", "ct-app").put("appSecret", "ct-secret")).toString();
        // The reply body is encrypted with the request's own security key, which the request must
        // use to decode it.
        replies.put("/uaid/v2/auth/precheck/config", new String[]{
                new JSONObject().put("code", 0).put("body", CryptoUtil.encrypt(body, securityKey)).toString(), null});
        request.send();

        assertNull(config.failure);
        JSONObject sent = new JSONObject(received.get("/uaid/v2/auth/precheck/config"));
        JSONObject info = new JSONObject(CryptoUtil.decrypt(sent.getString("info"), securityKey));
        assertEquals("1.0", info.getString("api_version"));
        // The outer timestamp must match the one inside the encrypted info.
        assertEquals(sent.getString("timestamp"), info.getString("timestamp"));
        assertEquals("3", CarrierInfo.getCarrier(app));
        assertEquals("ct-app", CarrierInfo.getOperatorAppId(app));
        assertTrue(CarrierInfo.isStatusNormal(app));

        String data = new JSONObject().put("accessCode", "abc").put("number", "138****0000").toString();
        // The cookie value xyz becomes authCode, and the Base64 data carries the access code used
        // for the token.
        replies.put("/auth/presdk.do", new String[]{new JSONObject().put("result", "0")
                .put("data", Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).toString(), "gw_auth=xyz"});
        Result prefetch = new Result();
        new PreCheckRequest(app, new JSONObject(), prefetch).send();
        JSONObject token = new JSONObject(prefetch.success);
        // The token "abc3" starts with the decoded accessCode "abc".
        assertEquals("abc3", token.getString("token"));
        assertEquals("xyz", token.getString("authCode"));
        assertEquals("ct-app", token.getString("operatorAppId"));
        assertEquals(3600, token.getInt("expiredTime"));

        new LoginReportRequest(app, new JSONObject().put("key", "app-key").put("result", 0), new Result()).send();
        assertEquals("app-key", received.get("/log/sdk/login/report#key"));
        JSONObject report = new JSONObject(CryptoUtil.decrypt(new JSONObject(received.get("/log/sdk/login/report")).getString("info"), securityKey));
        // The key travels only in the key header, and the encrypted info no longer holds it.
        assertFalse("the key goes only in the header", report.has("key"));
    }

    @Test
    public void failuresReachTheCallback() throws Exception {
        replies.put("/uaid/v2/auth/precheck/config", new String[]{"{\"code\":5,\"msg\":\"bad app\"}", null});
        Result config = new Result();
        new PreCheckConfigRequest(app, new JSONObject(), config).send();
        // A reply code of 5 with a message maps to CONFIG_FAILED.
        assertEquals(ErrorCodes.CONFIG_FAILED.code, config.failure.code);
        // With the config refused, getCarrier reads "2".
        assertEquals("2", CarrierInfo.getCarrier(app));

        Result prefetch = new Result();
        new PreCheckRequest(app, new JSONObject(), prefetch).send();
        assertEquals("no telecom key: nothing sent", ErrorCodes.CT_PREFETCH_FAILED.code, prefetch.failure.code);
        // No telecom appId or secret was stored, so the prefetch fails before any request reaches
        // the server.
        assertFalse(received.containsKey("/auth/presdk.do"));
    }
}
