/*
 * Receipts input that adds the transaction order name to the shared fields.
 */
package com.squareup.separatedprintouts.api

data class SeparatedPrintoutsReceiptsInput(
  override val buyerRequestedPaperReceipt: Boolean,
  val transactionOrderName: String,
  override val transactionUniqueKey: String
) : SeparatedPrintoutsInput()
