package com.squareup.print;

import java.util.Set;

/** The scouts that look for Epson printers; builds without Epson support have none. */
public interface EpsonPrinterScouts {
  Set<PrinterScout> getScouts();
}
