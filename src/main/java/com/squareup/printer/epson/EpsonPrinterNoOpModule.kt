package com.squareup.printer.epson

import com.squareup.print.EpsonPrinterScouts
import dagger.Binds
import dagger.Module

/**
 * Dagger module that binds no-op impls of epson printer specific interfaces.
 */
@Module
abstract class EpsonPrinterNoOpModule {
  /**
   * Any graph that includes this module gets the no-op scouts wherever EpsonPrinterScouts is
   * injected.
   */
  @Binds internal abstract fun bindEpsonPrinterScouts(
    epsonPrinterScouts: NoOpEpsonPrinterScouts
  ): EpsonPrinterScouts
}
