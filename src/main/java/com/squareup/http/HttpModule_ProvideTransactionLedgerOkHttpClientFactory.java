/*
 * Dagger factory for the transaction ledger client. Each get() takes a client from the provider
 * and passes it to HttpModule.provideTransactionLedgerOkHttpClient, which copies it with a 30 s
 * connect and 60 s write timeout. Nothing is cached between calls.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.okhttp3.OkHttpClient;

public final class HttpModule_ProvideTransactionLedgerOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public HttpModule_ProvideTransactionLedgerOkHttpClientFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideTransactionLedgerOkHttpClient(okHttpClientProvider.get());
  }

  public static HttpModule_ProvideTransactionLedgerOkHttpClientFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new HttpModule_ProvideTransactionLedgerOkHttpClientFactory(okHttpClientProvider);
  }

  public static OkHttpClient provideTransactionLedgerOkHttpClient(OkHttpClient client) {
    // A null result from the module method throws a NullPointerException with this message.
    return Preconditions.checkNotNull(HttpModule.provideTransactionLedgerOkHttpClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
