/*
 * Supplies RealCardReaderListeners to the injector by handing each get() to the module instance
 * fixed at construction. Nothing is cached here, so whether callers share one object depends on
 * what the module's method returns.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalCardReaderModule_ProvideRealCardReaderListenersFactory implements Factory<RealCardReaderListeners> {
  private final GlobalCardReaderModule module;

  public GlobalCardReaderModule_ProvideRealCardReaderListenersFactory(GlobalCardReaderModule module) {
    this.module = module;
  }

  @Override
  public RealCardReaderListeners get() {
    return provideRealCardReaderListeners(module);
  }

  public static GlobalCardReaderModule_ProvideRealCardReaderListenersFactory create(GlobalCardReaderModule module) {
    return new GlobalCardReaderModule_ProvideRealCardReaderListenersFactory(module);
  }

  /**
   * Static so callers can reach the module without a factory object. A null from the module throws
   * NullPointerException with this message instead of reaching an injection site.
   */
  public static RealCardReaderListeners provideRealCardReaderListeners(GlobalCardReaderModule instance) {
    return Preconditions.checkNotNull(instance.provideRealCardReaderListeners(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
