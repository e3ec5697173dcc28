/*
 * Starts and stops a BLE reader connection through one of two state machines, chosen once by a
 * flag passed to the constructor.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderFactory;

public class BleCardReaderGraphInitializer implements CardReaderFactory.CardReaderGraphInitializer {

  private final BleConnectionStateMachine bleConnectionStateMachine;
  private final BleBackendListenerV2 bleBackendListenerV2;
  private final BleConnectType bleConnectType;
  /**
   * Fixed at construction, so initialize and destroy always act on the same machine.
   */
  private final boolean useV2StateMachine;

  public BleCardReaderGraphInitializer(
      BleConnectionStateMachine bleConnectionStateMachine, BleBackendListenerV2 bleBackendListenerV2,
      BleConnectType bleConnectType, boolean useV2StateMachine) {
    this.bleConnectionStateMachine = bleConnectionStateMachine;
    this.bleBackendListenerV2 = bleBackendListenerV2;
    this.bleConnectType = bleConnectType;
    this.useV2StateMachine = useV2StateMachine;
  }

  @Override public void initialize() {
    // The V2 path connects directly; the other path sends an InitializeBle action carrying the
    // connect type.
    if (useV2StateMachine){
      bleBackendListenerV2.connect();
    } else {
      bleConnectionStateMachine.onBleAction(new BleAction.InitializeBle(bleConnectType));
    }
  }

  /**
   * Mirrors initialize: a V2 disconnect, or a DestroyReader action to the other machine.
   */
  @Override public void destroy() {
    if(useV2StateMachine){
      bleBackendListenerV2.disconnect();
    } else {
      bleConnectionStateMachine.onBleAction(new BleAction.DestroyReader());
    }
  }
}
