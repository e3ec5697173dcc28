/*
 * Supplies NativeBinaries by calling provideNativeBinaries on the GlobalCardReaderModule instance
 * it holds.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalCardReaderModule_ProvideNativeBinariesFactory implements Factory<NativeBinaries> {
  private final GlobalCardReaderModule module;

  public GlobalCardReaderModule_ProvideNativeBinariesFactory(GlobalCardReaderModule module) {
    this.module = module;
  }

  @Override
  public NativeBinaries get() {
    return provideNativeBinaries(module);
  }

  /**
   * create() and the constructor do the same thing: both just keep the module.
   */
  public static GlobalCardReaderModule_ProvideNativeBinariesFactory create(GlobalCardReaderModule module) {
    return new GlobalCardReaderModule_ProvideNativeBinariesFactory(module);
  }

  public static NativeBinaries provideNativeBinaries(GlobalCardReaderModule instance) {
    // The module instance given at construction is used for every call. A null result throws a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideNativeBinaries(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
