/*
 * Supplies the BleConnectionStateMachine binding by gathering thirteen dependencies from their
 * providers and passing them, in order, to the static
 * BleDeviceModule.provideBleConnectionStateMachine, then null-checking the result. Because that
 * module method is static, no module instance is held and the factory keeps only providers. get()
 * caches nothing: each call asks all thirteen providers again and builds a fresh value through the
 * module method. The inputs include the legacy backend, the sender and a receiver factory, the
 * bonding broadcast receiver, the Bluetooth device and its reader id, a Handler and thread
 * enforcer for BLE, and the main thread.
 */
package com.squareup.cardreader.ble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleDeviceModule_ProvideBleConnectionStateMachineFactory implements Factory<BleConnectionStateMachine> {
  /**
   * Supplies the Application that the module method receives as its context argument.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<BleBackendLegacy> bleBackendProvider;

  private final Provider<BleBondingBroadcastReceiver> bleBondingBroadcastReceiverProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  /**
   * Handler handed to the module method as its bleHandler argument.
   */
  private final Provider<Handler> bleHandlerProvider;

  /**
   * Receiver factory for the machine; it is itself built from the same backend and sender bindings
   * by the receiver factory factory in this package.
   */
  private final Provider<BleReceiverFactory> bleReceiverFactoryProvider;

  private final Provider<BleSender> bleSenderProvider;

  /**
   * The target BluetoothDevice, like the CardReaderId below, is read on every get() call, so both
   * come from whatever the enclosing graph binds at that moment.
   */
  private final Provider<BluetoothDevice> bluetoothDeviceProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<CardReaderId> cardReaderIdProvider;

  private final Provider<RealCardReaderListeners> realCardReaderListenersProvider;

  private final Provider<MainThread> mainThreadProvider;

  /**
   * Thread enforcer passed last, right after the main thread, as the bleThreadEnforcer argument.
   */
  private final Provider<ThreadEnforcer> bleThreadEnforcerProvider;

  /**
   * Stores each provider without calling it; no dependency is resolved until get() runs.
   */
  public BleDeviceModule_ProvideBleConnectionStateMachineFactory(
      Provider<Application> applicationProvider, Provider<BleBackendLegacy> bleBackendProvider,
      Provider<BleBondingBroadcastReceiver> bleBondingBroadcastReceiverProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<Handler> bleHandlerProvider,
      Provider<BleReceiverFactory> bleReceiverFactoryProvider,
      Provider<BleSender> bleSenderProvider, Provider<BluetoothDevice> bluetoothDeviceProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<RealCardReaderListeners> realCardReaderListenersProvider,
      Provider<MainThread> mainThreadProvider, Provider<ThreadEnforcer> bleThreadEnforcerProvider) {
    this.applicationProvider = applicationProvider;
    this.bleBackendProvider = bleBackendProvider;
    this.bleBondingBroadcastReceiverProvider = bleBondingBroadcastReceiverProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.bleHandlerProvider = bleHandlerProvider;
    this.bleReceiverFactoryProvider = bleReceiverFactoryProvider;
    this.bleSenderProvider = bleSenderProvider;
    this.bluetoothDeviceProvider = bluetoothDeviceProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.cardReaderIdProvider = cardReaderIdProvider;
    this.realCardReaderListenersProvider = realCardReaderListenersProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.bleThreadEnforcerProvider = bleThreadEnforcerProvider;
  }

  @Override public BleConnectionStateMachine get() {
    // Arguments are evaluated left to right, so providers are called in declaration order; if one
    // throws, the later providers are never asked and no state machine is built.
    return provideBleConnectionStateMachine(applicationProvider.get(), bleBackendProvider.get(), bleBondingBroadcastReceiverProvider.get(), bluetoothUtilsProvider.get(), bleHandlerProvider.get(), bleReceiverFactoryProvider.get(), bleSenderProvider.get(), bluetoothDeviceProvider.get(), cardReaderFactoryProvider.get(), cardReaderIdProvider.get(), realCardReaderListenersProvider.get(), mainThreadProvider.get(), bleThreadEnforcerProvider.get());
  }

  /**
   * Static creator taking the same thirteen providers, in the same order, as the constructor.
   */
  public static BleDeviceModule_ProvideBleConnectionStateMachineFactory create(
      Provider<Application> applicationProvider, Provider<BleBackendLegacy> bleBackendProvider,
      Provider<BleBondingBroadcastReceiver> bleBondingBroadcastReceiverProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<Handler> bleHandlerProvider,
      Provider<BleReceiverFactory> bleReceiverFactoryProvider,
      Provider<BleSender> bleSenderProvider, Provider<BluetoothDevice> bluetoothDeviceProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderId> cardReaderIdProvider,
      Provider<RealCardReaderListeners> realCardReaderListenersProvider,
      Provider<MainThread> mainThreadProvider, Provider<ThreadEnforcer> bleThreadEnforcerProvider) {
    return new BleDeviceModule_ProvideBleConnectionStateMachineFactory(applicationProvider, bleBackendProvider, bleBondingBroadcastReceiverProvider, bluetoothUtilsProvider, bleHandlerProvider, bleReceiverFactoryProvider, bleSenderProvider, bluetoothDeviceProvider, cardReaderFactoryProvider, cardReaderIdProvider, realCardReaderListenersProvider, mainThreadProvider, bleThreadEnforcerProvider);
  }

  /**
   * Proxies {@link BleDeviceModule#provideBleConnectionStateMachine(Application, BleBackendLegacy, BleBondingBroadcastReceiver, BluetoothUtils, Handler, BleReceiverFactory, BleSender, BluetoothDevice, CardReaderFactory, CardReaderId, RealCardReaderListeners, MainThread, ThreadEnforcer)}.
   */
  public static BleConnectionStateMachine provideBleConnectionStateMachine(Application context,
      BleBackendLegacy bleBackend, BleBondingBroadcastReceiver bleBondingBroadcastReceiver,
      BluetoothUtils bluetoothUtils, Handler bleHandler, BleReceiverFactory bleReceiverFactory,
      BleSender bleSender, BluetoothDevice bluetoothDevice, CardReaderFactory cardReaderFactory,
      CardReaderId cardReaderId, RealCardReaderListeners realCardReaderListeners,
      MainThread mainThread, ThreadEnforcer bleThreadEnforcer) {
    // Calls the module statically, so no BleDeviceModule instance takes part; a null result throws
    // NullPointerException with the message below rather than being returned.
    return Preconditions.checkNotNull(BleDeviceModule.provideBleConnectionStateMachine(context, bleBackend, bleBondingBroadcastReceiver, bluetoothUtils, bleHandler, bleReceiverFactory, bleSender, bluetoothDevice, cardReaderFactory, cardReaderId, realCardReaderListeners, mainThread, bleThreadEnforcer),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
