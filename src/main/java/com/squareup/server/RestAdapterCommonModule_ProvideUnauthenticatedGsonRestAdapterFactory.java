/*
 * Yields a RestAdapter from server, client, executor, main-thread and Gson providers by forwarding
 * them to RestAdapterCommonModule.provideUnauthenticatedGsonRestAdapter. get() resolves each
 * provider and calls the static provideUnauthenticatedGsonRestAdapter. That static method is also
 * usable with already-built values and rejects a null result. The factory keeps no adapter, so
 * every get() produces what a fresh module call returns.
 */
package com.squareup.server;

import com.squareup.http.Server;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.retrofit.RestAdapter;
import shadow.retrofit.client.Client;

public final class RestAdapterCommonModule_ProvideUnauthenticatedGsonRestAdapterFactory implements Factory<RestAdapter> {
  /**
   * Providers are kept rather than values, so dependency creation waits until get() is called.
   */
  private final Provider<Server> serverProvider;

  private final Provider<Client> clientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Gson> gsonProvider;

  public RestAdapterCommonModule_ProvideUnauthenticatedGsonRestAdapterFactory(
      Provider<Server> serverProvider, Provider<Client> clientProvider,
      Provider<Executor> executorProvider, Provider<MainThread> mainThreadProvider,
      Provider<Gson> gsonProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override public RestAdapter get() {
    // Providers are queried in order server, client, executor, main thread, Gson. If one throws,
    // the later ones and the module method are never called.
    return provideUnauthenticatedGsonRestAdapter(serverProvider.get(), clientProvider.get(), executorProvider.get(), mainThreadProvider.get(), gsonProvider.get());
  }

  /**
   * Static alternative to the constructor taking the same five providers.
   */
  public static RestAdapterCommonModule_ProvideUnauthenticatedGsonRestAdapterFactory create(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider, Provider<Gson> gsonProvider) {
    return new RestAdapterCommonModule_ProvideUnauthenticatedGsonRestAdapterFactory(serverProvider, clientProvider, executorProvider, mainThreadProvider, gsonProvider);
  }

  public static RestAdapter provideUnauthenticatedGsonRestAdapter(Server server, Client client,
      Executor executor, MainThread thread, Gson gson) {
    // A null from the module method becomes a NullPointerException with the message below, so
    // callers never receive null.
    return Preconditions.checkNotNull(RestAdapterCommonModule.provideUnauthenticatedGsonRestAdapter(server, client, executor, thread, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
