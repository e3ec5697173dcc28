/*
 * Dagger module that wraps an OkHttp client in Ok3Client, the Retrofit 1 Client adapter. All four
 * providers do the same thing and differ only in the binding they serve, so any difference in
 * timeouts or interceptors comes from the client passed in.
 */
package com.squareup.http;

import dagger.Provides;

import shadow.com.jakewharton.retrofit.Ok3Client;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit.client.Client;

@dagger.Module public abstract class HttpRetrofit1Module {
  @Provides static Client provideRetrofitClient(OkHttpClient client) {
    return new Ok3Client(client);
  }

  @Provides static Client provideUnauthenticatedRetrofitClient(OkHttpClient client) {
    return new Ok3Client(client);
  }

  @Provides static Client provideCogsRetrofitClient(OkHttpClient client) {
    return new Ok3Client(client);
  }

  @Provides static Client provideDiagnosticsRetrofitClient(OkHttpClient client) {
    return new Ok3Client(client);
  }
}
