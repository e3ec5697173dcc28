/*
 * Builds the OkHttp builder that the other clients start from. It adds the given interceptors in
 * the set's iteration order, installs the socket factory and trust manager from the truststore
 * created for the application, and sets connect and read timeouts.
 */
package com.squareup.http;

import android.app.Application;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import shadow.com.squareup.common.truststore.SquareTruststore;
import shadow.okhttp3.Interceptor;
import shadow.okhttp3.OkHttpClient;

/**
 * Creates an OkHttp client builder with the given interceptors, the Square truststore and default
 * timeouts.
 */
public class HttpClientBuilder {
  public static OkHttpClient.Builder createOkHttpClient(Application app,
      Set<Interceptor> extraInterceptors) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();

    for (Interceptor interceptor : extraInterceptors) {
      builder.addInterceptor(interceptor);
    }

    SquareTruststore truststore = SquareTruststore.create(app);

    builder.sslSocketFactory(truststore.sslSocketFactory, truststore.trustManager);

    // The client waits 15 s to connect and 20 s per read. The builder is returned unbuilt, so
    // callers can still add interceptors or change timeouts.
    builder.connectTimeout(15, TimeUnit.SECONDS);
    builder.readTimeout(20, TimeUnit.SECONDS);

    return builder;
  }
}
