/*
 * Exposes HttpModule.provideRetrofitClient to Dagger: get() fetches an OkHttpClient from the
 * provider and runs it through provideRetrofitClient, which also serves callers that build the
 * Client without a provider.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;
import shadow.retrofit.client.Client;

public final class HttpModule_ProvideRetrofitClientFactory implements Factory<Client> {
  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideRetrofitClientFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Client get() {
    return provideRetrofitClient(clientProvider.get());
  }

  public static HttpModule_ProvideRetrofitClientFactory create(Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideRetrofitClientFactory(clientProvider);
  }

  public static Client provideRetrofitClient(OkHttpClient client) {
    // The module's result is checked for null here, failing fast with this message.
    return Preconditions.checkNotNull(HttpModule.provideRetrofitClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
