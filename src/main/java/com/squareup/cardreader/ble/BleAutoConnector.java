package com.squareup.cardreader.ble;

/**
 * Connects saved BLE readers by itself while the app's scope lives: started when the scope is
 * entered, stopped when it is left.
 */
public interface BleAutoConnector {
  void initialize();

  void destroy();
}
