package com.squareup.print

import com.squareup.checkout.DiningOption
import com.squareup.util.Res
import java.util.Date

interface PrintableOrder {
  fun getDiningOption(res: Res): DiningOption?

  val employeeToken: String

  val enabledSeatCount: Int

  /**
   * Should be used if and only if [PrintableOrderItem.isLocked] is `true`.
   */
  val notVoidedLockedItems: List<com.squareup.print.PrintableOrderItem>

  /**
   * Should be used if and only if [PrintableOrderItem.isLocked] is `false`.
   */
  val notVoidedUnlockedItems: List<com.squareup.print.PrintableOrderItem>

  val openTicketNote: String

  /**
   * Identifies the order on printed tickets.
   */
  val orderIdentifier: String

  val receiptNumbers: List<String>

  val timestamp: Date

  /**
   * Separate from getTimestamp so a reprint can show its own time without changing the order's
   * original timestamp. For printing a reprint ticket, provide a timestamp for display.
   */
  var timestampForReprint: Date
}
