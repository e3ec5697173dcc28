/*
 * Builds the BleBackendListenerV2 for Dagger by calling provideBleBackendListenerV2 on the held
 * BleDeviceModule. That method is an instance method, unlike the static ones in several sibling
 * factories, so the module object itself is stored and passed along. get() resolves all six
 * providers to values, then checks that the result is not null.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.RealCardReaderListeners;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the V2 state machine's listener of the BLE backend. The backend is resolved
 * only at get(), so the component may hand a placeholder of it in.
 */
public final class BleDeviceModule_ProvideBleBackendListenerV2Factory implements Factory<BleBackendListenerV2> {
  /**
   * Needed because the provides method is called on this instance; a null module would surface
   * only at get(), as a NullPointerException.
   */
  private final BleDeviceModule module;

  private final Provider<StateMachineV2> bleConnectionStateMachine2Provider;

  /**
   * Resolved inside get() and passed as an instance, so building the listener also obtains the
   * backend. The backend factory, for its part, takes its listener only as a Provider.
   */
  private final Provider<BleBackendLegacy> bleBackendProvider;

  private final Provider<RealCardReaderListeners> cardReaderListenersProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<CardReaderId> cardReaderIdProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  public BleDeviceModule_ProvideBleBackendListenerV2Factory(
      BleDeviceModule module,
      Provider<StateMachineV2> bleConnectionStateMachine2Provider,
      Provider<BleBackendLegacy> bleBackendProvider,
      Provider<RealCardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    this.module = module;
    this.bleConnectionStateMachine2Provider = bleConnectionStateMachine2Provider;
    this.bleBackendProvider = bleBackendProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.cardReaderIdProvider = cardReaderIdProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
  }

  @Override public BleBackendListenerV2 get() {
    // Resolves in parameter order: state machine, backend, card reader listeners, factory, reader
    // id, Bluetooth utils. This factory caches nothing, so each call asks the module again.
    return provideBleBackendListenerV2(module, bleConnectionStateMachine2Provider.get(), bleBackendProvider.get(), cardReaderListenersProvider.get(), cardReaderFactoryProvider.get(), cardReaderIdProvider.get(), bluetoothUtilsProvider.get());
  }

  public static BleDeviceModule_ProvideBleBackendListenerV2Factory create(
      BleDeviceModule module,
      Provider<StateMachineV2> bleConnectionStateMachine2Provider,
      Provider<BleBackendLegacy> bleBackendProvider,
      Provider<RealCardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider) {
    return new BleDeviceModule_ProvideBleBackendListenerV2Factory(module, bleConnectionStateMachine2Provider, bleBackendProvider, cardReaderListenersProvider, cardReaderFactoryProvider, cardReaderIdProvider, bluetoothUtilsProvider);
  }

  /** Proxies {@link BleDeviceModule#provideBleBackendListenerV2}. */
  public static BleBackendListenerV2 provideBleBackendListenerV2(BleDeviceModule instance, StateMachineV2 bleConnectionStateMachine2, BleBackendLegacy bleBackend, RealCardReaderListeners cardReaderListeners, CardReaderFactory cardReaderFactory, CardReaderId cardReaderId, BluetoothUtils bluetoothUtils) {
    // A null listener from the module stops here as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBleBackendListenerV2(bleConnectionStateMachine2, bleBackend, cardReaderListeners, cardReaderFactory, cardReaderId, bluetoothUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
