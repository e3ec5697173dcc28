/*
 * Dagger factory for the client without the auth interceptor. Each get() takes a builder from the
 * provider and passes it to HttpModule.provideUnauthenticatedClient, which builds it as it is;
 * every call yields a new client.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;

public final class HttpModule_ProvideUnauthenticatedClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideUnauthenticatedClientFactory(
      Provider<OkHttpClient.Builder> builderProvider) {
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideUnauthenticatedClient(builderProvider.get());
  }

  public static HttpModule_ProvideUnauthenticatedClientFactory create(
      Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideUnauthenticatedClientFactory(builderProvider);
  }

  public static OkHttpClient provideUnauthenticatedClient(OkHttpClient.Builder okHttpClientBuilder) {
    // A null result from the module method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(HttpModule.provideUnauthenticatedClient(okHttpClientBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
