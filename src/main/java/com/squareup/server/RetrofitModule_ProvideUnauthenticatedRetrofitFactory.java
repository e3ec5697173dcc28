/*
 * Supplies a Retrofit for injection from RetrofitModule.INSTANCE.provideUnauthenticatedRetrofit.
 * The constructor, or create, keeps six providers. get resolves each one and passes the values to
 * the static provideUnauthenticatedRetrofit, which forwards them to the module and rejects a null
 * result. Callers holding the server, client, both schedulers, Gson and StandardReceiver can use
 * the static method without providers.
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

public final class RetrofitModule_ProvideUnauthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Server> serverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This field shares its type with schedulerProvider, so the two are matched only by argument
   * position. A swapped call still compiles and mixes the schedulers up.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<StandardReceiver> standardReceiverProvider;

  public RetrofitModule_ProvideUnauthenticatedRetrofitFactory(Provider<Server> serverProvider,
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
   * The providers are read in argument order. Nothing is cached in this class, so every call asks
   * the module again.
   */
  @Override
  public Retrofit get() {
    return provideUnauthenticatedRetrofit(serverProvider.get(), clientProvider.get(), schedulerProvider.get(), mainSchedulerProvider.get(), gsonProvider.get(), standardReceiverProvider.get());
  }

  /**
   * Does the same as the constructor. The providers are stored but not invoked.
   */
  public static RetrofitModule_ProvideUnauthenticatedRetrofitFactory create(
      Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Gson> gsonProvider, Provider<StandardReceiver> standardReceiverProvider) {
    return new RetrofitModule_ProvideUnauthenticatedRetrofitFactory(serverProvider, clientProvider, schedulerProvider, mainSchedulerProvider, gsonProvider, standardReceiverProvider);
  }

  public static Retrofit provideUnauthenticatedRetrofit(Server server, OkHttpClient client,
      Scheduler scheduler, Scheduler mainScheduler, Gson gson, StandardReceiver standardReceiver) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideUnauthenticatedRetrofit(server, client, scheduler, mainScheduler, gson, standardReceiver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
