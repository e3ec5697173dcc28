/*
 * Builds the Retrofit that RetrofitModule.INSTANCE.provideUnauthenticatedWeeblyRetrofit returns,
 * for injection. Six providers are stored at construction, directly or through create, and are
 * called only when get runs. get hands the resolved server, client, rpc scheduler, main scheduler,
 * Gson and StandardReceiver to the static provideUnauthenticatedWeeblyRetrofit. That method
 * forwards them to the module and throws on a null result.
 */
package com.squareup.server;

import com.squareup.http.Server;
import com.squareup.receiving.StandardReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit2.Retrofit;

public final class RetrofitModule_ProvideUnauthenticatedWeeblyRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Server> serverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  /**
   * This field is the same Provider<Scheduler> type as rpcSchedulerProvider, so only position
   * separates the rpc and main schedulers. A swap at the call site compiles silently.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<StandardReceiver> standardReceiverProvider;

  public RetrofitModule_ProvideUnauthenticatedWeeblyRetrofitFactory(Provider<Server> serverProvider,
      Provider<OkHttpClient> clientProvider, Provider<Scheduler> rpcSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Gson> gsonProvider,
      Provider<StandardReceiver> standardReceiverProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.gsonProvider = gsonProvider;
    this.standardReceiverProvider = standardReceiverProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers resolve in field order. Nothing is
   * kept, so each call reaches the module again.
   */
  @Override
  public Retrofit get() {
    return provideUnauthenticatedWeeblyRetrofit(serverProvider.get(), clientProvider.get(), rpcSchedulerProvider.get(), mainSchedulerProvider.get(), gsonProvider.get(), standardReceiverProvider.get());
  }

  /**
   * Wraps the constructor. No provider is called here.
   */
  public static RetrofitModule_ProvideUnauthenticatedWeeblyRetrofitFactory create(
      Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> rpcSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Gson> gsonProvider, Provider<StandardReceiver> standardReceiverProvider) {
    return new RetrofitModule_ProvideUnauthenticatedWeeblyRetrofitFactory(serverProvider, clientProvider, rpcSchedulerProvider, mainSchedulerProvider, gsonProvider, standardReceiverProvider);
  }

  public static Retrofit provideUnauthenticatedWeeblyRetrofit(Server server, OkHttpClient client,
      Scheduler rpcScheduler, Scheduler mainScheduler, Gson gson, StandardReceiver standardReceiver) {
    // A null from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideUnauthenticatedWeeblyRetrofit(server, client, rpcScheduler, mainScheduler, gson, standardReceiver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
