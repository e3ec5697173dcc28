/*
 * Declares callbacks an implementer receives for paper level, cover, online and offline state,
 * accessory and barcode-reader connection, received barcode bytes, status text and cash drawer
 * changes; each returns nothing.
 */
package shadow.com.starmicronics.starioextension;

interface PrinterEventListener {
    void onPrinterPaperEmpty();

    void onPrinterPaperNearEmpty();

    void onPrinterPaperReady();

    void onPrinterCoverOpen();

    void onPrinterCoverClose();

    void onPrinterOffline();

    void onPrinterOnline();

    void onPrinterImpossible();

    void onAccessoryConnectSuccess();

    void onAccessoryConnectFailure();

    void onAccessoryDisconnect();

    void onBarcodeReaderConnect();

    void onBarcodeReaderDisconnect();

    void onBarcodeDataReceive(byte[] data);

    void onBarcodeReaderImpossible();

    void onStatusUpdate(String status);

    void onCashDrawerOpen();

    void onCashDrawerClose();
}
