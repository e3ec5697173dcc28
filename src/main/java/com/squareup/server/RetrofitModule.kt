/*
 * A Dagger module that builds one app-scoped Retrofit per qualifier and wraps each in a
 * ServiceCreator. The six Retrofit providers differ only in which Server URL, OkHttpClient binding
 * and converter chain they combine. Authenticated, Felica, Cogs and unauthenticated clients share
 * createRetrofit, which can handle Wire protos. The Connect and Weebly clients build a shorter
 * chain that ends in Gson. Each ServiceCreator provider asks for the Retrofit with its own
 * qualifier, so Dagger builds that Retrofit first, and the one app-scoped instance backs every
 * service made from it.
 */
package com.squareup.server

import com.squareup.api.Connect
import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.RetrofitCogs
import com.squareup.api.RetrofitConnect
import com.squareup.api.RetrofitUnauthenticated
import com.squareup.api.RetrofitWeeblyUnauthenticated
import com.squareup.api.ServiceCreator
import com.squareup.api.Weebly
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.gson.WireGson
import com.squareup.http.Cogs
import com.squareup.http.FelicaAuthenticated
import com.squareup.http.Server
import com.squareup.http.UnauthenticatedClient
import com.squareup.receiving.StandardReceiver
import com.squareup.receiving.retrofit.OptionalConverterFactory
import com.squareup.receiving.retrofit.StandardResponseCallAdapterFactory
import com.squareup.receiving.retrofit.StandardResponseConverterFactory
import com.squareup.receiving.retrofit.WireGsonConverterFactory
import com.squareup.thread.Main
import com.squareup.thread.Rpc

import dagger.Module
import dagger.Provides

import io.reactivex.Scheduler

import shadow.com.google.gson.Gson
import shadow.okhttp3.OkHttpClient
import shadow.retrofit2.Retrofit
import shadow.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import shadow.retrofit2.converter.gson.GsonConverterFactory
import shadow.retrofit2.converter.wire.WireConverterFactory

/**
 * Provides retrofit and servicecreator for the common types of clients in the app:
 * - logged out clients (using common unauthenticated interceptors)
 * - logged in clients (using common authenticated interceptors)
 * - logged in clients with Felica payment client authorization
 * - Cogs, Connect and Weebly clients.
 */
@Module
object RetrofitModule {

  /**
   * This is the only authenticated variant that injects the unqualified OkHttpClient; Felica, Cogs
   * and unauthenticated each ask for a client bound under their own qualifier.
   */
  @SingleIn(AppScope::class)
  @Provides
  @RetrofitAuthenticated
  fun provideAuthenticatedRetrofit(
    server: Server,
    client: OkHttpClient,
    @Rpc scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @WireGson gson: Gson,
    standardReceiver: StandardReceiver
  ): Retrofit {
    return createRetrofit(server, client, scheduler, mainScheduler, gson, standardReceiver)
  }

  @SingleIn(AppScope::class)
  @Provides
  @FelicaAuthenticated
  fun provideFelicatAuthenticatedRetrofit(
    server: Server,
    @FelicaAuthenticated client: OkHttpClient,
    @Rpc scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @WireGson gson: Gson,
    standardReceiver: StandardReceiver
  ): Retrofit {
    return createRetrofit(server, client, scheduler, mainScheduler, gson, standardReceiver)
  }

  @SingleIn(AppScope::class)
  @Provides
  @RetrofitCogs
  fun provideCogsAuthenticatedRetrofit(
    server: Server,
    @Cogs client: OkHttpClient,
    @Rpc scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @WireGson gson: Gson,
    standardReceiver: StandardReceiver
  ): Retrofit {
    return createRetrofit(server, client, scheduler, mainScheduler, gson, standardReceiver)
  }

  /**
   * The unauthenticated client is also shared with the Weebly Retrofit below, so changing its
   * interceptors affects both.
   */
  @SingleIn(AppScope::class)
  @Provides
  @RetrofitUnauthenticated
  fun provideUnauthenticatedRetrofit(
    server: Server,
    @UnauthenticatedClient client: OkHttpClient,
    @Rpc scheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @WireGson gson: Gson,
    standardReceiver: StandardReceiver
  ): Retrofit {
    return createRetrofit(server, client, scheduler, mainScheduler, gson, standardReceiver)
  }

  @SingleIn(AppScope::class)
  @Provides
  @RetrofitConnect
  fun provideConnectRetrofit(
    @Connect server: Server,
    client: OkHttpClient,
    @Rpc rpcScheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @WireGson gson: Gson,
    standardReceiver: StandardReceiver
  ): Retrofit {
    // Retrofit asks converter factories in the order they were added and uses the first that
    // returns a converter; GsonConverterFactory accepts any type, so it has to stay last or it
    // would hide the factories after it.
    return Retrofit.Builder()
        .baseUrl(server.url)
        .client(client)
        .addConverterFactory(StandardResponseConverterFactory())
        .addConverterFactory(OptionalConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(
            StandardResponseCallAdapterFactory(rpcScheduler, mainScheduler, standardReceiver)
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(rpcScheduler))
        .build()
  }

  @SingleIn(AppScope::class)
  @Provides
  @RetrofitWeeblyUnauthenticated
  fun provideUnauthenticatedWeeblyRetrofit(
    @Weebly server: Server,
    @UnauthenticatedClient client: OkHttpClient,
    @Rpc rpcScheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @WireGson gson: Gson,
    standardReceiver: StandardReceiver
  ): Retrofit {
    return Retrofit.Builder()
        .baseUrl(server.url)
        .client(client)
        .addConverterFactory(StandardResponseConverterFactory())
        .addConverterFactory(OptionalConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(
            StandardResponseCallAdapterFactory(rpcScheduler, mainScheduler, standardReceiver)
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(rpcScheduler))
        .build()
  }

  /**
   * This is the shared builder for the four proto-capable Retrofits. The qualifier annotations on
   * these parameters only document which binding each caller passes, because a private helper is
   * not an injection point.
   */
  private fun createRetrofit(
    server: Server,
    client: OkHttpClient,
    @Rpc rpcScheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    @WireGson gson: Gson,
    standardReceiver: StandardReceiver
  ): Retrofit {
    // WireConverterFactory claims only Wire message types, so other types fall through to
    // BlindProtoConverterFactory and then to Gson. The StandardResponseCallAdapterFactory is
    // registered before RxJava2, so it gets first chance at each return type. The RxJava2 adapter
    // subscribes its calls on the Rpc scheduler.
    return Retrofit.Builder()
        .baseUrl(server.url)
        .client(client)
        .addConverterFactory(StandardResponseConverterFactory())
        .addConverterFactory(OptionalConverterFactory())
        .addConverterFactory(WireGsonConverterFactory(gson))
        .addConverterFactory(WireConverterFactory.create())
        .addConverterFactory(BlindProtoConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(
            StandardResponseCallAdapterFactory(rpcScheduler, mainScheduler, standardReceiver)
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(rpcScheduler))
        .build()
  }

  /**
   * Each ServiceCreator provider takes the Retrofit with its own qualifier, so a service made from
   * it inherits that Retrofit's URL, client and converters.
   */
  @SingleIn(AppScope::class)
  @Provides
  @RetrofitAuthenticated
  fun provideAuthenticatedServiceCreator(
    @RetrofitAuthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @SingleIn(AppScope::class)
  @Provides
  @FelicaAuthenticated
  fun provideFelicaAuthenticatedServiceCreator(
    @FelicaAuthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @SingleIn(AppScope::class)
  @Provides
  @RetrofitCogs
  fun provideCogsAuthenticatedServiceCreator(
    @RetrofitCogs retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @SingleIn(AppScope::class)
  @Provides
  @RetrofitUnauthenticated
  fun provideUnauthenticatedProtoServiceCreator(
    @RetrofitUnauthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @SingleIn(AppScope::class)
  @Provides
  @RetrofitConnect
  fun provideConnectServiceCreator(
    @RetrofitConnect retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  @SingleIn(AppScope::class)
  @Provides
  @RetrofitWeeblyUnauthenticated
  fun provideWeeblyServiceCreator(
    @RetrofitWeeblyUnauthenticated retrofit: Retrofit
  ): ServiceCreator {
    return createRetrofitServiceCreator(retrofit)
  }

  private fun createRetrofitServiceCreator(retrofit: Retrofit): ServiceCreator {
    return RetrofitServiceCreator(retrofit)
  }
}
