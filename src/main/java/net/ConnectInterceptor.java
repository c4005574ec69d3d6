package net;

import java.io.IOException;

import http.RealInterceptorChain;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.n_2;

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
public final class ConnectInterceptor implements Interceptor {
    public final n_2 client;

    public ConnectInterceptor(n_2 client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Assumes the chain is a RealInterceptorChain; any other Chain implementation fails this
        // cast.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        StreamAllocation streamAllocation = realChain.streamAllocation();

        // Extensive health checks are done for every method except GET.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");

        // Arguments evaluate left to right, so connection() is read only after newStream has run.
        return realChain.proceed(request, streamAllocation,
                streamAllocation.newStream(client, chain, doExtensiveHealthChecks), streamAllocation.connection());
    }
}
