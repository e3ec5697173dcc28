/*
 * Supplies the ThreadEnforcer for BLE code from the static
 * GlobalBleModule.provideBleThreadEnforcer, so no module instance is needed.
 */
package com.squareup.cardreader.ble;

import com.squareup.thread.enforcer.ThreadEnforcer;
import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalBleModule_ProvideBleThreadEnforcerFactory implements Factory<ThreadEnforcer> {
  private final Provider<Thread> bleThreadProvider;

  public GlobalBleModule_ProvideBleThreadEnforcerFactory(Provider<Thread> bleThreadProvider) {
    this.bleThreadProvider = bleThreadProvider;
  }

  @Override
  public ThreadEnforcer get() {
    // The Provider itself is handed on rather than a Thread. When the BLE thread is looked up is
    // left to the module method; it is not fixed at the moment this factory's get() runs.
    return provideBleThreadEnforcer(bleThreadProvider);
  }

  public static GlobalBleModule_ProvideBleThreadEnforcerFactory create(Provider<Thread> bleThreadProvider) {
    return new GlobalBleModule_ProvideBleThreadEnforcerFactory(bleThreadProvider);
  }

  public static ThreadEnforcer provideBleThreadEnforcer(Provider<Thread> bleThread) {
    return Preconditions.checkNotNull(GlobalBleModule.provideBleThreadEnforcer(bleThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
