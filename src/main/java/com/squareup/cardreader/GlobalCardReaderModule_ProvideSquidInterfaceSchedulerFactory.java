/*
 * Supplies the Scheduler from the module's static provideSquidInterfaceScheduler, so no module
 * instance is held and one shared factory object serves every caller.
 */
package com.squareup.cardreader;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalCardReaderModule_ProvideSquidInterfaceSchedulerFactory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return provideSquidInterfaceScheduler();
  }

  public static GlobalCardReaderModule_ProvideSquidInterfaceSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler provideSquidInterfaceScheduler() {
    return Preconditions.checkNotNull(GlobalCardReaderModule.provideSquidInterfaceScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: the JVM initializes this class only on the first create() call, and class
   * initialization is thread-safe, so INSTANCE needs no locking.
   */
  private static final class InstanceHolder {
    private static final GlobalCardReaderModule_ProvideSquidInterfaceSchedulerFactory INSTANCE = new GlobalCardReaderModule_ProvideSquidInterfaceSchedulerFactory();
  }
}
