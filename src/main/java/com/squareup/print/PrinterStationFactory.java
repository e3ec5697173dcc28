package com.squareup.print;

/** Makes the {@link PrinterStation} kept under a station id. */
public interface PrinterStationFactory {
  PrinterStation generate(String id);
}
