/*
 * Dagger factory for the Felica service client. Each get() takes a client from the provider and
 * passes it to HttpModule.provideFelicaServiceOkHttpClient, which returns a new client with a 5 s
 * call timeout; this class caches nothing.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;

public final class HttpModule_ProvideFelicaServiceOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideFelicaServiceOkHttpClientFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideFelicaServiceOkHttpClient(okHttpClientProvider.get());
  }

  public static HttpModule_ProvideFelicaServiceOkHttpClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideFelicaServiceOkHttpClientFactory(okHttpClientProvider);
  }

  public static OkHttpClient provideFelicaServiceOkHttpClient(OkHttpClient client) {
    // A null result from the module method throws a NullPointerException with this message instead
    // of being returned.
    return Preconditions.checkNotNull(HttpModule.provideFelicaServiceOkHttpClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
