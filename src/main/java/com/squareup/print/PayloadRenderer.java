package com.squareup.print;

import android.graphics.Bitmap;

/** Turns a payload into what a printer takes: a bitmap for raster printers, text for impact ones. */
public interface PayloadRenderer {
  Bitmap renderBitmap(PrintablePayload payload, HardwarePrinter.PrinterInfo printerInfo,
      PrintJob printJob);

  String renderText(PrintablePayload payload, TextFormatter formatter, PrintJob printJob);
}
