/*
 * Declares the policy queries asked before printing: whether to print tickets, ticket stubs or
 * void tickets for a set of target stations, given an order, a payment or voided items, plus
 * receipt choices such as formal receipt availability, auth slips, auth slip copies and render
 * type. The interface holds no state and sets no order of calls; each query stands alone.
 */
package com.squareup.print

import com.squareup.checkout.CartItem
import com.squareup.payment.Order
import com.squareup.payment.Payment
import com.squareup.payment.PaymentReceipt
import com.squareup.print.payload.ReceiptPayload

interface PrintSettings {
  fun shouldPrintVoidTicketForTransaction(
    targetStation: Collection<PrinterStation>,
    voidedItems: List<CartItem>
  ): Boolean

  fun shouldPrintTicketStubForOrder(
    targetStation: Collection<PrinterStation>,
    order: Order
  ): Boolean

  fun shouldPrintTicketForOrder(
    targetStation: Collection<PrinterStation>,
    order: Order,
    isPrintingSavedTicket: Boolean
  ): Boolean

  fun shouldPrintTicketStubForPayment(
    targetStation: Collection<PrinterStation>,
    order: Order,
    payment: Payment
  ): Boolean

  fun shouldPrintTicketForPayment(
    targetStation: Collection<PrinterStation>,
    order: Order,
    isPrintingSavedTicket: Boolean,
    payment: Payment
  ): Boolean

  /**
   * Returns `true` if the printer station is configured to print 1 ticket per item in the order.
   */
  fun shouldPrintATicketForEachItem(printerStation: PrinterStation): Boolean

  fun isFormalReceiptPrintingAvailable(receipt: PaymentReceipt): Boolean

  /**
   * Should we print an authorization slip?
   */
  fun shouldPrintAuthSlip(receipt: PaymentReceipt): Boolean

  fun getReceiptRenderType(receipt: PaymentReceipt): ReceiptPayload.RenderType

  fun shouldPrintAuthSlipCopy(receipt: PaymentReceipt): Boolean

  /**
   * Takes the same station as shouldPrintATicketForEachItem, but it is a separate query that
   * callers can check on its own.
   */
  fun canPrintATicketForEachItem(printerStation: PrinterStation): Boolean
}
