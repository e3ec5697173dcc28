package com.squareup.separatedprintouts.api

import com.squareup.checkout.CartItem
import com.squareup.payment.OrderSnapshot
import com.squareup.tickets.OpenTicket

/**
 * Sealed, so only the receipt and unsaved open ticket variants in this package can be start args.
 */
sealed class SeparatedPrintoutsStartArgs {
  /**
   * Whether the buyer requested a paper receipt.
   */
  abstract val buyerRequestedPaperReceipt: Boolean

  /**
   * Unique key of the transaction.
   */
  abstract val transactionUniqueKey: String

  /**
   * Factories return the base type, so Java callers reach them statically without naming the
   * subclasses.
   */
  companion object {
    /**
     * The buyer requested a paper receipt.
     */
    @JvmStatic
    fun withPaperReceipt(
      transactionOrderName: String,
      uniqueKey: String
    ): SeparatedPrintoutsStartArgs =
      SeparatedPrintoutsReceiptsStartArgs(true, transactionOrderName, uniqueKey)

    /**
     * The buyer did not request a paper receipt.
     */
    @JvmStatic
    fun noPaperReceipt(transactionOrderName: String, uniqueKey: String): SeparatedPrintoutsStartArgs =
      SeparatedPrintoutsReceiptsStartArgs(false, transactionOrderName, uniqueKey)

    /**
     * Print out separate tickets for an unsaved open ticket, including its voided items.
     */
    @JvmStatic
    fun forUnsavedOpenTicket(
      orderSnapshot: OrderSnapshot,
      transactionOrderName: String,
      openTicket: OpenTicket,
      voidedItems: List<CartItem>,
      uniqueKey: String
    ): SeparatedPrintoutsStartArgs =
      SeparatedPrintoutsUnsavedOpenTicketStartArgs(orderSnapshot, transactionOrderName, openTicket, voidedItems, uniqueKey)
  }
}
