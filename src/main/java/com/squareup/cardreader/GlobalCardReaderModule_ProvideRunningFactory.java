/*
 * Supplies the boxed Boolean from the module's provideRunning by resolving a
 * CardReaderPauseAndResumer and passing it in. The module instance and the provider are fixed at
 * construction and used again on every get().
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalCardReaderModule_ProvideRunningFactory implements Factory<Boolean> {
  private final GlobalCardReaderModule module;

  private final Provider<CardReaderPauseAndResumer> pauseAndResumerProvider;

  public GlobalCardReaderModule_ProvideRunningFactory(GlobalCardReaderModule module,
      Provider<CardReaderPauseAndResumer> pauseAndResumerProvider) {
    this.module = module;
    this.pauseAndResumerProvider = pauseAndResumerProvider;
  }

  /**
   * Resolves the pauser provider and asks the module anew on every call, so each injection gets
   * the module's answer at that moment rather than a stored value.
   */
  @Override
  public Boolean get() {
    return provideRunning(module, pauseAndResumerProvider.get());
  }

  public static GlobalCardReaderModule_ProvideRunningFactory create(GlobalCardReaderModule module,
      Provider<CardReaderPauseAndResumer> pauseAndResumerProvider) {
    return new GlobalCardReaderModule_ProvideRunningFactory(module, pauseAndResumerProvider);
  }

  /**
   * A null Boolean from the module is turned into a NullPointerException here rather than being
   * unboxed later by a caller.
   */
  public static Boolean provideRunning(GlobalCardReaderModule instance, CardReaderPauseAndResumer pauseAndResumer) {
    return Preconditions.checkNotNull(instance.provideRunning(pauseAndResumer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
