/*
 * Supplies the SPE reader's BluetoothUtils to the Dagger graph by calling the module's static
 * provider. A null result is rejected, and one factory instance is shared through create().
 */
package com.squareup.cardreader.squid.common;

import com.squareup.cardreader.BluetoothUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() makes new Bluetooth utilities that report no Bluetooth; the component caches one.
 */
public final class SpeCardReaderModule_ProvideFakeBluetoothUtilsFactory implements Factory<BluetoothUtils> {
  @Override
  public BluetoothUtils get() {
    return provideFakeBluetoothUtils();
  }

  public static SpeCardReaderModule_ProvideFakeBluetoothUtilsFactory create() {
    // No dependencies are held, so the same lazily built instance is returned on every call.
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothUtils provideFakeBluetoothUtils() {
    // A null from the module throws NullPointerException here rather than reaching code that uses
    // Bluetooth.
    return Preconditions.checkNotNull(SpeCardReaderModule.provideFakeBluetoothUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final SpeCardReaderModule_ProvideFakeBluetoothUtilsFactory INSTANCE = new SpeCardReaderModule_ProvideFakeBluetoothUtilsFactory();
  }
}
