/*
 * Dagger factory that yields the cash drawer Executor from a CashDrawerModule instance, which it
 * must hold because provideCashDrawerExecutor is an instance method. A null result throws
 * NullPointerException with the given message.
 */
package com.squareup.cashdrawer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class CashDrawerModule_ProvideCashDrawerExecutorFactory implements Factory<Executor> {
  private final CashDrawerModule module;

  public CashDrawerModule_ProvideCashDrawerExecutorFactory(CashDrawerModule module) {
    this.module = module;
  }

  /**
   * Asks the module on every call, so any reuse of one executor is up to the module.
   */
  @Override
  public Executor get() {
    return provideCashDrawerExecutor(module);
  }

  public static CashDrawerModule_ProvideCashDrawerExecutorFactory create(CashDrawerModule module) {
    return new CashDrawerModule_ProvideCashDrawerExecutorFactory(module);
  }

  public static Executor provideCashDrawerExecutor(CashDrawerModule instance) {
    return Preconditions.checkNotNull(instance.provideCashDrawerExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
