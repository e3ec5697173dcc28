/*
 * Supplies the Retrofit Client made by HttpModule.provideCogsRetrofitClient: get() takes an
 * OkHttpClient from the provider and passes it through the static wrapper, which rejects a null
 * result.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;
import shadow.retrofit.client.Client;

public final class HttpModule_ProvideCogsRetrofitClientFactory implements Factory<Client> {
  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideCogsRetrofitClientFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Client get() {
    return provideCogsRetrofitClient(clientProvider.get());
  }

  public static HttpModule_ProvideCogsRetrofitClientFactory create(Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideCogsRetrofitClientFactory(clientProvider);
  }

  public static Client provideCogsRetrofitClient(OkHttpClient client) {
    // A null from the module method raises NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(HttpModule.provideCogsRetrofitClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
