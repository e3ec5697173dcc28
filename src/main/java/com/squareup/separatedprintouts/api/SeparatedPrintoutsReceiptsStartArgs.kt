/*
 * Start arguments for receipt printouts, adding the order name to the fields every start-args
 * subtype shares.
 */
package com.squareup.separatedprintouts.api

data class SeparatedPrintoutsReceiptsStartArgs(
  override val buyerRequestedPaperReceipt: Boolean,
  val transactionOrderName: String,
  override val transactionUniqueKey: String
) : SeparatedPrintoutsStartArgs()
