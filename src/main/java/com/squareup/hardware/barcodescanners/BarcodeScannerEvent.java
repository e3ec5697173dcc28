/*
 * An event-stream action for a barcode scanner being connected or disconnected. The two static
 * factories pick the action name; the private constructor passes it on and copies the scanner's
 * name and connection type at that moment.
 */
package com.squareup.hardware.barcodescanners;

import com.squareup.analytics.RegisterActionName;
import com.squareup.barcodescanners.BarcodeScanner;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;

/** A barcode scanner connected or disconnected, with its name and how it is connected. */
public class BarcodeScannerEvent extends EventStreamEvent {
  public final String scannerName;
  public final String connectionType;

  /**
   * Private, so each event carries one of the two scanner action names.
   */
  private BarcodeScannerEvent(RegisterActionName action, BarcodeScanner barcodeScanner) {
    super(EventStream.Name.ACTION, action.value);
    // Copied now, so later changes to the scanner don't change the event.
    this.scannerName = barcodeScanner.getName();
    this.connectionType = barcodeScanner.getConnectionType();
  }

  public static BarcodeScannerEvent forBarcodeScannerConnected(BarcodeScanner barcodeScanner) {
    return new BarcodeScannerEvent(RegisterActionName.BARCODE_SCANNER_CONNECTED, barcodeScanner);
  }

  public static BarcodeScannerEvent forBarcodeScannerDisconnected(BarcodeScanner barcodeScanner) {
    return new BarcodeScannerEvent(RegisterActionName.BARCODE_SCANNER_DISCONNECTED, barcodeScanner);
  }
}
