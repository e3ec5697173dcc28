/*
 * Supplies the ReaderTypeProvider from SquarewaveLibraryModule on each get, with no caching, and
 * throws a NullPointerException on a null result. The component passes it to the squarewave
 * decoder.
 */
package com.squareup.squarewave.library;

import com.squareup.wavpool.swipe.ReaderTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SquarewaveLibraryModule_ProvideReaderTypeProviderFactory implements Factory<ReaderTypeProvider> {
  private final SquarewaveLibraryModule module;

  public SquarewaveLibraryModule_ProvideReaderTypeProviderFactory(SquarewaveLibraryModule module) {
    this.module = module;
  }

  @Override
  public ReaderTypeProvider get() {  
    return Preconditions.checkNotNull(
        module.provideReaderTypeProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SquarewaveLibraryModule_ProvideReaderTypeProviderFactory create(SquarewaveLibraryModule module) {
    return new SquarewaveLibraryModule_ProvideReaderTypeProviderFactory(module);
  }

  /**
   * Static form of get for callers holding a module instance, with the same null check.
   */
  public static ReaderTypeProvider provideReaderTypeProvider(SquarewaveLibraryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideReaderTypeProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
