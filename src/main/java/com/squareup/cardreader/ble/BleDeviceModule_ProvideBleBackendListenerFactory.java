/*
 * Supplies the BleBackendLegacy.Listener binding for Dagger. get() pulls a BleSender and a
 * BleBackendListenerV2 from their providers and hands both to the held BleDeviceModule instance's
 * provideBleBackendListener. The result is returned only after a null check. The factory caches
 * nothing, so each get() call asks both providers again and invokes the module method again.
 */
package com.squareup.cardreader.ble;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleDeviceModule_ProvideBleBackendListenerFactory implements Factory<BleBackendLegacy.Listener> {
  /**
   * Kept because provideBleBackendListener is an instance method, so a module object is needed to
   * call it.
   */
  private final BleDeviceModule module;

  private final Provider<BleSender> bleSenderProvider;

  private final Provider<BleBackendListenerV2> bleBackendListenerV2Provider;

  public BleDeviceModule_ProvideBleBackendListenerFactory(BleDeviceModule module,
      Provider<BleSender> bleSenderProvider,
      Provider<BleBackendListenerV2> bleBackendListenerV2Provider) {
    this.module = module;
    this.bleSenderProvider = bleSenderProvider;
    this.bleBackendListenerV2Provider = bleBackendListenerV2Provider;
  }

  @Override public BleBackendLegacy.Listener get() {
    // Arguments are evaluated left to right, so the BleSender provider is asked first; if it
    // throws, the V2 listener provider is never called.
    return provideBleBackendListener(module, bleSenderProvider.get(), bleBackendListenerV2Provider.get());
  }

  public static BleDeviceModule_ProvideBleBackendListenerFactory create(BleDeviceModule module,
      Provider<BleSender> bleSenderProvider,
      Provider<BleBackendListenerV2> bleBackendListenerV2Provider) {
    return new BleDeviceModule_ProvideBleBackendListenerFactory(module, bleSenderProvider, bleBackendListenerV2Provider);
  }

  /**
   * Proxies {@link BleDeviceModule#provideBleBackendListener(BleSender, BleBackendListenerV2)}.
   */
  public static BleBackendLegacy.Listener provideBleBackendListener(BleDeviceModule instance,
      BleSender bleSender, BleBackendListenerV2 bleBackendListenerV2) {
    // A null from the module throws NullPointerException with the message below instead of handing
    // null to whoever injected the listener.
    return Preconditions.checkNotNull(instance.provideBleBackendListener(bleSender, bleBackendListenerV2),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
