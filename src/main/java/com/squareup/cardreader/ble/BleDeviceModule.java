/*
 * Dagger module that wires one BLE card reader: its device, address and name from the
 * WirelessConnection, the native backend bridge, and both connection state machines. The
 * useV2NewStateMachine flag picks the backend listener and the graph initializer's path, so both
 * must follow the same flag to keep outgoing data and connection control on one machine. It also
 * includes LocalCardReaderModule and exposes the BLE backend as the LcrBackend.
 */
package com.squareup.cardreader.ble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.squareup.blecoroutines.RealConnectable;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderConnector;
import com.squareup.cardreader.CardReaderContext;
import com.squareup.cardreader.CardReaderDispatch;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.CardReaderPointer;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.LocalCardReaderModule;
import com.squareup.cardreader.RealCardReaderListeners;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.lcr.BleBackendNativeInterface;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;

import dagger.Provides;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;
import javax.inject.Qualifier;

import kotlinx.coroutines.CoroutineDispatcher;

@dagger.Module(includes = {
    LocalCardReaderModule.class
})
public class BleDeviceModule {
  // Qualifier annotation for marking BLE-specific bindings.
  @Qualifier
  @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
  public @interface BLE {
  }

  private final WirelessConnection wirelessConnection;
  private final BleConnectType bleConnectType;
  private final boolean useV2NewStateMachine;

  // The connection, connect type and V2 flag are fixed per module instance, so every provider
  // below sees the same reader and mode.
  public BleDeviceModule(WirelessConnection wirelessConnection, BleConnectType bleConnectType,
      boolean useV2NewStateMachine) {
    this.wirelessConnection = wirelessConnection;
    this.bleConnectType = bleConnectType;
    this.useV2NewStateMachine = useV2NewStateMachine;
  }

  @Provides static CardReaderInfo.ConnectionType provideConnectionType() {
    return CardReaderInfo.ConnectionType.BLE;
  }

  // The device comes from the WirelessConnection each time this binding is provided.
  @Provides BluetoothDevice provideBluetoothDevice() {
    return wirelessConnection.getBluetoothDevice();
  }

  @Provides static BleSender provideBleSender(CardReaderPauseAndResumer cardReaderPauseAndResumer,
      MainThread mainThreadExecutor, CardReaderListeners cardReaderListeners) {
    return new BleSender(cardReaderPauseAndResumer, mainThreadExecutor, cardReaderListeners);
  }

  @Provides String provideCardReaderAddress() {
    return wirelessConnection.getAddress();
  }

  @Provides String provideCardReaderName() {
    return wirelessConnection.getName();
  }

  // The auto-connect flag is taken from the connect type, and the same WirelessConnection is given
  // to the V2 listener.
  @Provides BleBackendListenerV2 provideBleBackendListenerV2(StateMachineV2 bleConnectionStateMachine2,
      BleBackendLegacy bleBackend, RealCardReaderListeners cardReaderListeners, CardReaderFactory cardReaderFactory,
      CardReaderId cardReaderId, BluetoothUtils bluetoothUtils){
    return new BleBackendListenerV2(bleConnectionStateMachine2, bleBackend, cardReaderListeners, wirelessConnection, cardReaderFactory, cardReaderId, bluetoothUtils, bleConnectType.isAutoConnect());
  }

  // Chooses which object the backend uses for writes and reads: BleBackendListenerV2 when the V2
  // machine is on, otherwise BleSender.
  @Provides BleBackendLegacy.Listener provideBleBackendListener(BleSender bleSender, BleBackendListenerV2 bleBackendListenerV2) {
    return useV2NewStateMachine ? bleBackendListenerV2 : bleSender;
  }

  // The listener is taken as a Provider, so it is only looked up when get() is called;
  // BleBackendListenerV2, which itself takes a BleBackendLegacy, therefore need not exist when the
  // backend is built.
  @Provides static BleBackendLegacy provideBleBackend(
      Provider<BleBackendLegacy.Listener> bleBackendListener,
      CardReaderInfo cardReaderInfo,
      Provider<CardReaderConnector> cardReaderConnector,
      Provider<CardReaderDispatch> cardReaderDispatch,
      Provider<CardReaderPointer> cardReaderPointer,
      ExecutorService lcrExecutor,
      MainThread mainThreadExecutor,
      BleBackendNativeInterface bleBackendNativeInterface,
      CardreaderNativeInterface cardreaderNativeInterface,
      TmnTimings tmnTimings) {
    return new BleBackendLegacy(bleBackendListener, cardReaderInfo, cardReaderConnector,
        cardReaderDispatch, cardReaderPointer,
        lcrExecutor,
        mainThreadExecutor,
        bleBackendNativeInterface,
        cardreaderNativeInterface,
        tmnTimings);
  }

  // The receiver factory gets the reader address from CardReaderInfo rather than from the
  // WirelessConnection.
  @Provides static BleReceiverFactory provideBleReceiverFactory(BleBackendLegacy bleBackend,
      BleSender bleSender, CardReaderInfo cardReaderInfo,
      RealCardReaderListeners realCardReaderListeners, MainThread mainThreadExecutor) {
    return new BleReceiverFactory(bleBackend, bleSender,
        cardReaderInfo.getAddress(), realCardReaderListeners, mainThreadExecutor);
  }

  @Provides static BleConnectionStateMachine provideBleConnectionStateMachine(
      Application application,
      BleBackendLegacy bleBackend,
      BleBondingBroadcastReceiver bleBondingReceiver, BluetoothUtils bluetoothUtils,
      Handler threadHandler,
      BleReceiverFactory bleReceiverFactory,
      BleSender bleSender,
      BluetoothDevice bluetoothDevice,
      CardReaderFactory cardReaderFactory, CardReaderId cardReaderId,
      RealCardReaderListeners cardReaderListeners,
      MainThread mainThreadExecutor,
      ThreadEnforcer cardreaderThreadEnforcer) {
    return new BleConnectionStateMachine(
        application,
        bleBackend,
        bleBondingReceiver,
        bluetoothUtils,
        threadHandler,
        bleReceiverFactory,
        bleSender,
        bluetoothDevice,
        cardReaderFactory,
        cardReaderId,
        cardReaderListeners,
        mainThreadExecutor,
        cardreaderThreadEnforcer);
  }

  // Builds the V2 machine with a RealConnectable on the main coroutine dispatcher for the same
  // device, and passes in the auto-connect flag from the connect type.
  @Provides StateMachineV2 provideBleConnectionStateMachineV2(
      Application application,
      MainThread mainThreadExecutor,
      @Main CoroutineDispatcher mainCoroutineDispatcher,
      CoroutineDispatcher ioThreadCoroutineDispatcher,
      TmnTimings tmnTimings) {
    return Factory.create(application, wirelessConnection.getBluetoothDevice(),
        bleConnectType.isAutoConnect(), mainThreadExecutor, mainCoroutineDispatcher,
        ioThreadCoroutineDispatcher, new RealConnectable(mainCoroutineDispatcher, wirelessConnection.getBluetoothDevice(),
        tmnTimings));
  }

  // Receives both machines and passes the V2 flag, so it can call whichever one matches the
  // listener chosen above.
  @Provides BleCardReaderGraphInitializer provideBleCardReaderGraphInitializer(
      BleConnectionStateMachine bleConnectionStateMachine, BleBackendListenerV2 bleBackendListenerV2) {
    return new BleCardReaderGraphInitializer(bleConnectionStateMachine, bleBackendListenerV2, bleConnectType,
        useV2NewStateMachine);
  }

  @Provides static CardReaderConnector provideCardReaderConnector(
      CardReaderContext cardReaderContext, CardReaderHub cardReaderHub,
      MainThread mainThreadExecutor) {
    return new CardReaderConnector(cardReaderContext, cardReaderHub, mainThreadExecutor);
  }

  // Exposes the same backend object as the generic LcrBackend, so native initialization and reset
  // go through the BLE bridge.
  @Provides static LcrBackend provideLcrBackend(BleBackendLegacy bleBackend) {
    return bleBackend;
  }
}
