/*
 * Wraps HttpModule.provideDiagnosticsRetrofitClient as a Dagger Factory of Client, reading an
 * OkHttpClient from its provider on every get() and passing it to the static method, which callers
 * may also invoke directly.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;
import shadow.retrofit.client.Client;

public final class HttpModule_ProvideDiagnosticsRetrofitClientFactory implements Factory<Client> {
  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideDiagnosticsRetrofitClientFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Client get() {
    return provideDiagnosticsRetrofitClient(clientProvider.get());
  }

  public static HttpModule_ProvideDiagnosticsRetrofitClientFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideDiagnosticsRetrofitClientFactory(clientProvider);
  }

  public static Client provideDiagnosticsRetrofitClient(OkHttpClient client) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message,
    // so no null Client reaches a consumer.
    return Preconditions.checkNotNull(HttpModule.provideDiagnosticsRetrofitClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
