/*
 * Supplies a BluetoothStatusReceiver to the Dagger graph by pulling a CardReaderFactory,
 * CardReaderListeners and BluetoothUtils from their providers and handing them to
 * GlobalBleModule.provideBluetoothStatusReceiver. The instance method get() resolves the
 * providers. The static provideBluetoothStatusReceiver makes the module call and checks for null,
 * so both paths give the same result.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderListeners;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBluetoothStatusReceiverFactory implements Factory<BluetoothStatusReceiver> {
  private final GlobalBleModule module;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  public GlobalBleModule_ProvideBluetoothStatusReceiverFactory(GlobalBleModule module,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    this.module = module;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
  }

  @Override
  public BluetoothStatusReceiver get() {
    // Each call resolves all three providers again before delegating. Whether the dependencies are
    // shared or new depends on how those providers are bound.
    return provideBluetoothStatusReceiver(module, cardReaderFactoryProvider.get(), cardReaderListenersProvider.get(), bluetoothUtilsProvider.get());
  }

  public static GlobalBleModule_ProvideBluetoothStatusReceiverFactory create(GlobalBleModule module,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    // Only stores the arguments; no provider is resolved until get() is called.
    return new GlobalBleModule_ProvideBluetoothStatusReceiverFactory(module, cardReaderFactoryProvider, cardReaderListenersProvider, bluetoothUtilsProvider);
  }

  public static BluetoothStatusReceiver provideBluetoothStatusReceiver(GlobalBleModule instance,
      CardReaderFactory cardReaderFactoryProvider, CardReaderListeners cardReaderListenersProvider,
      BluetoothUtils bluetoothUtilsProvider) {
    // If the module returns null, this throws NullPointerException with the message below rather
    // than passing null into the graph.
    return Preconditions.checkNotNull(instance.provideBluetoothStatusReceiver(cardReaderFactoryProvider, cardReaderListenersProvider, bluetoothUtilsProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
