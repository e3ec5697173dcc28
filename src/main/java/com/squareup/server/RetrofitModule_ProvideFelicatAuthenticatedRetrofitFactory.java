/*
 * Builds the Retrofit returned by RetrofitModule.INSTANCE.provideFelicatAuthenticatedRetrofit for
 * injection. The constructor, or create, stores six providers without calling them. get resolves
 * them and passes the server, client, two schedulers, Gson and StandardReceiver to the static
 * provideFelicatAuthenticatedRetrofit. That method forwards them to the module and throws instead
 * of returning null. The static method is also usable on its own when the six values are already
 * at hand.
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

public final class RetrofitModule_ProvideFelicatAuthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Server> serverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This field is the same type as schedulerProvider, so the two schedulers are told apart only by
   * position. Passing them swapped still compiles.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<StandardReceiver> standardReceiverProvider;

  public RetrofitModule_ProvideFelicatAuthenticatedRetrofitFactory(Provider<Server> serverProvider,
      Provider<OkHttpClient> clientProvider, Provider<Scheduler> schedulerProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<Gson> gsonProvider,
      Provider<StandardReceiver> standardReceiverProvider) {
    this.serverProvider = serverProvider;
    this.clientProvider = clientProvider;
    this.schedulerProvider = schedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.gsonProvider = gsonProvider;
    this.standardReceiverProvider = standardReceiverProvider;
  }

  /**
   * The providers are resolved in argument order, left to right. No result is stored, so each call
   * reaches the module again.
   */
  @Override
  public Retrofit get() {
    return provideFelicatAuthenticatedRetrofit(serverProvider.get(), clientProvider.get(), schedulerProvider.get(), mainSchedulerProvider.get(), gsonProvider.get(), standardReceiverProvider.get());
  }

  /**
   * Gives the same result as the constructor. Nothing is resolved until get.
   */
  public static RetrofitModule_ProvideFelicatAuthenticatedRetrofitFactory create(
      Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Gson> gsonProvider, Provider<StandardReceiver> standardReceiverProvider) {
    return new RetrofitModule_ProvideFelicatAuthenticatedRetrofitFactory(serverProvider, clientProvider, schedulerProvider, mainSchedulerProvider, gsonProvider, standardReceiverProvider);
  }

  public static Retrofit provideFelicatAuthenticatedRetrofit(Server server, OkHttpClient client,
      Scheduler scheduler, Scheduler mainScheduler, Gson gson, StandardReceiver standardReceiver) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideFelicatAuthenticatedRetrofit(server, client, scheduler, mainScheduler, gson, standardReceiver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
