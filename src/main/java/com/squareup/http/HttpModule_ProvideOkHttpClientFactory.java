/*
 * Dagger factory for the authenticated OkHttp client. get() pulls a builder and the auth
 * interceptor from their providers and hands both to HttpModule.provideOkHttpClient, which appends
 * the interceptor and builds the client. Each call repeats this and makes a new client.
 */
package com.squareup.http;

import com.squareup.http.interceptor.AuthHttpInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;

public final class HttpModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<AuthHttpInterceptor> authInterceptorProvider;

  public HttpModule_ProvideOkHttpClientFactory(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<AuthHttpInterceptor> authInterceptorProvider) {
    this.builderProvider = builderProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the builder provider is asked before the
    // interceptor provider.
    return provideOkHttpClient(builderProvider.get(), authInterceptorProvider.get());
  }

  public static HttpModule_ProvideOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<AuthHttpInterceptor> authInterceptorProvider) {
    return new HttpModule_ProvideOkHttpClientFactory(builderProvider, authInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder okHttpClientBuilder,
      AuthHttpInterceptor authInterceptor) {
    // A null result from the module method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(HttpModule.provideOkHttpClient(okHttpClientBuilder, authInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
