package com.squareup.separatedprintouts.api

import com.squareup.checkout.CartItem
import com.squareup.payment.OrderSnapshot
import com.squareup.tickets.OpenTicket

/**
 * Set up for printing separated tickets for an unsaved open ticket.
 */
data class SeparatedPrintoutsUnsavedOpenTicketStartArgs(
  val openTicketOrderSnapshot: OrderSnapshot,
  val transactionOrderName: String,
  val openTicket: OpenTicket,
  val voidedItems: List<CartItem>,
  override val transactionUniqueKey: String
) : SeparatedPrintoutsStartArgs() {
  /**
   * Fixed to false, since an unsaved open ticket prints tickets rather than a buyer receipt.
   */
  override val buyerRequestedPaperReceipt: Boolean = false
}
