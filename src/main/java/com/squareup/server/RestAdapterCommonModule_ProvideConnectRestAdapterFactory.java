/*
 * Builds a RestAdapter for Dagger from five providers: server, client, executor, main-thread
 * handle and Gson. It hands them to RestAdapterCommonModule.provideConnectRestAdapter. Both the
 * instance get() and the static provideConnectRestAdapter entry point end in that module call, and
 * both reject a null result. The factory caches nothing, so every get() builds a new adapter
 * through the module method.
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

public final class RestAdapterCommonModule_ProvideConnectRestAdapterFactory implements Factory<RestAdapter> {
  /**
   * Providers are stored unresolved and only queried inside get(), so creating the factory does
   * not build any dependency.
   */
  private final Provider<Server> serverProvider;

  private final Provider<Client> clientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Gson> gsonProvider;

  public RestAdapterCommonModule_ProvideConnectRestAdapterFactory(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider, Provider<Gson> gsonProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Resolves the providers in parameter order: server, client, executor, main thread, Gson. An
   * exception from any of them ends the call before the module method runs.
   */
  @Override public RestAdapter get() {
    return provideConnectRestAdapter(serverProvider.get(), clientProvider.get(), executorProvider.get(), mainThreadProvider.get(), gsonProvider.get());
  }

  /**
   * Same result as calling the constructor directly; it only forwards the five providers.
   */
  public static RestAdapterCommonModule_ProvideConnectRestAdapterFactory create(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider, Provider<Gson> gsonProvider) {
    return new RestAdapterCommonModule_ProvideConnectRestAdapterFactory(serverProvider, clientProvider, executorProvider, mainThreadProvider, gsonProvider);
  }

  public static RestAdapter provideConnectRestAdapter(Server server, Client client,
      Executor executor, MainThread thread, Gson gson) {
    // A null from the module method becomes a NullPointerException with the message below instead
    // of reaching the caller.
    return Preconditions.checkNotNull(RestAdapterCommonModule.provideConnectRestAdapter(server, client, executor, thread, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
