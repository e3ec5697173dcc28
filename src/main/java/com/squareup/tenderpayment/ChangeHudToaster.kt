package com.squareup.tenderpayment

import com.squareup.payment.BillPayment

/**
 * Shows the change (or remaining balance) toast once a payment is done: the buyer flow prepares it
 * from the bill or a remaining balance text, and it is shown when the flow is left.
 */
interface ChangeHudToaster {
  /** Prepares the change toast of [billPayment], to be shown by [toastIfAvailable]. */
  fun prepare(billPayment: BillPayment)

  /** Prepares a toast of the bill's remaining balance, [remainingBalanceText]. */
  fun prepareRemainingBalanceToast(remainingBalanceText: String)

  /** Shows the prepared toast, if there is one, and forgets it. */
  fun toastIfAvailable()

  /** Forgets the prepared toast without showing it. */
  fun clear()
}
