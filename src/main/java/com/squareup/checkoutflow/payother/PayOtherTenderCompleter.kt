package com.squareup.checkoutflow.payother

import com.squareup.protos.client.bills.OtherTender
import com.squareup.protos.common.Money
import com.squareup.tenderpayment.TenderPaymentResult

/**
 * Records a non-card "other" tender and says where checkout should go next.
 */
interface PayOtherTenderCompleter {
  /**
   * @param amount Amount to pay towards the bill.
   * @param type The type of "other" tender.
   * @param note A reference note the user entered.
   */
  fun completeTender(
    amount: Money,
    type: OtherTender.OtherTenderType,
    note: String
  ): TenderPaymentResult
}
