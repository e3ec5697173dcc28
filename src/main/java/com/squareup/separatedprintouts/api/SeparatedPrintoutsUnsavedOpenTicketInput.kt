package com.squareup.separatedprintouts.api

import com.squareup.checkout.CartItem
import com.squareup.payment.OrderSnapshot
import com.squareup.tickets.OpenTicket

/**
 * An Open Ticket that has not been saved yet; the buyer is never asked for a paper receipt here.
 */
data class SeparatedPrintoutsUnsavedOpenTicketInput(
  val orderSnapshot: OrderSnapshot,
  val transactionOrderName: String,
  val openTicket: OpenTicket,
  val voidedItems: List<CartItem>,
  override val transactionUniqueKey: String
) : SeparatedPrintoutsInput() {
  override val buyerRequestedPaperReceipt: Boolean = false
}
