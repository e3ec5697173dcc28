/*
 * Provides the Executor that is injected under the CashDrawerExecutor qualifier.
 */
package com.squareup.cashdrawer

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.executor.Executors

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executor

@Module
class CashDrawerModule {
  /**
   * App scope means every injection of this qualified Executor gets the same instance.
   */
  @SingleIn(AppScope::class) @Provides @CashDrawerExecutor fun provideCashDrawerExecutor(): Executor {
    return Executors.newSingleThreadExecutor("usb_cash_drawers")
  }
}
