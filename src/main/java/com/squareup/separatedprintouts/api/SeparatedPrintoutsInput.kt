package com.squareup.separatedprintouts.api

import com.squareup.checkout.CartItem
import com.squareup.payment.OrderSnapshot
import com.squareup.tickets.OpenTicket

/**
 * Sealed so every input kind is known here; the factories below are the only shown way Java
 * callers build one.
 */
sealed class SeparatedPrintoutsInput {
  /**
   * Whether or not the buyer asked for a paper receipt
   * during the transaction.
   */
  abstract val buyerRequestedPaperReceipt: Boolean

  /**
   * A key that uniquely identifies the transaction this [SeparatedPrintoutsInput]
   * captures the printable data for.
   */
  abstract val transactionUniqueKey: String

  companion object {
    /**
     * Create an input for a Receipts transaction that
     * should print a paper receipt.
     */
    @JvmStatic
    fun withPaperReceipt(
      transactionOrderName: String,
      uniqueKey: String
    ): SeparatedPrintoutsInput {
      // The two receipt factories differ only in this flag; the order name and key pass through
      // unchanged.
      return SeparatedPrintoutsReceiptsInput(buyerRequestedPaperReceipt = true, transactionOrderName = transactionOrderName, transactionUniqueKey = uniqueKey)
    }

    /**
     * Create an input for a Receipts transaction that
     * should not print a paper receipt.
     */
    @JvmStatic
    fun noPaperReceipt(
      transactionOrderName: String,
      uniqueKey: String
    ): SeparatedPrintoutsInput {
      return SeparatedPrintoutsReceiptsInput(buyerRequestedPaperReceipt = false, transactionOrderName = transactionOrderName, transactionUniqueKey = uniqueKey)
    }

    /**
     * Create an input for an Open Ticket that has not been saved yet.
     */
    @JvmStatic
    fun forUnsavedOpenTicket(
      orderSnapshot: OrderSnapshot,
      transactionOrderName: String,
      openTicket: OpenTicket,
      voidedItems: List<CartItem>,
      uniqueKey: String
    ): SeparatedPrintoutsInput {
      // Unsaved open ticket inputs carry no paper-receipt choice from the caller; that value comes
      // from the subclass itself.
      return SeparatedPrintoutsUnsavedOpenTicketInput(
          orderSnapshot = orderSnapshot,
          transactionOrderName = transactionOrderName,
          openTicket = openTicket,
          voidedItems = voidedItems,
          transactionUniqueKey = uniqueKey
      )
    }
  }
}
