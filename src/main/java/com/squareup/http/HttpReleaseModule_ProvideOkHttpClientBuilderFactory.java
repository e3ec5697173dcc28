/*
 * Dagger factory for the base OkHttp builder. get() fetches the application and the interceptor
 * set from their providers and hands them to HttpReleaseModule.provideOkHttpClientBuilder.
 */
package com.squareup.http;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import shadow.okhttp3.Interceptor;
import shadow.okhttp3.OkHttpClient;

public final class HttpReleaseModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<Application> applicationProvider;

  private final Provider<Set<Interceptor>> interceptorsProvider;

  public HttpReleaseModule_ProvideOkHttpClientBuilderFactory(
      Provider<Application> applicationProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    this.applicationProvider = applicationProvider;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Both providers are asked again on every call, so each caller gets its own builder. Later
    // changes to one builder do not affect the others.
    return provideOkHttpClientBuilder(applicationProvider.get(), interceptorsProvider.get());
  }

  public static HttpReleaseModule_ProvideOkHttpClientBuilderFactory create(
      Provider<Application> applicationProvider,
      Provider<Set<Interceptor>> interceptorsProvider) {
    return new HttpReleaseModule_ProvideOkHttpClientBuilderFactory(applicationProvider, interceptorsProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(Application application,
      Set<Interceptor> extraInterceptors) {
    // A null result from the module method throws a NullPointerException with this message instead
    // of reaching callers.
    return Preconditions.checkNotNull(HttpReleaseModule.provideOkHttpClientBuilder(application, extraInterceptors), "Cannot return null from a non-@Nullable @Provides method");
  }
}
