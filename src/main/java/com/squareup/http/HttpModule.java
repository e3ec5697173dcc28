/*
 * Dagger module that turns the shared OkHttp builder into clients: one with the auth interceptor
 * appended and one without. Three more variants are derived from an existing client by changing
 * timeouts. It also binds two interfaces to their concrete classes and forwards the Retrofit 1
 * client bindings to HttpRetrofit1Module, which wraps each OkHttp client in an Ok3Client.
 */
package com.squareup.http;

import com.squareup.http.interceptor.AuthHttpInterceptor;
import com.squareup.http.interceptor.RealSquareHeaders;

import dagger.Binds;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import shadow.okhttp3.OkHttpClient;
import shadow.retrofit.client.Client;

@dagger.Module abstract class HttpModule {
  private static final long COGS_READ_TIMEOUT_SECONDS = 60;
  private static final long TRANSACTION_LEDGER_CONNECT_TIMEOUT_SECONDS = 30;
  private static final long TRANSACTION_LEDGER_WRITE_TIMEOUT_SECONDS = 60;
  private static final long FELICA_SERVICE_CALL_TIMEOUT_SECONDS = 5;

  @Provides static OkHttpClient provideOkHttpClient(
      OkHttpClient.Builder okHttpClientBuilder,
      AuthHttpInterceptor authInterceptor) {

    // addInterceptor changes the injected builder itself, so the auth interceptor sits after the
    // interceptors already added. Among application interceptors it therefore runs last on each
    // request.
    OkHttpClient.Builder builder = okHttpClientBuilder.addInterceptor(authInterceptor);

    return builder.build();
  }

  @Provides static OkHttpClient provideUnauthenticatedClient(
      OkHttpClient.Builder okHttpClientBuilder) {
    // No auth interceptor is added here; the client carries only what the injected builder already
    // holds.
    return okHttpClientBuilder.build();
  }

  /**
   * newBuilder starts from the given client's settings and interceptors, so only the read timeout
   * changes, to 60 s. The source client itself is left as it was.
   */
  @Provides static OkHttpClient provideCogsOkHttpClient(OkHttpClient client) {
    return client.newBuilder()
        .readTimeout(COGS_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build();
  }

  /**
   * The connect timeout becomes 30 s and the write timeout 60 s; the read timeout is kept from the
   * given client.
   */
  @Provides static OkHttpClient provideTransactionLedgerOkHttpClient(OkHttpClient client) {
    return client.newBuilder()
        .connectTimeout(TRANSACTION_LEDGER_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TRANSACTION_LEDGER_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build();
  }

  /**
   * callTimeout caps the whole call, from connecting through reading the body, at 5 s. This
   * applies on top of the per-phase timeouts kept from the given client.
   */
  @Provides static OkHttpClient provideFelicaServiceOkHttpClient(OkHttpClient client) {
    return client.newBuilder()
        .callTimeout(FELICA_SERVICE_CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build();
  }

  @Binds abstract SquareDownloadManager bindSquareDownloadManager(
      AuthenticatedSquareDownloadManager authenticatedSquareDownloadManager);

  @Binds abstract SquareHeaders bindSquareHeaders(RealSquareHeaders realSquareHeaders);

  /** The retrofit 1 clients, as {@link HttpRetrofit1Module} builds them. */
  @Provides static Client provideRetrofitClient(OkHttpClient client) {
    // This delegates to the module that wraps the client, so both paths yield the same kind of
    // Retrofit client.
    return HttpRetrofit1Module.provideRetrofitClient(client);
  }

  @Provides static Client provideUnauthenticatedRetrofitClient(OkHttpClient client) {
    return HttpRetrofit1Module.provideUnauthenticatedRetrofitClient(client);
  }

  @Provides static Client provideCogsRetrofitClient(OkHttpClient client) {
    return HttpRetrofit1Module.provideCogsRetrofitClient(client);
  }

  @Provides static Client provideDiagnosticsRetrofitClient(OkHttpClient client) {
    return HttpRetrofit1Module.provideDiagnosticsRetrofitClient(client);
  }
}
