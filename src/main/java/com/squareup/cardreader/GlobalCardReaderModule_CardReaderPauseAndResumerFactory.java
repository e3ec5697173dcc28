/*
 * Supplies the CardReaderPauseAndResumer by calling the instance method on the
 * GlobalCardReaderModule it holds. No Providers are involved.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalCardReaderModule_CardReaderPauseAndResumerFactory implements Factory<CardReaderPauseAndResumer> {
  private final GlobalCardReaderModule module;

  public GlobalCardReaderModule_CardReaderPauseAndResumerFactory(GlobalCardReaderModule module) {
    this.module = module;
  }

  @Override
  public CardReaderPauseAndResumer get() {
    return cardReaderPauseAndResumer(module);
  }

  public static GlobalCardReaderModule_CardReaderPauseAndResumerFactory create(GlobalCardReaderModule module) {
    return new GlobalCardReaderModule_CardReaderPauseAndResumerFactory(module);
  }

  public static CardReaderPauseAndResumer cardReaderPauseAndResumer(GlobalCardReaderModule instance) {
    // Whether each call returns the same object is up to the module method or the component's
    // scoping. A null result throws a NullPointerException here.
    return Preconditions.checkNotNull(instance.cardReaderPauseAndResumer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
