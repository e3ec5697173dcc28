package com.squareup.printer.epson

import com.squareup.print.EpsonPrinterScouts
import com.squareup.print.PrinterScout
import javax.inject.Inject

/** Epson printers are not looked for: no scouts. */
class NoOpEpsonPrinterScouts @Inject constructor() : EpsonPrinterScouts {
  override fun getScouts(): Set<PrinterScout> = emptySet()
}
