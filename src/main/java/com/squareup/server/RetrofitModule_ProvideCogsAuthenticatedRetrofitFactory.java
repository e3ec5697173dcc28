/*
 * Builds the Retrofit that RetrofitModule.INSTANCE.provideCogsAuthenticatedRetrofit returns, for
 * use as an injected dependency. Six providers are stored at construction, either directly or
 * through create, and are read only when get runs. get passes the resolved server, client, two
 * schedulers, Gson and StandardReceiver to the static provideCogsAuthenticatedRetrofit, which
 * forwards them to the module and refuses a null result.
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

public final class RetrofitModule_ProvideCogsAuthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Server> serverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This field shares the type Provider<Scheduler> with schedulerProvider, so the two are matched
   * only by position. Passing them in swapped order compiles without complaint.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<StandardReceiver> standardReceiverProvider;

  public RetrofitModule_ProvideCogsAuthenticatedRetrofitFactory(Provider<Server> serverProvider,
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
   * Each call resolves all six providers in argument order and asks the module again, since this
   * class caches nothing.
   */
  @Override
  public Retrofit get() {
    return provideCogsAuthenticatedRetrofit(serverProvider.get(), clientProvider.get(), schedulerProvider.get(), mainSchedulerProvider.get(), gsonProvider.get(), standardReceiverProvider.get());
  }

  /**
   * Wraps the constructor and does nothing more. No provider is invoked yet.
   */
  public static RetrofitModule_ProvideCogsAuthenticatedRetrofitFactory create(
      Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Gson> gsonProvider, Provider<StandardReceiver> standardReceiverProvider) {
    return new RetrofitModule_ProvideCogsAuthenticatedRetrofitFactory(serverProvider, clientProvider, schedulerProvider, mainSchedulerProvider, gsonProvider, standardReceiverProvider);
  }

  public static Retrofit provideCogsAuthenticatedRetrofit(Server server, OkHttpClient client,
      Scheduler scheduler, Scheduler mainScheduler, Gson gson, StandardReceiver standardReceiver) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideCogsAuthenticatedRetrofit(server, client, scheduler, mainScheduler, gson, standardReceiver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
