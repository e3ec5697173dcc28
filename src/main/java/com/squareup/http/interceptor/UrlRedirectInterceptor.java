/*
 * Sends requests aimed at the redirecting server to the base URL chosen by RedirectUrlSelector
 * instead, and tells the selector when such a rewritten host cannot be resolved. While the setting
 * reports redirection disabled, requests pass through untouched.
 */
package com.squareup.http.interceptor;

import com.squareup.http.RedirectUrlSelector;
import com.squareup.http.Server;
import com.squareup.http.UrlRedirectSetting;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.inject.Inject;

import shadow.okhttp3.HttpUrl;
import shadow.okhttp3.Interceptor;
import shadow.okhttp3.Request;
import shadow.okhttp3.Response;

public class UrlRedirectInterceptor implements Interceptor {
    private final Server redirectingServer;
    private final RedirectUrlSelector redirectUrlSelector;
    private final UrlRedirectSetting setting;

    @Inject
    public UrlRedirectInterceptor(Server redirectingServer,
                                  RedirectUrlSelector redirectUrlSelector,
                                  UrlRedirectSetting setting) {

        this.redirectingServer = redirectingServer;
        this.redirectUrlSelector = redirectUrlSelector;
        this.setting = setting;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!setting.isUrlRedirectEnabled()) {
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        HttpUrl url = request.url();
        // A plain string-prefix test of the full URL against the server's URL text.
        boolean isRedirecting = url.toString().startsWith(redirectingServer.getUrl());
        if (isRedirecting) {
            HttpUrl baseUrl = redirectUrlSelector.getBaseUrl();
            // Only scheme and host are swapped; the path, query and fragment come from the
            // original URL.
            HttpUrl redirectUrl = url.newBuilder()
                    .scheme(baseUrl.scheme())
                    .host(baseUrl.host())
                    .build();

            request = request.newBuilder().url(redirectUrl).build();
        }

        try {
            return chain.proceed(request);
        } catch (UnknownHostException e) {
            if (isRedirecting) {
                // Passes the rewritten URL, not the original one, to the selector. The exception
                // is rethrown either way, and other exception types are never reported.
                redirectUrlSelector.onUnknownHostError(request.url());
            }
            throw e;
        }
    }
}
