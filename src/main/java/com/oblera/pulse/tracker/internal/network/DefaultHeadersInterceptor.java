/*
 * An OkHttp interceptor that rebuilds each request with the configured User-Agent, replacing any
 * value already set, before passing it down the chain.
 */
package com.oblera.pulse.tracker.internal.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the tracker's user agent with every request.
 */
class DefaultHeadersInterceptor implements Interceptor {
    private final String userAgent;

    DefaultHeadersInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build());
    }
}
