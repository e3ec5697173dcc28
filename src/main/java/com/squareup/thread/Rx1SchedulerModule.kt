/*
 * Binds RxJava 1 schedulers under the Rpc, Main, Computation and FileThread qualifiers. The first
 * three come from Rx1Schedulers, and the file scheduler comes from the app-scoped
 * Rx1FileScheduler.
 */
package com.squareup.thread

import dagger.Provides
import kotlin.jvm.JvmStatic
import rx.Scheduler
import dagger.Module

@Module
object Rx1SchedulerModule {
  @JvmStatic @Provides @Rpc fun provideRpcScheduler(): Scheduler = Rx1Schedulers.io

  @JvmStatic @Provides @Main fun provideMainScheduler(): Scheduler = Rx1Schedulers.main

  @JvmStatic @Provides @Computation fun provideComputationScheduler(): Scheduler = Rx1Schedulers.computation

  @JvmStatic @Provides @FileThread fun provideFileThreadScheduler(
    scheduler: Rx1FileScheduler
  ): Scheduler = scheduler.file
}
