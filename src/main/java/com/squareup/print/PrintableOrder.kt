package com.squareup.print

import com.squareup.checkout.DiningOption
import com.squareup.util.Res
import java.util.Date

interface PrintableOrder {
  fun getDiningOption(res: Res): DiningOption

  fun getEmployeeToken(): String

  fun getEnabledSeatCount(): Int

  /**
   * Should be used if and only if [PrintableOrderItem.isLocked] is `true`.
   */
  fun getNotVoidedLockedItems(): List<com.squareup.print.PrintableOrderItem>

  /**
   * Should be used if and only if [PrintableOrderItem.isLocked] is `false`.
   */
  fun getNotVoidedUnlockedItems(): List<com.squareup.print.PrintableOrderItem>

  fun getOpenTicketNote(): String

  /**
   * Identifies the order on printed tickets.
   */
  fun getOrderIdentifier(): String

  fun getReceiptNumbers(): List<String>

  fun getTimestamp(): Date

  /**
   * Separate from getTimestamp so a reprint can show its own time without changing the order's
   * original timestamp.
   */
  fun getTimestampForReprint(): Date

  /**
   * For printing a reprint ticket, provide a timestamp for display.
   */
  fun setTimestampForReprint(date: Date)
}
