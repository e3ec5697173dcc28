package com.squareup.print;

import java.util.Set;

/** Supplies the scouts that the {@link PrinterScoutScheduler} runs. */
public interface PrinterScoutsProvider {
  Set<PrinterScout> getPrinterScouts();
}
