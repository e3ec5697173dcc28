/*
 * Dagger factory for the SPE graph initializer binding. Both get() and the static provide method
 * call the module's static provider and reject a null result. create() hands out one shared
 * instance.
 */
package com.squareup.cardreader.squid.common;

import com.squareup.cardreader.CardReaderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() makes a new do-nothing graph initializer; the component caches one.
 */
public final class SpeCardReaderModule_ProvideCardReaderGraphInitializerFactory implements Factory<CardReaderFactory.CardReaderGraphInitializer> {
  @Override
  public CardReaderFactory.CardReaderGraphInitializer get() {
    return provideCardReaderGraphInitializer();
  }

  /**
   * The factory needs no providers, so one instance built by the holder class serves all callers.
   * The JVM builds it on the first call to create().
   */
  public static SpeCardReaderModule_ProvideCardReaderGraphInitializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardReaderFactory.CardReaderGraphInitializer provideCardReaderGraphInitializer() {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(SpeCardReaderModule.provideCardReaderGraphInitializer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SpeCardReaderModule_ProvideCardReaderGraphInitializerFactory INSTANCE = new SpeCardReaderModule_ProvideCardReaderGraphInitializerFactory();
  }
}
