/*
 * Supplies the SingleCardreaderMessenger from SquarewaveLibraryModule on every get, with no
 * caching, and rejects a null result. In the component, this one provider feeds both the
 * MessengerSampleProcessor and the MessengerR4Decoder.
 */
package com.squareup.squarewave.library;

import com.squareup.cardreader.SingleCardreaderMessenger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SquarewaveLibraryModule_ProvideMessengerFactory implements Factory<SingleCardreaderMessenger> {
  private final SquarewaveLibraryModule module;

  public SquarewaveLibraryModule_ProvideMessengerFactory(SquarewaveLibraryModule module) {
    this.module = module;
  }

  @Override
  public SingleCardreaderMessenger get() {  
    return Preconditions.checkNotNull(
        module.provideMessenger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SquarewaveLibraryModule_ProvideMessengerFactory create(SquarewaveLibraryModule module) {
    return new SquarewaveLibraryModule_ProvideMessengerFactory(module);
  }

  /**
   * Performs the same null-checked module call as get, taking the module as an argument instead of
   * a field.
   */
  public static SingleCardreaderMessenger provideMessenger(SquarewaveLibraryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMessenger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
