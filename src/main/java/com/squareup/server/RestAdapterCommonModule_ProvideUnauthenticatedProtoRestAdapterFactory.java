/*
 * Creates a RestAdapter from server, client, executor and main-thread providers by handing them to
 * RestAdapterCommonModule.provideUnauthenticatedProtoRestAdapter. No Gson provider is involved.
 * get() resolves the four values and delegates to the static method, which rejects a null result.
 * Nothing is cached between calls.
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

public final class RestAdapterCommonModule_ProvideUnauthenticatedProtoRestAdapterFactory implements Factory<RestAdapter> {
  /**
   * Stored unresolved so that dependencies are only produced when get() executes.
   */
  private final Provider<Server> serverProvider;

  private final Provider<Client> clientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<MainThread> mainThreadProvider;

  public RestAdapterCommonModule_ProvideUnauthenticatedProtoRestAdapterFactory(
      Provider<Server> serverProvider, Provider<Client> clientProvider,
      Provider<Executor> executorProvider, Provider<MainThread> mainThreadProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override public RestAdapter get() {
    // Resolves server, client, executor, then main thread; an exception in any provider prevents
    // the module method from running.
    return provideUnauthenticatedProtoRestAdapter(serverProvider.get(), clientProvider.get(), executorProvider.get(), mainThreadProvider.get());
  }

  /**
   * Identical in effect to calling the constructor with the same four providers.
   */
  public static RestAdapterCommonModule_ProvideUnauthenticatedProtoRestAdapterFactory create(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider) {
    return new RestAdapterCommonModule_ProvideUnauthenticatedProtoRestAdapterFactory(serverProvider, clientProvider, executorProvider, mainThreadProvider);
  }

  public static RestAdapter provideUnauthenticatedProtoRestAdapter(Server server, Client client,
      Executor executor, MainThread thread) {
    // A null module result is converted into a NullPointerException with the message below.
    return Preconditions.checkNotNull(RestAdapterCommonModule.provideUnauthenticatedProtoRestAdapter(server, client, executor, thread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
