/*
 * Builds a RestAdapter from server, client, executor and main-thread providers by forwarding them
 * to RestAdapterCommonModule.provideTransactionLedgerRestAdapter. It takes no Gson provider. get()
 * resolves all four providers and calls the static method, which can also be used directly and
 * rejects a null result. No instance is kept, so each get() triggers a new module call.
 */
package com.squareup.server;

import com.squareup.http.Server;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import shadow.retrofit.RestAdapter;
import shadow.retrofit.client.Client;

public final class RestAdapterCommonModule_ProvideTransactionLedgerRestAdapterFactory implements Factory<RestAdapter> {
  /**
   * Stored as providers so nothing is resolved until get() runs.
   */
  private final Provider<Server> serverProvider;

  private final Provider<Client> clientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<MainThread> mainThreadProvider;

  public RestAdapterCommonModule_ProvideTransactionLedgerRestAdapterFactory(
      Provider<Server> serverProvider, Provider<Client> clientProvider,
      Provider<Executor> executorProvider, Provider<MainThread> mainThreadProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override public RestAdapter get() {
    // Resolves server, client, executor and main thread in that order; an exception from any
    // provider prevents the module method from being reached.
    return provideTransactionLedgerRestAdapter(serverProvider.get(), clientProvider.get(), executorProvider.get(), mainThreadProvider.get());
  }

  /**
   * Equivalent to the constructor; it only passes the four providers through.
   */
  public static RestAdapterCommonModule_ProvideTransactionLedgerRestAdapterFactory create(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider) {
    return new RestAdapterCommonModule_ProvideTransactionLedgerRestAdapterFactory(serverProvider, clientProvider, executorProvider, mainThreadProvider);
  }

  public static RestAdapter provideTransactionLedgerRestAdapter(Server server, Client client,
      Executor executor, MainThread thread) {
    // A null module result is rejected with a NullPointerException using the message below.
    return Preconditions.checkNotNull(RestAdapterCommonModule.provideTransactionLedgerRestAdapter(server, client, executor, thread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
