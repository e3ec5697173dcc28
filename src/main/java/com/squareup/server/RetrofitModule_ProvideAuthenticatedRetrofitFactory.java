/*
 * Supplies a Retrofit for dependency injection by handing six injected values to
 * RetrofitModule.INSTANCE.provideAuthenticatedRetrofit. The constructor, or create, stores six
 * providers. get resolves each provider and passes the values to the static
 * provideAuthenticatedRetrofit, which forwards them to the module and rejects a null result. Code
 * that already holds the six values can call the static method directly and skip the providers.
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

public final class RetrofitModule_ProvideAuthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Server> serverProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * This field has the same type as schedulerProvider, so only argument position tells the two
   * apart. A constructor or create call with the two swapped still compiles, and each scheduler
   * then lands in the other's slot.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<StandardReceiver> standardReceiverProvider;

  public RetrofitModule_ProvideAuthenticatedRetrofitFactory(Provider<Server> serverProvider,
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
   * The providers are read left to right in argument order. Nothing is cached in this class, so
   * every call reaches the module again.
   */
  @Override
  public Retrofit get() {
    return provideAuthenticatedRetrofit(serverProvider.get(), clientProvider.get(), schedulerProvider.get(), mainSchedulerProvider.get(), gsonProvider.get(), standardReceiverProvider.get());
  }

  /**
   * Does the same as the constructor. The providers are only stored here, not called, so nothing
   * is resolved until get runs.
   */
  public static RetrofitModule_ProvideAuthenticatedRetrofitFactory create(
      Provider<Server> serverProvider, Provider<OkHttpClient> clientProvider,
      Provider<Scheduler> schedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<Gson> gsonProvider, Provider<StandardReceiver> standardReceiverProvider) {
    return new RetrofitModule_ProvideAuthenticatedRetrofitFactory(serverProvider, clientProvider, schedulerProvider, mainSchedulerProvider, gsonProvider, standardReceiverProvider);
  }

  public static Retrofit provideAuthenticatedRetrofit(Server server, OkHttpClient client,
      Scheduler scheduler, Scheduler mainScheduler, Gson gson, StandardReceiver standardReceiver) {
    // checkNotNull turns a null returned by the module into a NullPointerException carrying this
    // message, so null never reaches the injected code.
    return Preconditions.checkNotNull(RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(server, client, scheduler, mainScheduler, gson, standardReceiver), "Cannot return null from a non-@Nullable @Provides method");
  }
}
