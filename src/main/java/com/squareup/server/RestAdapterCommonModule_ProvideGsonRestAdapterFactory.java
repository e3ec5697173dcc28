/*
 * Produces a RestAdapter from server, client, executor, main-thread and Gson providers by
 * forwarding them to RestAdapterCommonModule.provideGsonRestAdapter. get() resolves the providers
 * and then calls the static provideGsonRestAdapter. The static method can also be called directly
 * with ready-made values and applies the same null check. Nothing is cached, so each get() yields
 * whatever a fresh module call returns.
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

public final class RestAdapterCommonModule_ProvideGsonRestAdapterFactory implements Factory<RestAdapter> {
  /**
   * Kept as providers rather than values so each dependency is fetched only when get() is invoked.
   */
  private final Provider<Server> serverProvider;

  private final Provider<Client> clientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Gson> gsonProvider;

  public RestAdapterCommonModule_ProvideGsonRestAdapterFactory(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider, Provider<Gson> gsonProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Provider order matters only for side effects: server, client, executor, main thread, then
   * Gson. A throwing provider stops the remaining ones from being asked.
   */
  @Override public RestAdapter get() {
    return provideGsonRestAdapter(serverProvider.get(), clientProvider.get(), executorProvider.get(), mainThreadProvider.get(), gsonProvider.get());
  }

  /**
   * Static shorthand for the constructor with identical arguments.
   */
  public static RestAdapterCommonModule_ProvideGsonRestAdapterFactory create(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider, Provider<Gson> gsonProvider) {
    return new RestAdapterCommonModule_ProvideGsonRestAdapterFactory(serverProvider, clientProvider, executorProvider, mainThreadProvider, gsonProvider);
  }

  public static RestAdapter provideGsonRestAdapter(Server server, Client client,
      Executor executor, MainThread thread, Gson gson) {
    // Converts a null module result into a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(RestAdapterCommonModule.provideGsonRestAdapter(server, client, executor, thread, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
