package com.squareup.cardreader.squid.common;

import dagger.internal.Factory;

/**
 * A reader inside the device has no name: the module binds null, so no null check is made here.
 */
public final class SpeCardReaderModule_ProvideCardReaderNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideCardReaderName();
  }

  public static SpeCardReaderModule_ProvideCardReaderNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideCardReaderName() {
    return SpeCardReaderModule.provideCardReaderName();
  }

  private static final class InstanceHolder {
    private static final SpeCardReaderModule_ProvideCardReaderNameFactory INSTANCE = new SpeCardReaderModule_ProvideCardReaderNameFactory();
  }
}
