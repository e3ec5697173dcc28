/*
 * Supplies the SPE reader's connection type to the Dagger graph. It calls the module's static
 * provider on every get() and fails on a null result.
 */
package com.squareup.cardreader.squid.common;

import com.squareup.cardreader.CardReaderInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module method takes nothing, so one shared factory serves every component.
 */
public final class SpeCardReaderModule_ProvideConnectionTypeFactory implements Factory<CardReaderInfo.ConnectionType> {
  @Override
  public CardReaderInfo.ConnectionType get() {
    return provideConnectionType();
  }

  public static SpeCardReaderModule_ProvideConnectionTypeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardReaderInfo.ConnectionType provideConnectionType() {
    // Throws NullPointerException with this message if the module yields null. The type is not
    // marked @Nullable, unlike the name and address bindings.
    return Preconditions.checkNotNull(SpeCardReaderModule.provideConnectionType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class delays building the instance until create() first touches it, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final SpeCardReaderModule_ProvideConnectionTypeFactory INSTANCE = new SpeCardReaderModule_ProvideConnectionTypeFactory();
  }
}
