package com.squareup.cardreader.ble;

import com.squareup.cardreader.WirelessConnection;

/** A reader heard by a Bluetooth scan, and whether it is waiting to be paired. */
public interface BleScanResult extends WirelessConnection {
  boolean isLookingToPair();
}
