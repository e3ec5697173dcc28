/*
 * Supplies a CardReaderId by asking SquarewaveLibraryModule again on each get, with no caching,
 * and throws a NullPointerException if the module returns null.
 */
package com.squareup.squarewave.library;

import com.squareup.cardreader.CardReaderId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SquarewaveLibraryModule_ProvideCardReaderIdFactory implements Factory<CardReaderId> {
  private final SquarewaveLibraryModule module;

  public SquarewaveLibraryModule_ProvideCardReaderIdFactory(SquarewaveLibraryModule module) {
    this.module = module;
  }

  @Override
  public CardReaderId get() {  
    return Preconditions.checkNotNull(
        module.provideCardReaderId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SquarewaveLibraryModule_ProvideCardReaderIdFactory create(SquarewaveLibraryModule module) {
    return new SquarewaveLibraryModule_ProvideCardReaderIdFactory(module);
  }

  /**
   * Lets callers that hold a module, but no factory, get the same null-checked value.
   */
  public static CardReaderId provideCardReaderId(SquarewaveLibraryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCardReaderId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
