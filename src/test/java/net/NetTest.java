/*
 * Tests ConnectInterceptor, RouteDatabase and ConnectionSpecSelector from the net package against
 * OkHttp types. The interceptor test starts a JDK HttpServer on a free loopback port and builds an
 * OkHttp interceptor chain by hand, with the tested interceptor placed before
 * CallServerInterceptor. The other two tests drive route failure tracking and the fallback between
 * TLS specs directly.
 */
package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;

import org.junit.Test;

public class NetTest {

    @Test
    public void connectInterceptorOpensTheStream() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            // The length is sent up front, so the client reads exactly the five bytes of the body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .header("Host", "127.0.0.1").build();
            Call call = client.newCall(request);
            // The chain is built outside a real call, so it is handed a stream allocation made
            // directly for this address and call.
            StreamAllocation streams = new StreamAllocation(client.connectionPool(), address(client, server.getAddress().getPort()),
                    call, EventListener.NONE, null);
            RealInterceptorChain chain = new RealInterceptorChain(
                    Arrays.<Interceptor>asList(new ConnectInterceptor(client), new CallServerInterceptor(false)),
                    streams, null, null, 0, request, call, EventListener.NONE, 5000, 5000, 5000);
            try (Response response = chain.proceed(request)) {
                assertEquals("hello", response.body().string());
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * Builds a plain HTTP address: a null SSL socket factory, hostname verifier and certificate
     * pinner mean no TLS, with no explicit proxy, and the rest comes from the client's defaults.
     */
    private static Address address(OkHttpClient client, int port) {
        return new Address("127.0.0.1", port, client.dns(), client.socketFactory(), null, null, null,
                client.proxyAuthenticator(), null, client.protocols(), client.connectionSpecs(), client.proxySelector());
    }

    @Test
    public void failedRoutesArePostponedUntilConnected() {
        Route route = new Route(address(new OkHttpClient(), 80), Proxy.NO_PROXY, new InetSocketAddress("127.0.0.1", 80));
        RouteDatabase routes = new RouteDatabase();
        // A route is postponed only between a failure and the next successful connection on it.
        assertFalse(routes.shouldPostpone(route));
        routes.failed(route);
        assertTrue(routes.shouldPostpone(route));
        routes.connected(route);
        assertFalse(routes.shouldPostpone(route));
    }

    @Test
    public void specSelectorFallsBackAfterHandshakeFailure() throws Exception {
        new OkHttpClient();
        ConnectionSpecSelector selector = new ConnectionSpecSelector(Arrays.asList(ConnectionSpec.RESTRICTED_TLS, ConnectionSpec.MODERN_TLS));
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
        // The first spec in the list is tried first. A handshake failure returns true, meaning
        // another spec is left to try, and the next socket gets MODERN_TLS.
        assertSame(ConnectionSpec.RESTRICTED_TLS, selector.configureSecureSocket(socket));
        assertTrue(selector.connectionFailed(new SSLHandshakeException("bad handshake")));
        assertSame(ConnectionSpec.MODERN_TLS, selector.configureSecureSocket((SSLSocket) SSLSocketFactory.getDefault().createSocket()));
        // Once the last spec has been tried, a failure no longer allows a retry.
        assertFalse("no spec left", selector.connectionFailed(new SSLHandshakeException("bad handshake")));
    }
}
