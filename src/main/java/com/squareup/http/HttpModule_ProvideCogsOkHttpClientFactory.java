/*
 * Dagger factory for the Cogs OkHttp client. Each get() asks the provider for an OkHttp client and
 * passes it to HttpModule.provideCogsOkHttpClient, so every call builds a new client; nothing is
 * cached here.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;

public final class HttpModule_ProvideCogsOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideCogsOkHttpClientFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideCogsOkHttpClient(okHttpClientProvider.get());
  }

  public static HttpModule_ProvideCogsOkHttpClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideCogsOkHttpClientFactory(okHttpClientProvider);
  }

  public static OkHttpClient provideCogsOkHttpClient(OkHttpClient client) {
    // If the module method returns null, this throws a NullPointerException with this message, so
    // null never reaches the dependency graph.
    return Preconditions.checkNotNull(HttpModule.provideCogsOkHttpClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
