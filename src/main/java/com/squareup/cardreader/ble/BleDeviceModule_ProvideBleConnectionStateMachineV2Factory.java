/*
 * Supplies the StateMachineV2 binding. get() pulls the Application, the MainThread, two
 * CoroutineDispatchers and TmnTimings from their providers and passes them to the held module's
 * instance method provideBleConnectionStateMachineV2. A null result is rejected. The factory
 * caches nothing, so each get() call asks every provider again and builds through the module
 * again.
 */
package com.squareup.cardreader.ble;

import android.app.Application;

import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BleDeviceModule_ProvideBleConnectionStateMachineV2Factory implements Factory<StateMachineV2> {
  /**
   * Held because the V2 state machine comes from an instance method of the module.
   */
  private final BleDeviceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<MainThread> mainThreadProvider;

  /**
   * Two providers share the CoroutineDispatcher type: this one feeds the mainDispatcher parameter
   * and the next feeds bleDispatcher. Swapping them in the constructor or create() would still
   * compile, but each dispatcher would land in the other's parameter.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> bleDispatcherProvider;

  private final Provider<TmnTimings> tmnTimingsProvider;

  public BleDeviceModule_ProvideBleConnectionStateMachineV2Factory(BleDeviceModule module,
      Provider<Application> applicationProvider, Provider<MainThread> mainThreadProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> bleDispatcherProvider,
      Provider<TmnTimings> tmnTimingsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.bleDispatcherProvider = bleDispatcherProvider;
    this.tmnTimingsProvider = tmnTimingsProvider;
  }

  @Override public StateMachineV2 get() {
    // Argument order must match the module method: module, context, main thread, main dispatcher,
    // BLE dispatcher, then timings.
    return provideBleConnectionStateMachineV2(module, applicationProvider.get(), mainThreadProvider.get(), mainDispatcherProvider.get(), bleDispatcherProvider.get(), tmnTimingsProvider.get());
  }

  public static BleDeviceModule_ProvideBleConnectionStateMachineV2Factory create(BleDeviceModule module,
      Provider<Application> applicationProvider, Provider<MainThread> mainThreadProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> bleDispatcherProvider,
      Provider<TmnTimings> tmnTimingsProvider) {
    return new BleDeviceModule_ProvideBleConnectionStateMachineV2Factory(module, applicationProvider, mainThreadProvider, mainDispatcherProvider, bleDispatcherProvider, tmnTimingsProvider);
  }

  /**
   * Proxies {@link BleDeviceModule#provideBleConnectionStateMachineV2(Application, MainThread, CoroutineDispatcher, CoroutineDispatcher, TmnTimings)}.
   */
  public static StateMachineV2 provideBleConnectionStateMachineV2(BleDeviceModule instance,
      Application context, MainThread mainThread, CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher bleDispatcher, TmnTimings tmnTimings) {
    // A null return from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideBleConnectionStateMachineV2(context, mainThread, mainDispatcher, bleDispatcher, tmnTimings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
