/*
 * Adapts HttpModule.provideUnauthenticatedRetrofitClient into a Factory of Client; create wraps an
 * OkHttpClient provider, and each get() pulls a client from it and delegates to the static method.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;
import shadow.retrofit.client.Client;

public final class HttpModule_ProvideUnauthenticatedRetrofitClientFactory implements Factory<Client> {
  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideUnauthenticatedRetrofitClientFactory(
      Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Client get() {
    return provideUnauthenticatedRetrofitClient(clientProvider.get());
  }

  public static HttpModule_ProvideUnauthenticatedRetrofitClientFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideUnauthenticatedRetrofitClientFactory(clientProvider);
  }

  public static Client provideUnauthenticatedRetrofitClient(OkHttpClient client) {
    // Same null guard as the other client factories: a null return becomes a NullPointerException
    // with this message rather than an injected null.
    return Preconditions.checkNotNull(HttpModule.provideUnauthenticatedRetrofitClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
