/*
 * Creates a RestAdapter from four providers (server, client, executor, main-thread handle) by
 * passing them to RestAdapterCommonModule.provideProtoRestAdapter. Unlike the Gson variants, no
 * Gson provider is taken. get() resolves the four values and forwards to the static method, which
 * rejects a null result. No adapter is stored between calls.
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

public final class RestAdapterCommonModule_ProvideProtoRestAdapterFactory implements Factory<RestAdapter> {
  /**
   * Held unresolved so that dependencies are created lazily at get() time, not at construction.
   */
  private final Provider<Server> serverProvider;

  private final Provider<Client> clientProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<MainThread> mainThreadProvider;

  public RestAdapterCommonModule_ProvideProtoRestAdapterFactory(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  /**
   * Asks the providers in order server, client, executor, main thread; a failure in one skips the
   * rest and the module call.
   */
  @Override public RestAdapter get() {
    return provideProtoRestAdapter(serverProvider.get(), clientProvider.get(), executorProvider.get(), mainThreadProvider.get());
  }

  public static RestAdapterCommonModule_ProvideProtoRestAdapterFactory create(Provider<Server> serverProvider,
      Provider<Client> clientProvider, Provider<Executor> executorProvider,
      Provider<MainThread> mainThreadProvider) {
    return new RestAdapterCommonModule_ProvideProtoRestAdapterFactory(serverProvider, clientProvider, executorProvider, mainThreadProvider);
  }

  public static RestAdapter provideProtoRestAdapter(Server server, Client client,
      Executor executor, MainThread thread) {
    // A null from the module method raises NullPointerException with the message below.
    return Preconditions.checkNotNull(RestAdapterCommonModule.provideProtoRestAdapter(server, client, executor, thread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
