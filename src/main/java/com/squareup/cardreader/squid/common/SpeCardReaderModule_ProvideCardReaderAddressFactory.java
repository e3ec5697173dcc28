package com.squareup.cardreader.squid.common;

import dagger.internal.Factory;

/**
 * A reader inside the device has no address: the module binds null, so no null check is made here.
 */
public final class SpeCardReaderModule_ProvideCardReaderAddressFactory implements Factory<String> {
  @Override
  public String get() {
    return provideCardReaderAddress();
  }

  public static SpeCardReaderModule_ProvideCardReaderAddressFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideCardReaderAddress() {
    return SpeCardReaderModule.provideCardReaderAddress();
  }

  private static final class InstanceHolder {
    private static final SpeCardReaderModule_ProvideCardReaderAddressFactory INSTANCE = new SpeCardReaderModule_ProvideCardReaderAddressFactory();
  }
}
