package com.squareup.barcodescanners;

/**
 * A connected barcode scanner, as the tracker and the settings screens see it. A scanner reports
 * its connection and each scanned character to its {@link Listener}.
 */
public interface BarcodeScanner {
  String getName();

  String getSerialNumber();

  String getManufacturer();

  String getModel();

  String getConnectionType();

  interface Listener {
    void barcodeScannerConnected();

    void barcodeScannerDisconnected();

    void characterScanned(char character);
  }
}
