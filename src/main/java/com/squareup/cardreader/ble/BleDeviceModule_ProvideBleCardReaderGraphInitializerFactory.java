/*
 * Supplies the BleCardReaderGraphInitializer binding. get() fetches a BleConnectionStateMachine
 * and a BleBackendListenerV2 from their providers and passes them to the held module's instance
 * method provideBleCardReaderGraphInitializer, rejecting a null result. Nothing is cached here, so
 * every get() call reads both providers again and builds through the module again. Whether one
 * state machine is shared across calls depends on how its own provider is scoped, not on this
 * factory.
 */
package com.squareup.cardreader.ble;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleDeviceModule_ProvideBleCardReaderGraphInitializerFactory implements Factory<BleCardReaderGraphInitializer> {
  /**
   * Held because the module method called here is an instance method, unlike the static module
   * methods some sibling factories call.
   */
  private final BleDeviceModule module;

  private final Provider<BleConnectionStateMachine> bleConnectionStateMachineProvider;

  private final Provider<BleBackendListenerV2> bleBackendListenerV2Provider;

  public BleDeviceModule_ProvideBleCardReaderGraphInitializerFactory(BleDeviceModule module,
      Provider<BleConnectionStateMachine> bleConnectionStateMachineProvider,
      Provider<BleBackendListenerV2> bleBackendListenerV2Provider) {
    this.module = module;
    this.bleConnectionStateMachineProvider = bleConnectionStateMachineProvider;
    this.bleBackendListenerV2Provider = bleBackendListenerV2Provider;
  }

  @Override public BleCardReaderGraphInitializer get() {
    // The state machine provider is queried before the listener provider, matching the module
    // method's parameter order.
    return provideBleCardReaderGraphInitializer(module, bleConnectionStateMachineProvider.get(), bleBackendListenerV2Provider.get());
  }

  public static BleDeviceModule_ProvideBleCardReaderGraphInitializerFactory create(BleDeviceModule module,
      Provider<BleConnectionStateMachine> bleConnectionStateMachineProvider,
      Provider<BleBackendListenerV2> bleBackendListenerV2Provider) {
    return new BleDeviceModule_ProvideBleCardReaderGraphInitializerFactory(module, bleConnectionStateMachineProvider, bleBackendListenerV2Provider);
  }

  /**
   * Proxies {@link BleDeviceModule#provideBleCardReaderGraphInitializer(BleConnectionStateMachine, BleBackendListenerV2)}.
   */
  public static BleCardReaderGraphInitializer provideBleCardReaderGraphInitializer(
      BleDeviceModule instance, BleConnectionStateMachine bleConnectionStateMachine,
      BleBackendListenerV2 bleBackendListener) {
    // A null result from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(instance.provideBleCardReaderGraphInitializer(bleConnectionStateMachine, bleBackendListener),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
