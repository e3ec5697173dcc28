/*
 * Builds every adapter through one private method, so all share the server's URL, the HTTP client
 * and the two executors. They differ only in converter: Gson for the JSON providers,
 * Wire2Converter for the protobuf ones. Each provider builds a new adapter per call. The two
 * ServiceCreator providers wrap whatever adapter they are given in a RestServiceCreator, whose
 * services then use that adapter's converter.
 */
package com.squareup.server;

import com.squareup.api.ServiceCreator;
import com.squareup.http.Server;
import com.squareup.thread.executor.MainThread;

import dagger.Provides;

import java.util.concurrent.Executor;

import shadow.com.google.gson.Gson;
import shadow.retrofit.RestAdapter;
import shadow.retrofit.client.Client;
import shadow.retrofit.converter.Converter;
import shadow.retrofit.converter.GsonConverter;

/**
 * The retrofit 1 {@link RestAdapter}s of the app's server: requests run on the given executor,
 * callbacks on the main thread; bodies go as JSON through Gson or as protobuf through Wire.
 */
@dagger.Module
public class RestAdapterCommonModule {
  /**
   * Same configuration as the unauthenticated and connect Gson providers below; as shown, the
   * three differ only by name.
   */
  @Provides static RestAdapter provideGsonRestAdapter(Server server, Client client,
      Executor executor, MainThread thread, Gson gson) {
    return build(server, client, executor, thread, new GsonConverter(gson));
  }

  @Provides static RestAdapter provideUnauthenticatedGsonRestAdapter(Server server, Client client,
      Executor executor, MainThread thread, Gson gson) {
    return build(server, client, executor, thread, new GsonConverter(gson));
  }

  @Provides static RestAdapter provideProtoRestAdapter(Server server, Client client,
      Executor executor, MainThread thread) {
    return build(server, client, executor, thread, new Wire2Converter());
  }

  @Provides static RestAdapter provideUnauthenticatedProtoRestAdapter(Server server, Client client,
      Executor executor, MainThread thread) {
    return build(server, client, executor, thread, new Wire2Converter());
  }

  @Provides static RestAdapter provideConnectRestAdapter(Server server, Client client,
      Executor executor, MainThread thread, Gson gson) {
    return build(server, client, executor, thread, new GsonConverter(gson));
  }

  /**
   * Makes a new RestServiceCreator on each call; its create() passes straight to the given
   * adapter, so the services it makes share that adapter's client and converter.
   */
  @Provides static ServiceCreator provideConnectServiceCreator(RestAdapter restAdapter) {
    return new RestServiceCreator(restAdapter);
  }

  @Provides static RestAdapter provideTransactionLedgerRestAdapter(Server server, Client client,
      Executor executor, MainThread thread) {
    return build(server, client, executor, thread, new Wire2Converter());
  }

  @Provides static ServiceCreator provideTransactionLedgerServiceCreator(RestAdapter restAdapter) {
    return new RestServiceCreator(restAdapter);
  }

  private static RestAdapter build(Server server, Client client, Executor executor,
      MainThread thread, Converter converter) {
    return new RestAdapter.Builder()
        .setEndpoint(server.getUrl())
        .setClient(client)
        .setExecutors(executor, thread)
        .setConverter(converter)
        .build();
  }
}
