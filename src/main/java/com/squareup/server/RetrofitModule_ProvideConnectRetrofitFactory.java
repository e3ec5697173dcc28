/*
 * Supplies a Retrofit for injection from RetrofitModule.INSTANCE.provideConnectRetrofit. The six
 * providers passed to the constructor, or to create, are stored untouched. get resolves them and
 * hands the values to the static provideConnectRetrofit, which delegates to the module and rejects
 * null. Callers that already hold a server, client, rpc scheduler, main scheduler, Gson and
 * StandardReceiver can call the static method directly.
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

public final class RetrofitModule_ProvideConnectRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Server> serverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  /**
   * This field has the same Provider<Scheduler> type as rpcSchedulerProvider, so only argument
   * order keeps the rpc and main schedulers apart. A swap at a call site still compiles.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<StandardReceiver> standardReceiverProvider;

  public RetrofitModule_ProvideConnectRetrofitFactory(Provider<Server> serverProvider,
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
   * Arguments are evaluated left to right, so the providers are resolved in field order. Nothing
   * is cached, so each call reaches the module again.
   */
  @Override
  public Retrofit get() {
    return provideConnectRetrofit(serverProvider.get(), clientProvider.get(), rpcSchedulerProvider.get(), mainSchedulerProvider.get(), gsonProvider.get(), standardReceiverProvider.get());
  }

  /**
   * Does the same as the constructor. The providers are stored, not called.
   */
  public static RetrofitModule_ProvideConnectRetrofitFactory create(
      Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> rpcSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Gson> gsonProvider, Provider<StandardReceiver> standardReceiverProvider) {
    return new RetrofitModule_ProvideConnectRetrofitFactory(serverProvider, clientProvider, rpcSchedulerProvider, mainSchedulerProvider, gsonProvider, standardReceiverProvider);
  }

  public static Retrofit provideConnectRetrofit(Server server, OkHttpClient client,
      Scheduler rpcScheduler, Scheduler mainScheduler, Gson gson, StandardReceiver standardReceiver) {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideConnectRetrofit(server, client, rpcScheduler, mainScheduler, gson, standardReceiver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
