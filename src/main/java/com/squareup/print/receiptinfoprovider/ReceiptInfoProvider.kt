package com.squareup.print.receiptinfoprovider

import dagger.Binds
import dagger.Module
import javax.inject.Inject

/**
 * Interface that defines the methods for printing receipts.
 * Target-specific implementations of this interface contain the target-specific receipt info content.
 */
interface ReceiptInfoProvider {
  /**
   * Returns true if barcodes should be printed when receipts are printed.
   */
  fun shouldPrintBarcodes(): Boolean

  /**
   * Returns the barcode number for a given receipt number to be printed on the receipt.
   * Note: this method should throw error if barcodes are not supported in the target.
   */
  fun formatBarcodeForReceiptNumber(receiptNumber: String): String

  @Module
  abstract class NoBarcodeReceiptInfoProviderModule {
    /**
     * Dagger supplies NoBarcodeReceiptInfoProvider wherever a ReceiptInfoProvider is injected in
     * targets that install this module.
     */
    @Binds
    internal abstract fun bindReceiptInfoProvider(noBarcodeReceiptInfoProvider: NoBarcodeReceiptInfoProvider): ReceiptInfoProvider
  }

  /**
   * Implementation for targets that do not support printing barcodes on receipts.
   */
  class NoBarcodeReceiptInfoProvider @Inject constructor() : ReceiptInfoProvider {
    /**
     * Callers should check this first and only call formatBarcodeForReceiptNumber when it returns
     * true.
     */
    override fun shouldPrintBarcodes() = false

    /**
     * Declaring the return type as Nothing tells callers this never returns normally, so code
     * after a call is unreachable.
     */
    override fun formatBarcodeForReceiptNumber(receiptNumber: String): Nothing {
      throw IllegalAccessException(
          "Barcode printing is not supported, this method should not be called."
      )
    }
  }
}
