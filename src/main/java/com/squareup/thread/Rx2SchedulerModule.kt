/*
 * Binds RxJava 2 schedulers under the threading qualifiers, mostly from Rx2Schedulers, with the
 * file scheduler taken from Rx2FileScheduler.
 */
package com.squareup.thread

import dagger.Provides
import io.reactivex.Scheduler
import dagger.Module

@Module
object Rx2SchedulerModule {
  @Provides @Rpc fun provideRpcScheduler(): Scheduler = Rx2Schedulers.io

  @Provides @Main fun provideMainScheduler(): Scheduler = Rx2Schedulers.main

  @Provides @Computation fun provideComputationScheduler(): Scheduler = Rx2Schedulers.computation

  /**
   * Serves the deprecated legacy main scheduler to code that still requests the
   * LegacyMainScheduler qualifier.
   */
  @Provides @LegacyMainScheduler fun provideLegacyMainScheduler(): Scheduler =
      Rx2Schedulers.legacyMainScheduler

  @Provides @FileThread fun provideFileThreadScheduler(
    scheduler: Rx2FileScheduler
  ): Scheduler = scheduler.file
}
